/*
 * Sends the agent's HTTP calls to the support server and stores what comes back in a shared
 * SessionData. loginAgent must run first: sendLogin reads the login reply into session fields,
 * including the per-feature URLs and the encurId token. Every later call takes its URL and
 * identity from those fields. Each request gets auth parameters through addAuthParams before it is
 * sent. Replies are parsed into a DataTree map, except in callJsonPage, which parses JSON. Results
 * come back as a boolean, the raw reply text, or a flat List whose first entries are server codes.
 */
package Agent.Comm;

import Agent.AgentCore;
import Agent.progress.TriStateButton;
import Agent.service.HtmlKeyParser;
import Agent.service.ViewerSession;
import app.core.DataTree;
import app.core.HttpMethod;
import app.core.HttpRequest;
import app.core.RequestType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Keeps no request state of its own; every instance method reads and writes the SessionData given
 * to setSession, so that must be set before any other instance call or they fail with
 * NullPointerException on session.
 */
public final class AgentWebClient {

	private HtmlKeyParser helper;
	/**
	 * Shared session record: login fills its URLs, encurId and feature flags, and later calls
	 * write retCode, guid, room identifiers and chat settings back into it.
	 */
	private SessionData session;

	public AgentWebClient() {
		new HtmlKeyParser();
	}

	/**
	 * Keeps a reference rather than a copy, so every holder of the same SessionData object sees
	 * the fields that login and later calls write.
	 */
	public final void setSession(SessionData session) {
		this.session = session;
	}

	/**
	 * Builds the login URL from host, port and ssl, collects local machine details, and delegates
	 * to sendLogin; returns true only when the server's retcode is the success code.
	 */
	public final boolean loginAgent(String host, String port, String id, String password, boolean ssl) {

		String portPath = "://";
		if (port.length() > 0
				&& (port.equals("443") == false && port.equals("80") == false)) {
			portPath = "://" + host + ":" + port;
		} else {
			portPath = "://" + host;
		}

		String url = (ssl ? "https" + portPath : "http" + portPath)
				+ "/AuthWeb/AgentLoad.aspx";
		System.out.println("serverUrl : " + url);
		// If the local host cannot be resolved, localip stays empty and login still goes ahead.
		String localip = "";
		try {
			localip = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		// remoteip is always sent as an empty string from this client.
		String remoteip = "";
		// Mode 0 reports "windows"; any other mode value reports "mac".
		String os = (ViewerSession.mode == 0 ? "windows" : "mac");
		String pcname = "";
		try {
			pcname = InetAddress.getLocalHost().getHostName();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String mac_info = NetworkInfo.getInfo();
		String lang = System.getProperty("user.language");
		String paramProductkey = CommConstants.RCALL_CODE;
		
		// The product key is stored on the session before the request is sent, so it is set even
		// when login fails.
		session.productKey = paramProductkey;
		// On failure the method returns false. The server's reason stays in session.retCode,
		// detCode and detailMessage for the caller to read.
		if (!sendLogin(url, id, password, localip, remoteip, os, pcname,
				mac_info, lang, paramProductkey)) {
			return session.retCode.equals(CommConstants.LOGIN_CHECK_CODE) ? false
					: false;
		}

		return true;
	}

	/**
	 * True only when the reply's retcode equals the success code; the retcode, possibly null, is
	 * written to session.retCode either way.
	 */
	public final boolean killAgent() {
		return callPage(session.urlKillAgent, session.encurId);
	}

	/**
	 * Returns the raw JSON text, or null when the retcode is not the success code or the reply
	 * does not parse as a JSON object.
	 */
	public final String fetchFavorites() {
		return callJsonPage(session.urlFavorite, session.encurId);
	}

	/**
	 * Mode 1 adds a favorite from {name, url}, mode 2 updates one from {id, name, url}, and mode 3
	 * deletes by {id}. The array must be at least as long as the mode needs, and no element may be
	 * null, because Hashtable.put throws on null values. Returns [retcode, message], or [detcode,
	 * detail_message] on failure.
	 */
	public final List manageFavorite(int remote_favorite_mode, String[] favorite) {
		Hashtable parames = new Hashtable();
		String path = null;
		parames.put("agentId", session.encurId);
		if (remote_favorite_mode == 1) {
			path = session.urlFavoriteSave;
			parames.put("name", favorite[0]);
			parames.put("url", favorite[1]);
		} else if (remote_favorite_mode == 2) {
			path = session.urlFavoriteSave;
			parames.put("id", favorite[0]);
			parames.put("name", favorite[1]);
			parames.put("url", favorite[2]);
		} else if (remote_favorite_mode == 3) {
			path = session.urlFavoriteDelete;
			parames.put("id", favorite[0]);
		}
		return callWithParams(path, parames);
	}

	public final String fetchFileBox() {
		return callJsonPage(session.urlFileBox, session.encurId);
	}

	public final String fetchUserInfo() {
		System.out.println("userInfo " + session.urlUserInfo);
		return callJsonPage(session.urlUserInfo, session.encurId);
	}

	/**
	 * Posts the file at path as multipart field "file" to the file-box save URL and returns the
	 * raw reply text.
	 */
	public final String uploadFile(String path) {
		return uploadFileToUrl(session.urlFileBoxSave, session.encurId, path);
	}

	/**
	 * Returns [retcode, message], or [detcode, detail_message] when the server reports failure
	 * with a detail code.
	 */
	public final List deleteFile(String id) {
		Hashtable parames = new Hashtable();
		parames.put("agentId", session.encurId);
		parames.put("fileId", id);
		return callWithParams(session.urlFileBoxDelete, parames);
	}

	public final String fetchShortMessages() {
		return callJsonPage(session.urlShortMsg, session.encurId);
	}

	/**
	 * Expects {shortcut number, message text}; deviceType is always sent as "PC".
	 */
	public final List sendShortMessage(String[] shortmessage) {
		Hashtable parames = new Hashtable();
		parames.put("agentId", session.encurId);
		parames.put("deviceType", "PC");
		parames.put("shortCutNumber", shortmessage[0]);
		parames.put("message", shortmessage[1]);
		return callWithParams(session.urlMobileShortMsgSave, parames);
	}

	/**
	 * search must hold {fromDt, toDt, page}. On success the list is [retcode, timezone,
	 * fulllistsize, then four values per row in rowKeys order]. For example, two rows give 3 + 8 =
	 * 11 entries.
	 */
	public final List fetchUseHistory(String[] search) {
		Hashtable params = new Hashtable();
		String[] rowKeys = { "sessionid", "supporttype",
				"connectdt", "supportterm" };
		String[] fields = { "timezone", "fulllistsize" };
		params.put("agentId", session.encurId);
		params.put("fromDt", search[0]);
		params.put("toDt", search[1]);
		params.put("page", search[2]);
		return fetchList(session.urlUseHistory, params, "list",
				rowKeys, fields);
	}

	public final List fetchHistoryDetail(String id) {
		// Only index 0 of this two-slot array is read by fetchHistoryRecord.
		String[] sessionId = new String[2];
		sessionId[0] = id;
		return fetchHistoryRecord(session.urlHistoryView, session.encurId,
				sessionId);
	}

	/**
	 * Page size is fixed at 14. On success the list is [retcode, fulllistsize, then five values
	 * per row], so three rows give 2 + 15 = 17 entries.
	 */
	public final List fetchReservationList(String[] search) {
		Hashtable parames = new Hashtable();
		String[] rowKeys = { "reservationid", "status",
				"clientname", "clienttel", "reservationdt" };
		String[] fields = { "fulllistsize" };
		parames.put("agentId", session.encurId);
		parames.put("fromDt", search[0]);
		parames.put("toDt", search[1]);
		parames.put("page", search[2]);
		parames.put("pageSize", "14");
		return fetchList(session.urlReservationList, parames, "list",
				rowKeys, fields);
	}

	/**
	 * Sends encurId under both "agentId" and "encurid". With no extra fields, the success list is
	 * [retcode, then seven values for each row of "list"].
	 */
	public final List fetchReservationDetail(String id) {
		Hashtable params = new Hashtable();
		String[] keys = { "reservationid", "clientname",
				"clienttel", "clientemail", "requestdt",
				"reservationdt", "requestcontent" };
		params.put("agentId", session.encurId);
		params.put("encurid", session.encurId);
		params.put("reservationId", id);
		return fetchList(session.urlReservationView, params, "list",
				keys, null);
	}

	/**
	 * Always posts status "4" for the given reservation; returns [retcode, message] or [detcode,
	 * detail_message].
	 */
	public final List changeReservationStatus(String id) {
		Hashtable params = new Hashtable();
		params.put("encurid", session.encurId);
		params.put("reservationId", id);
		params.put("status", "4");
		return callWithParams(session.urlReservationChangeStatus, params);
	}

	/**
	 * On success returns [retcode, then nine values per pending request]; callers step through the
	 * rows in strides of nine starting at index 1.
	 */
	public final List fetchSupportRequests() {
		String[] keys = {
			"guid", "status",
			"clientname", "clientemail", "clienttel",
			"requestcontent", "createddt", "waiteddt",
			"supporttype" };
		Hashtable params = new Hashtable();
		params.put("agentId", session.encurId);
		return fetchList(session.urlSupportRequestList,
				params, "list", keys, null);
	}

	/**
	 * Sets session.guid and roomGuid to id before the request is sent, so they change even if the
	 * server refuses. The twelve settings come back in the list after retcode and are not copied
	 * into the session here. rowKeys is null, so no rows are read.
	 */
	public final List acceptSupportRequest(String id) {
		Hashtable params = new Hashtable();
		String[] keys = { "urlchatmessagesave",
				"urlreportsave", "urlfavoritefiledownload",
				"urlconnectok", "urlclosesession", "urlagree",
				"configfunction", "vhubaddr", "vhubport",
				"sendfilesize", "chatbannerimage",
				"chatbannerlink" };
		params.put("agentId", session.encurId);
		params.put("encurid", session.encurId);
		params.put("guid", id);
		session.guid = id;
		session.roomGuid = id;
		return fetchList(session.urlSupportRequestAccept, params, "", null,
				keys);
	}

	/**
	 * Also rewrites session.guid and roomGuid before the request. On success the list is [retcode,
	 * then seven values per row of "list"].
	 */
	public final List fetchSupportRequestDetail(String guid) {
		Hashtable params = new Hashtable();
		String[] keys = { "guid", "clientname", "clienttel",
				"clientemail", "requestdt", "requestcontent",
				"supporttype" };
		params.put("encurid", session.encurId);
		params.put("guid", guid);
		session.guid = guid;
		session.roomGuid = guid;
		return fetchList(session.urlSupportRequestView, params, "list",
				keys, null);
	}

	/**
	 * Writes encurId into slot 0 of the caller's array, so the array must have at least six
	 * entries and is changed in place; returns the raw reply text.
	 */
	public final String saveUserInfo(String[] userInfo) {
		userInfo[0] = session.encurId;
		return saveUserInfoTo(session.urlUserInfoSave, userInfo);
	}

	/**
	 * Sends nothing and returns false unless both the logout URL and encurId are longer than one
	 * character. Otherwise the result comes from callAgentPage, which is true only for the
	 * alternate 102 code.
	 */
	public final boolean logout() {
		boolean result = false;
		if (session.urlLogout.length() > 1
				&& session.encurId.length() > 1) {

			result = callAgentPage(session.urlLogout, session.encurId);
		}
		return result;
	}

	/**
	 * The same length guard as logout applies. checkRetCode accepts either the alternate 102 code
	 * or the success code.
	 */
	public final boolean checkLoginOk() {
		boolean result = false;
		if (session.urlLoginOk.length() > 1
				&& session.encurId.length() > 1) {

			result = checkRetCode(session.urlLoginOk, session.encurId);
		}
		return result;
	}

	public final boolean waitUserRoom(String room_id) {
		return callUserWait(session.urlUserWait, session.encurId, room_id);
	}

	/**
	 * Operator port and IP are posted as "0". The current session guid and encurId identify the
	 * agent, and only the retcode decides the result.
	 */
	public final boolean waitChatShare(String roomId) {
		boolean result = false;
		HttpRequest request = new HttpRequest(HttpMethod.POST, session.urlChatSessionShareWait);
		request.addParam("operatorPort", "0");
		request.addParam("operatorIp", "0");
		request.addParam("roomId", roomId);
		request.addParam("guid", session.guid);
		request.addParam("agentId", session.encurId);
		addAuthParams(request);

		String post = request.execute();

		DataTree rootNode = TriStateButton.parseContent(post);
		Map resultMap = rootNode.toMap();

		session.retCode = ((String) resultMap.get("retcode"));
		if ((session.retCode != null)
				&& (session.retCode.equals(CommConstants.SUCCESS_CODE))) {
			result = true;
		}
		return result;
	}

	/**
	 * Posts as multipart using session.shareRoomId. Every chat URL and setting below is
	 * overwritten from the reply whatever the retcode, so a key missing from the reply sets its
	 * field to null.
	 */
	public final boolean confirmChatShare(int sr_query) {
		boolean result = false;
		HttpRequest request = new HttpRequest(HttpMethod.POST, session.urlChatSessionShareConfirm,
				RequestType.MULTIPART);
		request.addParam("agentId", session.encurId);

		request.addParam("roomId", session.shareRoomId);
		request.addParam("sr_query", String.valueOf(sr_query));
		addAuthParams(request);

		String post = request.execute();
		DataTree rootNode = TriStateButton.parseContent(post);
		Map resultMap = rootNode.toMap();

		session.retCode = ((String) resultMap.get("retcode"));
		session.urlChatMessageSave = ((String) resultMap.get("urlchatmessagesave"));
		session.urlReportSave = ((String) resultMap.get("urlreportsave"));
		session.urlFavoriteFileDownload = ((String) resultMap.get("urlfavoritefiledownload"));
		session.urlConnectOk = ((String) resultMap.get("urlconnectok"));
		session.urlCloseSession = ((String) resultMap.get("urlclosesession"));
		session.urlAgree = ((String) resultMap.get("urlagree"));
		session.chatConfigFunction = ((String) resultMap.get("configfunction"));
		session.sendFileSize = ((String) resultMap.get("sendfilesize"));
		session.chatBannerImage = ((String) resultMap.get("chatbannerimage"));
		session.chatBannerLink = ((String) resultMap.get("chatbannerlink"));
		session.vhubAddr = ((String) resultMap.get("vhubaddr"));
		session.vhubPort = ((String) resultMap.get("vhubport"));
		if ((session.retCode != null)
				&& (session.retCode.equals(CommConstants.SUCCESS_CODE))) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Identifies the agent with "encurid" rather than "agentId"; the result is true only for the
	 * success code, which is also stored in session.retCode.
	 */
	public final boolean confirmRoundShare(int sr_query) {
		boolean result = false;
		HttpRequest request = new HttpRequest(HttpMethod.POST, session.urlSupportRoundShareConfirm);
		request.addParam("encurid", session.encurId);
		request.addParam("sr_query", String.valueOf(sr_query));
		addAuthParams(request);

		String post = request.execute();

		DataTree rootNode = TriStateButton.parseContent(post);
		Map resultMap = rootNode.toMap();

		session.retCode = ((String) resultMap.get("retcode"));
		if ((session.retCode != null)
				&& (session.retCode.equals(CommConstants.SUCCESS_CODE))) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Uses the id argument rather than session.encurId. The retcode is only checked here and is
	 * not stored in the session.
	 */
	public final boolean checkSessionEnabled(String id) {
		boolean result = false;
		
		String url = session.urlUserWaitSessionChk;
		HttpRequest request = new HttpRequest(HttpMethod.POST, url);
		request.addParam("encurid", id);
		addAuthParams(request);
		
		String post = request.execute();
		
		DataTree rootNode = TriStateButton.parseContent(post);
		Map resultMap = rootNode.toMap();

		String code = (String) resultMap.get("retcode");
		System.out.println("isEnableNewSession : " + resultMap.toString());
		
		if ((code != null) && 
				(code.equals(CommConstants.SUCCESS_CODE))) {
			result = true;
		}
		
		return result;
	}

	/**
	 * Success is signalled by "result" equal to "1", not by retcode. The server's message is
	 * stored in session.resultMessage whether or not the change succeeded, and is null if absent.
	 */
	public final boolean changePassword(String url, String userId, String oldPassword,
			String newPassword, String confirm) {
		boolean result = false;
		
		HttpRequest request = new HttpRequest(HttpMethod.POST, url);
		request.addParam("userid", userId);
		request.addParam("old", oldPassword);
		request.addParam("pwd", newPassword);
		request.addParam("confirm", confirm);
		request.addParam("json", "0");
		addAuthParams(request);
		
		String post = request.execute();
		
		DataTree rootNode = TriStateButton.parseContent(post);
		Map resultMap = rootNode.toMap();

		if ("1".equals(resultMap.get("result"))) {
			result = true;
		}
		
		session.resultMessage = (String) resultMap.get("message");
		
		return result;
	}

	/**
	 * Posts the login form and copies each reply entry into the matching session field. It then
	 * adjusts configFunction and records the credentials on success.
	 */
	private boolean sendLogin(String url, String id,
			String password, String localip, String remoteip, String os,
			String pcname, String mac_info, String lang, String paramProductkey) {
		boolean result = false;

		// Clears the codes first so values from an earlier attempt cannot be read as this
		// attempt's outcome.
		session.retCode = "";
		session.detCode = "";
		session.detailMessage = "";

		HttpRequest request = new HttpRequest(HttpMethod.POST,
				url, RequestType.FORM);
		request.addParam("id", id);
		request.addParam("password", password);
		request.addParam("productkey", paramProductkey);
		request.addParam("remoteip", remoteip);
		request.addParam("localip", localip);
		request.addParam("os", os);
		request.addParam("pcname", pcname);
		request.addParam("mac", mac_info);
		request.addParam("lang", lang);
		request.addParam("json", "0");
		addAuthParams(request);
		
		try {
			String resultStr = request.execute();
			
			DataTree rootNode = TriStateButton.parseContent(resultStr);
			Map map_info = rootNode.toMap();

			// Most branches match with contains, so order decides which field a key lands in.
			// "url_report_save" must be tested before "url_report", and both before "report".
			// "url_favorite_delete" and "url_favorite_save" must come before "url_favorite", and
			// "url_userwait_sessionchk" before "url_userwait". "customeragentlogfilerecord" must
			// come before "agentlogfilerecord", and the roundshare "_confirm" and "_list" keys
			// before "url_support_roundshare".
			for (Iterator<Map.Entry<String, String>> iterator = map_info.entrySet()
					.iterator(); iterator.hasNext();) {
				Map.Entry<String, String> next = iterator.next();
				String key = next.getKey();
				String value = next.getValue();

				if (key.contains("url_changepassword")) {
					session.urlChangePassword = value;
				} else if (key.contains("url_userchat")) {
					session.urlUserChat = value;
				} else if (key.contains("remotectrl")) {
				} else if (key.contains("remotehelp")) {
					session.remoteHelp = value;
				} else if (key.equals("url_user_info")) {
					session.urlUserInfo = value;
				} else if (key.contains("passwordwillexpiredafter")) {
					session.passwordWillExpiredAfter = value;
				} else if (key.contains("url_userwait_sessionchk")) {
					session.urlUserWaitSessionChk = value;
				} else if (key.contains("url_report_save")) {
					session.urlReportSave = value;
				} else if (key.equals("url_filebox")) {
					session.urlFileBox = value;
				} else if (key.contains("url_zviewer_wait")) {
					session.urlZViewerWait = value;
				} else if (key.contains("url_report")) {
					session.urlReport = value;
				} else if (key.contains("url_favorite_delete")) {
					session.urlFavoriteDelete = value;
				} else if (key.contains("url_support_roundshare_confirm")) {
					session.urlSupportRoundShareConfirm = value;
				} else if (key.contains("url_view_favorite")) {
					session.urlViewFavorite = value;
				} else if (key.contains("url_use_history")) {
					session.urlUseHistory = value;
				} else if (key.contains("url_history_view")) {
					session.urlHistoryView = value;
				} else if (key.equals("url_mobile_shortmsg")) {
					session.urlMobileShortMsg = value;
				} else if (key.contains("url_reservation_list")) {
					session.urlReservationList = value;
				} else if (key.contains("url_reservation_view")) {
					session.urlReservationView = value;
				} else if (key.contains("config_function")) {
					session.configFunction = value;
				} else if (key.contains("url_favorite_save")) {
					session.urlFavoriteSave = value;
				} else if (key.contains("url_program")) {
					session.urlProgram = value;
				} else if (key.contains("report")) {
					session.report = value;
				} else if (key.contains("sgroupid")) {
					session.sGroupId = value;
				} else if (key.contains("url_loginok")) {
					session.urlLoginOk = value;
				} else if (key.equals("url_mobile_shortmsg_save")) {
					session.urlMobileShortMsgSave = value;
				} else if (key.contains("usr_name")) {
					session.userName = value;
				} else if (key.contains("customeragentlogfilerecord")) {
					session.customerAgentLogFileRecord = value;
				} else if (key.contains("retcode")) {
					session.retCode = value;
				} else if (key.equals("url_shortmsg")) {
					session.urlShortMsg = value;
				} else if (key.equals("url_shortmsg_save")) {
					session.urlShortMsgSave = value;
				} else if (key.equals("url_filebox_delete")) {
					session.urlFileBoxDelete = value;
				} else if (key.contains("config_agent")) {
					session.configAgent = value;
				} else if (key.equals("encurid")) {
					session.encurId = value;
				} else if (key.contains("webchat")) {
					session.webChat = value;
				} else if (key.contains("url_forder")) {
					session.urlFolder = value;
				} else if (key.contains("inusecount")) {
					session.inUseCount = value;
				} else if (key.contains("url_viewer_close")) {
					session.urlViewerClose = value;
				} else if (key.equals("sencurid")) {
					session.sEncurId = value;
				} else if (key.contains("url_filebox_save")) {
					session.urlFileBoxSave = value;
				} else if (key.contains("ssl_type")) {
					session.sslType = value;
				} else if (key.contains("url_mobile_viewer_close")) {
					session.urlMobileViewerClose = value;
				} else if (key.contains("url_shortmsg_save")) {
					session.urlShortMsgSave = value;
				} else if (key.contains("remotemobile")) {
					session.remoteMobile = value;
				} else if (key.contains("url_user_info_save")) {
					session.urlUserInfoSave = value;
				} else if (key.contains("url_whiteboardinit")) {
					session.urlWhiteboardInit = value;
				} else if (key.contains("sessionip")) {
					session.sessionIp = value;
				} else if (key.contains("url_closechat")) {
					session.urlCloseChat = value;
				} else if (key.contains("sessionport")) {
					session.sessionPort = value;
				} else if (key.contains("url_userwait")) {
					session.urlUserWait = value;
				} else if (key.contains("sessionaddr")) {
					session.sessionAddr = value;
				} else if (key.contains("url_support_roundshare_list")) {
					session.urlSupportRoundShareList = value;
				} else if (key.contains("url_usermchat")) {
					session.urlUserMChat = value;
				} else if (key.contains("url_view_filebox")) {
					session.urlViewFileBox = value;
				} else if (key.contains("url_killagent")) {
					session.urlKillAgent = value;
				} else if (key.contains("url_reservation_change_status")) {
					session.urlReservationChangeStatus = value;
				} else if (key.contains("url_logout")) {
					session.urlLogout = value;
				} else if (key.contains("agentlogfilerecord")) {
					session.agentLogFileRecord = value;
				} else if (key.contains("url_mail_info")) {
					session.urlMailInfo = value;
				} else if (key.contains("url_sessiontransfer_list")) {
					session.urlSessionTransferList = value;
				} else if (key.contains("url_support_roundshare")) {
					session.urlSupportRoundShare = value;
				} else if (key.contains("url_helper_customer")) {
					session.urlHelperCustomer = value;
				} else if (key.contains("url_sessiontransfer")) {
					session.urlSessionTransfer = value;
				} else if (key.contains("url_favorite")) {
					session.urlFavorite = value;
				} else if (key.contains("scenterid")) {
					session.sCenterId = value;
				} else if (key.contains("url_chatsessionshare_request")) {
					session.urlChatSessionShareRequest = value;
				} else if (key.contains("url_chatsessionshare_confirm")) {
					session.urlChatSessionShareConfirm = value;
				} else if (key.contains("url_chatsessionshare_wait")) {
					session.urlChatSessionShareWait = value;
				} else if (key.contains("url_chatsessionshare_connectok")) {
					session.urlChatSessionShareConnectOk = value;
				} else if (key.contains("url_supportrequest_accept")) {
					session.urlSupportRequestAccept = value;
				} else if (key.contains("url_supportrequest_list")) {
					session.urlSupportRequestList = value;
				} else if (key.contains("url_supportrequest_view")) {
					session.urlSupportRequestView = value;
				} else if (key.contains("agent_forced_kill")) {
					// A non-numeric value throws NumberFormatException, which is caught below.
					// Login then returns false and the remaining entries are not read.
					ViewerSession.agentForcedKill = new Integer(value);
				} else if ("multi_update_server".equals(key)) {
					String[] array = value.split(",");
					if (array.length>0){
						String[] array2 = array[0].split("\\|");
						session.updateServerHost = array2[0]; 
						session.updateServerPort = array2[1];
					}
				} else if ("updatedir".equals(key)) {
					session.updateDir = value;
				} else if ("demo".equals(key)) {
					// demo is true only for the exact string "1".
					session.demo = "1".equals(value);
				} else if ("detcode".equals(key)) {
					session.detCode = value;
				} else if ("detail_message".equals(key)) {
					session.detailMessage = value;
				}
				// session tokens are not written to the log
				System.out.println("Agent Login1 : " + key + " = "
						+ (key.contains("encurid") ? "***" : value));
			}
			// config_function 설정
			if (session.report.equals("0")) {
				long cf = new Long(session.configFunction);
				cf &= ~4L;
				session.configFunction = String.valueOf(cf);
			} else {
				long cf = new Long(session.configFunction);
				cf |= 4;
				session.configFunction = String.valueOf(cf);
			}

			// The login id and password are kept on the session only when the success code
			// arrives.
			if ((session.retCode != null)
					&& (session.retCode.equals(CommConstants.SUCCESS_CODE))) {
				session.loginId = id;
				session.loginPassword = password;
				result = true;
			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Treats the reply as usable when retcode is the success code or detcode is empty. The list is
	 * then 13 header values followed by four values per chat-log map; for example, two logs give
	 * 13 + 8 = 21 entries. Otherwise it returns [detcode, detail_message].
	 */
	private static List fetchHistoryRecord(String startUrl, String agentId,
			String[] sessionId) {
		HttpRequest request = new HttpRequest(HttpMethod.POST, startUrl,
				RequestType.FORM);
		request.addParam("agentId", agentId);
		request.addParam("sessionId", sessionId[0]);
		addAuthParams(request);
		
		String response = request.execute();

		DataTree node = TriStateButton.parseXml(response, true);
		System.out.println("historyDetail:::" + node.toString());
		List detailRecord = new ArrayList();
		if (CommConstants.SUCCESS_CODE.equals(node.getString("retcode", ""))
				|| "".equals(node.getString("detcode", ""))) {
			detailRecord.add(node.getString("retcode", ""));
			detailRecord.add(node.getString("userfullname", ""));
			detailRecord.add(node.getString("operatorip", ""));
			detailRecord.add(node.getString("operatoros", ""));
			detailRecord.add(node.getString("connectdt", ""));
			detailRecord.add(node.getString("closedt", ""));
			detailRecord.add(node.getString("status", ""));
			detailRecord.add(node.getString("clientos", ""));
			detailRecord.add(node.getString("ctrlcode", ""));
			detailRecord.add(node.getString("clientpcname", ""));
			detailRecord.add(node.getString("clientlocalip", ""));
			detailRecord.add(node.getString("clientremoteip", ""));
			detailRecord.add(node.getString("clientmac", ""));

			List chatLogRecord = node.getList("chatlogs");
			// Entries of "chatlogs" that are not maps are skipped. Missing from, to, message or
			// type keys add null, not "".
			if (chatLogRecord.size() > 0) {
				for (Iterator iterator = chatLogRecord.iterator(); iterator
						.hasNext();) {
					Object next = iterator.next();
					if (next instanceof Map) {
						Map map = (Map) next;
						detailRecord.add(map.get("from"));
						detailRecord.add(map.get("to"));
						detailRecord.add(map.get("message"));
						detailRecord.add(map.get("type"));
					}
				}
			}
		} else {
			detailRecord.add(node.getString("detcode", ""));
			detailRecord.add(node.getString("detail_message", ""));
		}

		return detailRecord;
	}

	/**
	 * userInfo must hold at least six entries in the order agentId, familyName, givenName,
	 * displayName, email, tel; returns the raw reply text.
	 */
	private static String saveUserInfoTo(String url, String[] userInfo) {
		HttpRequest request = new HttpRequest(HttpMethod.POST, url);
		request.addParam("agentId", userInfo[0]);
		request.addParam("familyName", userInfo[1]);
		request.addParam("givenName", userInfo[2]);
		request.addParam("displayName", userInfo[3]);
		request.addParam("email", userInfo[4]);
		request.addParam("tel", userInfo[5]);
		addAuthParams(request);
		return request.execute();
	}

	/**
	 * True for the alternate 102 code or the success code. On any other code it writes retcode,
	 * and detcode and detail_message when present, into the SessionData from ViewerSession's comm
	 * channel, since this static method has no session field.
	 */
	private static boolean checkRetCode(String startUrl, String id) {
		boolean result = false;
		HttpRequest request = new HttpRequest(HttpMethod.POST, startUrl);
		request.addParam("encurid", id);
		addAuthParams(request);
		
		String response = request.execute();
		
		DataTree rootNode = TriStateButton.parseContent(response);
		Map resultMap = rootNode.toMap();

		String code = (String) resultMap.get("retcode");

		if ((code != null)
				&& (code.equals(CommConstants.CODE_102_ALT))) {
			result = true;
		} else if (CommConstants.SUCCESS_CODE.equals(code)) {
			result = true;
		} else {
			SessionData session = ViewerSession.getInstance()
					.getCommChannel();
			session.retCode = code;

			if (resultMap.containsKey("detcode")) {
				session.detCode = (String) resultMap
						.get("detcode");
				session.detailMessage = (String) resultMap
						.get("detail_message");
			}
		}

		return result;
	}

	/**
	 * Sends the file as multipart field "file" next to agentId; returns the raw reply text.
	 */
	private static String uploadFileToUrl(String url, String id, String fileName) {
		HttpRequest request = new HttpRequest(HttpMethod.POST, url,
				RequestType.MULTIPART);
		request.addParam("agentId", id);
		request.addFile("file", new File(fileName));
		addAuthParams(request);
		return request.execute();
	}

	/**
	 * Posts every map entry as a form field and returns the raw reply. A null map sends only the
	 * auth parameters, and keys or values that are not Strings throw ClassCastException.
	 */
	public static String postForm(
			String startUrl, Map params) {
		HttpRequest request = new HttpRequest(HttpMethod.POST, startUrl,
				RequestType.FORM);

		if (params != null) {
			for (Iterator iterator = params.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				request.addParam((String) entry.getKey(),
						(String) entry.getValue());
			}
		}
		addAuthParams(request);
		
		return request.execute();
	}

	/**
	 * On success the result is retcode, then each named field as a string ("" when missing), then
	 * for each map row of tag each rowKeys value, which may be null. Non-map rows are skipped. On
	 * failure it returns [detcode, detail_message] when detcode is non-empty, otherwise [retcode,
	 * message].
	 */
	private static List fetchList(String startUrl, Map paramsHashMap,
			String tag, String[] rowKeys, String[] fields) {
		HttpRequest request = new HttpRequest(HttpMethod.POST, startUrl,
				RequestType.FORM);

		for (Iterator iterator = paramsHashMap.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			request.addParam((String) entry.getKey(),
					(String) entry.getValue());
		}
		addAuthParams(request);
		
		String response = request.execute();
		DataTree node = TriStateButton.parseXml(response, true);
		System.out.println(node.toString());
		List datas = new ArrayList();
		String retcode = node.getString("retcode", "");
		datas.add(retcode);
		// Non-success replies never reach the row parsing, so callers must check index 0 before
		// reading fields or rows by position.
		if (!CommConstants.SUCCESS_CODE.equals(retcode)) {
			if (!"".equals(node.getString("detcode", ""))) {
				datas.clear();
				datas.add(node.getString("detcode", ""));
				datas.add(node.getString("detail_message", ""));
			} else {
				datas.add(node.getString("message", ""));
			}
		} else {
			if (fields != null) {
				for (int i = 0, count = fields.length; i < count; i++) {
					String field = fields[i];
					datas.add(node.getString(field, ""));
				}
			}

			if (rowKeys != null) {
				List rows = node.getList(tag);
				for (Iterator iterator = rows.iterator(); iterator
						.hasNext();) {
					Object next = iterator.next();
					if (next instanceof Map) {
						Map map = (Map) next;
						for (int i = 0, count = rowKeys.length; i < count; i++) {
							String field = rowKeys[i];
							Object value = map.get(field);
							datas.add(value);
						}
					}
				}
			}
		}
		return datas;
	}

	/**
	 * Joins entries as key=value pairs separated by "&", URL-encoding both parts in UTF-8 except
	 * for the "encurid" pair, which is appended as is. For example, {page=2, name=a b} gives
	 * "page=2&name=a+b". The order follows Hashtable enumeration, not insertion. A null table
	 * throws IllegalArgumentException.
	 */
	private static String buildQuery(Hashtable hashtable) {
		String ret = null;
		if (hashtable == null) {
			throw new IllegalArgumentException("argument is null");
		} else {
			Enumeration keys = hashtable.keys();
			StringBuffer sb = new StringBuffer();
			// 맨 첫부분에서는 &를 붙이지 않는다.
			boolean first = true;
			try {
				while (keys.hasMoreElements()) {
					if (first) {
						first = false;
					} else {
						sb.append('&');
					}

					String key = (String) keys.nextElement();
					String value = (String) hashtable.get(key);
					if (key.equals("encurid")) {
						sb.append(key);
						sb.append('=');
						sb.append(value);
					} else {
						sb.append(URLEncoder.encode(key, "UTF-8"));
						sb.append('=');
						sb.append(URLEncoder.encode(value, "UTF-8"));
					}

				}
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			ret = sb.toString();
		}
		return ret;
	}

	/**
	 * Clears the session codes and does not refill them, so after the call they read as empty
	 * strings. It tags the request with caller "agent", and only the alternate 102 code counts as
	 * success.
	 */
	private boolean callAgentPage(String url, String id) {
		boolean result = false;
		session.retCode = "";
		session.detCode = "";
		session.detailMessage = "";
		
		HttpRequest request = new HttpRequest(HttpMethod.POST, url);
		request.addParam("encurid", id);
		request.addParam("caller", "agent");
		addAuthParams(request);
		
		String response = request.execute();
		
		DataTree rootNode = TriStateButton.parseContent(response);
		Map resultMap = rootNode.toMap();

		String code = (String) resultMap.get("retcode");

		if ((code != null)
				&& (code.equals(CommConstants.CODE_102_ALT))) {
			result = true;
		}
		return result;
	}

	/**
	 * Stores the retcode, possibly null, in session.retCode and returns true only for the success
	 * code.
	 */
	private boolean callPage(String url, String id) {
		boolean result = false;
		HttpRequest request = new HttpRequest(HttpMethod.POST, url);
		request.addParam("encurid", id);
		addAuthParams(request);
		
		String response = request.execute();
		
		DataTree rootNode = TriStateButton.parseContent(response);
		Map resultMap = rootNode.toMap();
		System.out.println("__CallPage: " + resultMap.toString());
		session.retCode = ((String) resultMap.get("retcode"));
		if ((session.retCode != null)
				&& (session.retCode.equals(CommConstants.SUCCESS_CODE))) {
			result = true;
		}
		return result;
	}

	/**
	 * Both "room_id" and "connect_no" write session.roomId, so whichever of them the map yields
	 * later wins. "room_guid" updates roomGuid, and only retcode decides the result.
	 */
	private boolean callUserWait(String url, String id, String room_id) {
		boolean result = false;
		String retcode = null;
		HttpRequest request = new HttpRequest(HttpMethod.POST, url,
				RequestType.FORM);
		request.addParam("encurid", id);
		request.addParam("room_id", room_id);
		addAuthParams(request);
		
		String response = request.execute();
		DataTree rootNode = TriStateButton.parseContent(response);
		Map resultMap = rootNode.toMap();
		for (Iterator<Map.Entry<String, String>> iterator = resultMap.entrySet()
				.iterator(); iterator.hasNext();) {
			Map.Entry<String, String> next = iterator.next();
			String key = next.getKey();
			String value = next.getValue();

			if (key.equals("retcode")) {
				retcode = value;
			} else if (key.equals("room_id")) {
				session.roomId = value;
			} else if (key.equals("room_guid")) {
				session.roomGuid = value;
			} else if (key.equals("connect_no")) {
				session.roomId = value;
			}
			System.out.println("__CallUserWait " + key + "=" + value);
		}
		if ((retcode != null)
				&& (retcode.equals(CommConstants.SUCCESS_CODE))) {
			result = true;
		}
		return result;
	}

	/**
	 * Auth is attached only while ViewerSession.running is true; otherwise the request goes out
	 * without it. The timestamp is sent as its decimal string.
	 */
	private static void addAuthParams(HttpRequest request){
		if (ViewerSession.running) {
			AgentCore core = ViewerSession.getInstance().getController();
			
			request.setAuth(core.getAgentId(), String.valueOf(core.getTimeStamp()), 
					core.getSignature(), core.getToken());
		}
	}
	
	/**
	 * Returns [retcode, message], with null for a missing key. When the retcode is not success and
	 * the reply has a detcode, the list becomes [detcode, detail_message]; without a detcode it
	 * stays [retcode, message].
	 */
	private List callWithParams(String request_url, Map params) {
		HttpRequest request = new HttpRequest(HttpMethod.POST, request_url,
				RequestType.FORM);

		if (params != null) {
			for (Iterator iterator = params.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				request.addParam((String) entry.getKey(),
						(String) entry.getValue());
			}
		}

		addAuthParams(request);

		String response = request.execute();

		DataTree rootNode = TriStateButton.parseXml(response, true);
		Map resultMap = rootNode.toMap();

		List returnData = new ArrayList();
		returnData.add(resultMap.get("retcode"));
		returnData.add(resultMap.get("message"));

		if (!CommConstants.SUCCESS_CODE.equals(resultMap.get("retcode"))) {
			if (resultMap.containsKey("detcode")) {
				returnData.clear();
				returnData.add(resultMap.get("detcode"));
				returnData.add(resultMap.get("detail_message"));
			}
		}

		return returnData;
	}

	private static String callJsonPage(String url, String id) {
		// Puts id in place of every "{agentId}" placeholder, so "/fav/{agentId}/list" with id
		// "abc" becomes "/fav/abc/list". Because replaceAll reads id as a replacement pattern, a
		// "$" or "\" in it is interpreted rather than copied.
		String requestUrl = url.replaceAll("\\{agentId\\}", id);

		HttpRequest request = new HttpRequest(HttpMethod.POST, requestUrl);
		addAuthParams(request);
		String response = request.execute();
		
		try {
			JSONParser parser = new JSONParser();
			JSONObject jsonObject = (JSONObject) parser
					.parse(response);
			// String.valueOf turns a numeric retcode into its digits and a missing one into
			// "null", so the comparison below works for both string and number replies.
			String state = String.valueOf(jsonObject.get("retcode"));

			System.out.println("callpage = " + url + ", retcode = " + state);
			if (!state.equals(CommConstants.SUCCESS_CODE)) {
				response = null;
			}
		} catch (Exception ex2) {
			ex2.printStackTrace();
			response = null;
		}
		return response;
	}
}
