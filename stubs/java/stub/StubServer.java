// Stand-in for the product's web server and session server (not the product): in-memory data seeded from a file, loopback only.
package stub;

import Agent.Comm.ClientChannel;
import Agent.card.SslStream;
import Agent.scrambler.PasswordEncoder;
import Agent.service.PasswordCipher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class StubServer {

	/** user id -> record (id, password as PasswordEncoder output, familyName, givenName, displayName, email, tel, ...). */
	public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	/** login token (ENCURID) -> user id, for every login not yet ended. */
	public final Map<String, String> logins = new LinkedHashMap<>();
	public final List<Map<String, Object>> history = new ArrayList<>(), reservations = new ArrayList<>(),
			supportRequests = new ArrayList<>(), favorites = new ArrayList<>(), files = new ArrayList<>(),
			shortMessages = new ArrayList<>(), reports = new ArrayList<>(), chatShares = new ArrayList<>();
	public final List<String> acceptedRequests = new ArrayList<>(), roundShareAnswers = new ArrayList<>();

	private final List<String> calls = new ArrayList<>();
	private final Map<String, String> lastGuid = new HashMap<>();
	private final List<Conn> conns = new CopyOnWriteArrayList<>();
	private final int webPortArg, sessionPortArg;
	private String timezone = "";
	private int nextId = 100;
	private HttpServer http;
	private ServerSocket sessionServer;

	private static final String[] URL_PAGES = { "CHANGEPASSWORD", "USER_INFO", "USER_INFO_SAVE", "USERWAIT_SESSIONCHK",
			"USERWAIT", "REPORT_SAVE", "FILEBOX", "FILEBOX_SAVE", "FILEBOX_DELETE", "FAVORITE", "FAVORITE_SAVE",
			"FAVORITE_DELETE", "SHORTMSG", "MOBILE_SHORTMSG_SAVE", "SUPPORT_ROUNDSHARE_CONFIRM", "USE_HISTORY",
			"HISTORY_VIEW", "RESERVATION_LIST", "RESERVATION_VIEW", "RESERVATION_CHANGE_STATUS", "LOGINOK", "LOGOUT",
			"KILLAGENT", "CHATSESSIONSHARE_CONFIRM", "CHATSESSIONSHARE_WAIT", "SUPPORTREQUEST_ACCEPT",
			"SUPPORTREQUEST_LIST", "SUPPORTREQUEST_VIEW" };
	private static final List<String> JSON_PAGES = Arrays.asList("user_info", "favorite", "filebox", "shortmsg");

	public StubServer(int webPort, int sessionPort, File seedFile) {
		this.webPortArg = webPort;
		this.sessionPortArg = sessionPort;
		try (FileReader reader = new FileReader(seedFile, StandardCharsets.UTF_8)) {
			JSONObject seed = (JSONObject) new JSONParser().parse(reader);
			timezone = String.valueOf(seed.getOrDefault("timezone", ""));
			for (Object o : (JSONArray) seed.get("accounts")) {
				Map<String, Object> u = new LinkedHashMap<>((JSONObject) o);
				u.put("password", encode(s(u, "password")));
				users.put(s(u, "id"), u);
			}
			load(seed, "history", history);
			load(seed, "reservations", reservations);
			load(seed, "supportRequests", supportRequests);
			load(seed, "favorites", favorites);
			load(seed, "files", files);
			load(seed, "shortMessages", shortMessages);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read seed file " + seedFile + ": " + e, e);
		}
	}

	private static void load(JSONObject seed, String key, List<Map<String, Object>> into) {
		Object list = seed.get(key);
		if (list != null)
			for (Object o : (JSONArray) list)
				into.add(new LinkedHashMap<>((JSONObject) o));
	}

	public void start() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		sessionServer = new ServerSocket(sessionPortArg, 50, loopback);
		http = HttpServer.create(new InetSocketAddress(loopback, webPortArg), 0);
		http.createContext("/", this::handle);
		http.start();
		Thread acceptor = new Thread(this::acceptLoop, "stub-session-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public void stop() {
		if (http != null)
			http.stop(0);
		try {
			if (sessionServer != null)
				sessionServer.close();
		} catch (IOException e) {
		}
		for (Conn c : conns)
			c.close();
	}

	public int getWebPort() {
		return http.getAddress().getPort();
	}

	public int getSessionPort() {
		return sessionServer.getLocalPort();
	}

	public synchronized List<String> calls() {
		return new ArrayList<>(calls);
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
				new File(args.length > 2 ? args[2] : "stubs/data/seed.json"));
		server.start();
		System.out.println("stand-in web server: http://127.0.0.1:" + server.getWebPort() + "/AuthWeb/AgentLoad.aspx"
				+ ", session server: 127.0.0.1:" + server.getSessionPort() + ", accounts: " + server.users.keySet());
		Thread.currentThread().join();
	}

	// ------------------------------------------------------------------ web side

	private static final class Req {
		String path, host = "";
		final List<String[]> params = new ArrayList<>();
		final Map<String, byte[]> fileData = new HashMap<>();
		final Map<String, String> fileNames = new HashMap<>();

		String get(String key) {
			for (String[] p : params)
				if (p[0].equals(key))
					return p[1];
			return "";
		}

		List<String> all(String key) {
			List<String> values = new ArrayList<>();
			for (String[] p : params)
				if (p[0].equals(key))
					values.add(p[1]);
			return values;
		}

		String line() {
			List<String[]> sorted = new ArrayList<>(params);
			sorted.sort((a, b) -> a[0].compareTo(b[0]));
			StringBuilder sb = new StringBuilder();
			for (String[] p : sorted)
				sb.append(sb.length() > 0 ? "&" : "").append(p[0]).append('=').append(p[1]);
			return path + " " + sb;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String answer;
		try {
			Req r = parse(ex);
			synchronized (this) {
				calls.add(r.line());
			}
			answer = answer(r);
		} catch (Exception e) {
			e.printStackTrace();
			answer = xml(t("RETCODE", "500") + t("DETCODE", "500") + t("DETAIL_MESSAGE", String.valueOf(e)));
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type",
				(answer.startsWith("{") ? "application/json" : "text/xml") + "; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.path = ex.getRequestURI().getPath();
		String host = ex.getRequestHeaders().getFirst("Host");
		r.host = host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort();
		String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = ex.getRequestBody().readAllBytes();
		Charset cs = charset(ctype);
		form(r, ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ctype);
		if (ctype.startsWith("multipart/") && b.find())
			multipart(r, new String(body, StandardCharsets.ISO_8859_1), b.group(1));
		else
			form(r, new String(body, StandardCharsets.ISO_8859_1), cs);
		return r;
	}

	private static Charset charset(String headers) {
		Matcher m = Pattern.compile("charset=\"?([\\w.:-]+)", Pattern.CASE_INSENSITIVE).matcher(headers);
		return m.find() && Charset.isSupported(m.group(1)) ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
	}

	private static void form(Req r, String raw, Charset cs) {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.isEmpty())
				continue;
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			r.params.add(new String[] { URLDecoder.decode(k, cs), URLDecoder.decode(v, cs) });
		}
	}

	/** Parses a multipart/form-data body held as ISO-8859-1 text (one char per byte). */
	private static void multipart(Req r, String body, String boundary) {
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0)
				continue;
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (!name.find())
				continue;
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (file.find()) {
				String fileName = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				r.fileData.put(name.group(1), bytes);
				r.fileNames.put(name.group(1), fileName);
				r.params.add(new String[] { name.group(1), fileName });
			} else {
				r.params.add(new String[] { name.group(1), new String(bytes, charset(head)) });
			}
		}
	}

	private synchronized String answer(Req r) {
		String base = "http://" + r.host + "/stub/";
		switch (r.path) {
		case "/AuthWeb/AgentLoad.aspx":
			return login(r, base);
		case "/stub/changepassword":
			return changePassword(r);
		case "/stub/notify": {
			List<String> strs = r.all("str"), ints = r.all("int");
			int[] values = new int[ints.size()];
			for (int i = 0; i < values.length; i++)
				values[i] = Integer.parseInt(ints.get(i));
			String type = r.get("type");
			int sent = send(type.isEmpty() ? 30403 : Integer.parseInt(type), Integer.parseInt(r.get("func")),
					strs.toArray(new String[0]), values);
			return ok(t("SENT", sent));
		}
		case "/stub/request": {
			Map<String, Object> req = new LinkedHashMap<>();
			String guid = UUID.randomUUID().toString(), invite = String.valueOf(100000 + (nextId++ * 7919) % 900000);
			req.put("guid", guid);
			req.put("status", "0");
			for (String k : new String[] { "clientname", "clientemail", "clienttel", "requestcontent" })
				req.put(k, r.get(k));
			req.put("createddt", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			req.put("waiteddt", "00:00:00");
			req.put("supporttype", r.get("supporttype").isEmpty() ? "2" : r.get("supporttype"));
			req.put("invitecode", invite);
			supportRequests.add(req);
			int sent = send(30405, 301, new String[] { "", guid, invite }, new int[0]);
			return ok(t("GUID", guid) + t("INVITECODE", invite) + t("SENT", sent));
		}
		default:
		}
		if (!r.path.startsWith("/stub/"))
			return err(false, "404", "unknown page " + r.path);
		String page = r.path.substring(6);
		boolean json = JSON_PAGES.contains(page);
		String token = r.get("agentId").isEmpty() ? r.get("encurid") : r.get("agentId");
		String user = logins.get(token);
		if (user == null)
			return err(json, "201", "unknown agent token");
		Map<String, Object> rec;
		switch (page) {
		case "use_history": {
			List<Map<String, Object>> rows = between(mine(history, user), "connectdt", r);
			if (rows == null)
				return err(false, "203", "fromDt and toDt must be dates (yyyy-M-d)");
			return ok(t("TIMEZONE", timezone) + t("FULLLISTSIZE", rows.size())
					+ items(page(rows, r.get("page"), 10), "sessionid", "supporttype", "connectdt", "supportterm"));
		}
		case "history_view": {
			if ((rec = find(mine(history, user), "sessionid", r.get("sessionId"))) == null)
				return err(false, "202", "no session " + r.get("sessionId"));
			StringBuilder sb = new StringBuilder();
			for (String k : new String[] { "userfullname", "operatorip", "operatoros", "connectdt", "closedt", "status",
					"clientos", "ctrlcode", "clientpcname", "clientlocalip", "clientremoteip", "clientmac" })
				sb.append(t(k.toUpperCase(), s(rec, k)));
			sb.append("<CHATLOGS>");
			Object logs = rec.get("chatlogs");
			if (logs instanceof List)
				for (Object log : (List<?>) logs)
					sb.append("<CHATLOG>").append(fields((Map<?, ?>) log, "from", "to", "message", "type")).append("</CHATLOG>");
			return ok(sb.append("</CHATLOGS>").toString());
		}
		case "reservation_list": {
			List<Map<String, Object>> rows = between(mine(reservations, user), "reservationdt", r);
			if (rows == null)
				return err(false, "203", "fromDt and toDt must be dates (yyyy-M-d)");
			int size = number(r.get("pageSize"), 14);
			return ok(t("FULLLISTSIZE", rows.size()) + items(page(rows, r.get("page"), size), "reservationid",
					"status", "clientname", "clienttel", "reservationdt"));
		}
		case "reservation_view":
		case "reservation_change_status":
			if ((rec = find(mine(reservations, user), "reservationid", r.get("reservationId"))) == null)
				return err(false, "202", "no reservation " + r.get("reservationId"));
			if (page.equals("reservation_view"))
				return ok(items(List.of(rec), "reservationid", "clientname", "clienttel", "clientemail", "requestdt",
						"reservationdt", "requestcontent"));
			rec.put("status", r.get("status"));
			return ok(t("MESSAGE", "status changed to " + r.get("status")));
		case "supportrequest_list": {
			List<Map<String, Object>> waiting = new ArrayList<>();
			for (Map<String, Object> q : supportRequests)
				if ("0".equals(s(q, "status")))
					waiting.add(q);
			return ok(items(waiting, "guid", "status", "clientname", "clientemail", "clienttel", "requestcontent",
					"createddt", "waiteddt", "supporttype"));
		}
		case "supportrequest_view":
		case "supportrequest_accept":
			if ((rec = find(supportRequests, "guid", r.get("guid"))) == null)
				return err(false, "202", "no support request " + r.get("guid"));
			if (page.equals("supportrequest_view")) {
				Map<String, Object> view = new LinkedHashMap<>(rec);
				view.put("requestdt", s(rec, "createddt"));
				return ok(items(List.of(view), "guid", "clientname", "clienttel", "clientemail", "requestdt",
						"requestcontent", "supporttype"));
			}
			if (!"0".equals(s(rec, "status")))
				return err(false, "204", "support request already accepted");
			rec.put("status", "1");
			rec.put("agent", user);
			acceptedRequests.add(s(rec, "guid"));
			lastGuid.put(token, s(rec, "guid"));
			return ok(sessionUrls(base, token, user));
		case "user_info": {
			Map<String, Object> u = users.get(user);
			JSONObject o = new JSONObject();
			o.put("retcode", "100");
			o.put("agentId", token);
			o.put("userId", user);
			for (String k : new String[] { "familyName", "givenName", "displayName", "email", "tel" })
				o.put(k, s(u, k));
			return o.toJSONString();
		}
		case "user_info_save":
			for (String k : new String[] { "familyName", "givenName", "displayName", "email", "tel" })
				users.get(user).put(k, r.get(k));
			return ok(t("MESSAGE", "user info saved"));
		case "favorite":
			return jsonList(mine(favorites, user), "id", "name", "url");
		case "favorite_save":
			if (r.get("id").isEmpty())
				favorites.add(rec = record(user, "id", String.valueOf(nextId++)));
			else if ((rec = find(mine(favorites, user), "id", r.get("id"))) == null)
				return err(false, "202", "no favourite " + r.get("id"));
			rec.put("name", r.get("name"));
			rec.put("url", r.get("url"));
			return ok(t("MESSAGE", "favourite saved") + t("ID", s(rec, "id")));
		case "favorite_delete":
			if ((rec = find(mine(favorites, user), "id", r.get("id"))) == null)
				return err(false, "202", "no favourite " + r.get("id"));
			favorites.remove(rec);
			return ok(t("MESSAGE", "favourite deleted"));
		case "filebox":
			return jsonList(mine(files, user), "id", "name", "size");
		case "filebox_save": {
			byte[] data = r.fileData.get("file");
			if (data == null)
				return err(false, "204", "no file part");
			files.add(rec = record(user, "id", String.valueOf(nextId++)));
			rec.put("name", r.fileNames.get("file"));
			rec.put("size", String.valueOf(data.length));
			return ok(t("MESSAGE", "file saved") + t("ID", s(rec, "id")));
		}
		case "filebox_delete":
			if ((rec = find(mine(files, user), "id", r.get("fileId"))) == null)
				return err(false, "202", "no file " + r.get("fileId"));
			files.remove(rec);
			return ok(t("MESSAGE", "file deleted"));
		case "shortmsg":
			return jsonList(mine(shortMessages, user), "shortCutNumber", "message");
		case "mobile_shortmsg_save":
			if ((rec = find(mine(shortMessages, user), "shortCutNumber", r.get("shortCutNumber"))) == null)
				shortMessages.add(rec = record(user, "shortCutNumber", r.get("shortCutNumber")));
			rec.put("message", r.get("message"));
			rec.put("deviceType", r.get("deviceType"));
			return ok(t("MESSAGE", "short message saved"));
		case "chatsessionshare_confirm":
		case "chatsessionshare_wait":
			rec = record(user, "kind", page.substring(17));
			for (String k : new String[] { "roomId", "sr_query", "guid" })
				rec.put(k, r.get(k));
			chatShares.add(rec);
			return ok(page.endsWith("confirm") ? sessionUrls(base, token, user) : "");
		case "support_roundshare_confirm":
			roundShareAnswers.add(r.get("sr_query"));
			return ok("");
		case "userwait":
			return ok(t("ROOM_ID", r.get("room_id")) + t("ROOM_GUID", lastGuid.getOrDefault(token, "")));
		case "loginok":
			return xml(t("RETCODE", "102"));
		case "logout":
			logins.remove(token);
			return xml(t("RETCODE", "102"));
		case "killagent":
			logins.remove(token);
			return ok(t("MESSAGE", "agent killed"));
		case "userwait_sessionchk":
			return ok("");
		case "report_save":
			rec = record(user, "reportId", r.get("reportId"));
			for (String k : new String[] { "clientName", "clientTel", "clientEmail", "counselSectionId",
					"counselSectionName", "content" })
				rec.put(k, r.get(k));
			reports.add(rec);
			return ok(t("MESSAGE", "report saved"));
		default:
			return err(json, "404", "unknown page " + r.path);
		}
	}

	private String login(Req r, String base) {
		Map<String, Object> u = users.get(r.get("id"));
		if (u == null || !encode(r.get("password")).equals(s(u, "password")))
			return err(false, "101", "unknown id or wrong password");
		String token = UUID.randomUUID().toString().replace("-", "");
		logins.put(token, r.get("id"));
		StringBuilder sb = new StringBuilder(t("ENCURID", token) + t("USR_NAME", s(u, "familyName") + s(u, "givenName"))
				+ t("REPORT", s(u, "report")) + t("CONFIG_FUNCTION", s(u, "configFunction"))
				+ t("PASSWORDWILLEXPIREDAFTER", s(u, "passwordWillExpiredAfter"))
				+ t("SESSIONIP", hostPart(r.host)) + t("SESSIONPORT", getSessionPort()));
		for (String name : URL_PAGES) {
			String page = name.toLowerCase();
			String query = JSON_PAGES.contains(page) ? "?agentId={agentId}"
					: page.equals("report_save") ? "?encurid=" + token : "";
			sb.append(t("URL_" + name, base + page + query));
		}
		return ok(sb.toString());
	}

	private String changePassword(Req r) {
		Map<String, Object> u = users.get(r.get("userid"));
		String fault = u == null ? "unknown user " + r.get("userid")
				: !r.get("old").equals(s(u, "password")) ? "the current password is wrong"
				: r.get("pwd").isEmpty() || !r.get("pwd").equals(r.get("confirm")) ? "the new password and its confirmation differ"
				: null;
		if (fault != null)
			return xml(t("RESULT", "0") + t("MESSAGE", fault));
		u.put("password", r.get("pwd"));
		return xml(t("RESULT", "1") + t("MESSAGE", "password changed"));
	}

	/** The chat/viewer page keys of an accepted request or a confirmed chat share. */
	private String sessionUrls(String base, String token, String user) {
		return t("URLCHATMESSAGESAVE", base + "chatmessage_save") + t("URLREPORTSAVE", base + "report_save?encurid=" + token)
				+ t("URLFAVORITEFILEDOWNLOAD", base + "favorite_file_download") + t("URLCONNECTOK", base + "connectok")
				+ t("URLCLOSESESSION", base + "closesession") + t("URLAGREE", base + "agree")
				+ t("CONFIGFUNCTION", s(users.get(user), "configFunction")) + t("VHUBADDR", "") + t("VHUBPORT", "")
				+ t("SENDFILESIZE", "10485760") + t("CHATBANNERIMAGE", "") + t("CHATBANNERLINK", "");
	}

	private static String hostPart(String host) {
		String h = host.startsWith("[") ? host.substring(1, host.indexOf(']')) : host.replaceFirst(":\\d+$", "");
		return h;
	}

	private static List<Map<String, Object>> mine(List<Map<String, Object>> rows, String user) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : rows)
			if (user.equals(s(row, "agent")))
				out.add(row);
		return out;
	}

	private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
		for (Map<String, Object> row : rows)
			if (s(row, key).equals(value))
				return row;
		return null;
	}

	private static Map<String, Object> record(String user, String key, String value) {
		Map<String, Object> rec = new LinkedHashMap<>();
		rec.put("agent", user);
		rec.put(key, value);
		return rec;
	}

	/** Rows whose date field lies within fromDt..toDt (both inclusive), or null when a date is missing or malformed. */
	private static List<Map<String, Object>> between(List<Map<String, Object>> rows, String field, Req r) {
		LocalDate from = date(r.get("fromDt")), to = date(r.get("toDt"));
		if (from == null || to == null)
			return null;
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			LocalDate d = date(s(row, field).split(" ")[0]);
			if (d != null && !d.isBefore(from) && !d.isAfter(to))
				out.add(row);
		}
		return out;
	}

	private static LocalDate date(String s) {
		try {
			return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("y-M-d"));
		} catch (Exception e) {
			return null;
		}
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String page, int size) {
		int from = (Math.max(1, number(page, 1)) - 1) * Math.max(1, size);
		return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + Math.max(1, size)));
	}

	private static int number(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String s(Map<?, ?> m, String key) {
		Object v = m == null ? null : m.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	private static String encode(String plain) {
		try {
			return new PasswordEncoder().encode(plain);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String xml(String inner) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><RESULT>" + inner + "</RESULT>";
	}

	private static String ok(String inner) {
		return xml(t("RETCODE", "100") + inner);
	}

	private static String err(boolean json, String detcode, String message) {
		if (!json)
			return xml(t("RETCODE", "200") + t("DETCODE", detcode) + t("DETAIL_MESSAGE", message));
		JSONObject o = new JSONObject();
		o.put("retcode", "200");
		o.put("detcode", detcode);
		o.put("detail_message", message);
		return o.toJSONString();
	}

	private static String t(String tag, Object value) {
		String v = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + tag + ">" + v + "</" + tag + ">";
	}

	private static String fields(Map<?, ?> row, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String k : keys)
			sb.append(t(k.toUpperCase(), s(row, k)));
		return sb.toString();
	}

	private static String items(List<Map<String, Object>> rows, String... keys) {
		StringBuilder sb = new StringBuilder("<LIST>");
		for (Map<String, Object> row : rows)
			sb.append("<ITEM>").append(fields(row, keys)).append("</ITEM>");
		return sb.append("</LIST>").toString();
	}

	private static String jsonList(List<Map<String, Object>> rows, String... keys) {
		JSONArray list = new JSONArray();
		for (Map<String, Object> row : rows) {
			JSONObject o = new JSONObject();
			for (String k : keys)
				o.put(k, s(row, k));
			list.add(o);
		}
		JSONObject o = new JSONObject();
		o.put("retcode", "100");
		o.put("list", list);
		return o.toJSONString();
	}

	// ------------------------------------------------------------------ session side

	/** Sends a notify packet (header, func, strings, ints) to every agent logged in on the session side; answers how many. */
	public int push(int packetType, int func, String[] strings, int[] ints) {
		return send(packetType, func, strings, ints);
	}

	private int send(int packetType, int func, String[] strings, int[] ints) {
		ByteArrayOutputStream body = header("");
		writeInt(body, func);
		for (String s : strings)
			writeString(body, s);
		for (int i : ints)
			writeInt(body, i);
		int sent = 0;
		for (Conn c : conns)
			if (c.send(packetType, body.toByteArray()))
				sent++;
		return sent;
	}

	private static ByteArrayOutputStream header(String first) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeString(out, first);
		writeInt(out, 0);
		for (int i = 0; i < 4; i++)
			writeString(out, "");
		return out;
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.writeBytes(PasswordCipher.intToBytesLE(v));
	}

	private static void writeString(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_16LE);
		writeInt(out, b.length);
		out.writeBytes(b);
	}

	private synchronized boolean loggedIn(String user) {
		return logins.containsValue(user);
	}

	private void acceptLoop() {
		while (!sessionServer.isClosed()) {
			try {
				Conn c = new Conn(sessionServer.accept());
				c.setDaemon(true);
				c.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** One agent's session connection: reads its packets, answers login and keep-alive, carries pushes. */
	private final class Conn extends Thread {
		private final Socket socket;
		private final SslStream ssl = new SslStream();
		private InputStream in;
		private OutputStream out;

		Conn(Socket socket) {
			super("stub-session-" + socket.getPort());
			this.socket = socket;
		}

		public void run() {
			String user = null;
			try {
				in = socket.getInputStream();
				out = socket.getOutputStream();
				ssl.handshake(in, out);
				byte[] head = new byte[4];
				while (ssl.read(in, head, 0, 4) == 4) {
					int len = PasswordCipher.readIntLEAt(head, 0);
					if (len < 0 || len > 102400)
						break;
					byte[] packet = new byte[4 + len];
					if (ssl.read(in, packet, 0, packet.length) != packet.length)
						break;
					ClientChannel.decrypt(packet, 0, packet.length);
					int type = PasswordCipher.readIntLEAt(packet, 0);
					int[] pos = { 4 };
					if (type == 30100) {
						readString(packet, pos); // magic
						pos[0] += 4; // version
						readString(packet, pos); // guid
						String id = readString(packet, pos);
						boolean ok = loggedIn(id);
						System.out.println("stand-in session server: login of " + id + (ok ? " accepted" : " refused"));
						send(ok ? 30100 : 30101, header(ok ? "ok" : "not logged in on the web side").toByteArray());
						if (!ok)
							break;
						user = id;
						conns.add(this);
					} else if (type == 30200 && user != null) {
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						writeString(body, readString(packet, pos));
						send(30200, body.toByteArray());
					} else {
						System.out.println("stand-in session server: packet " + type + " ignored");
					}
				}
			} catch (Exception e) {
				System.out.println("stand-in session server: " + e);
			} finally {
				System.out.println("stand-in session server: agent " + user + " went away");
				close();
			}
		}

		synchronized boolean send(int type, byte[] body) {
			byte[] packet = new byte[8 + body.length];
			System.arraycopy(PasswordCipher.intToBytesLE(body.length), 0, packet, 0, 4);
			System.arraycopy(PasswordCipher.intToBytesLE(type), 0, packet, 4, 4);
			System.arraycopy(body, 0, packet, 8, body.length);
			ClientChannel.encrypt(packet, 4, 4 + body.length);
			try {
				ssl.write(out, packet, 0, packet.length);
				return true;
			} catch (IOException e) {
				close();
				return false;
			}
		}

		void close() {
			conns.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		/** Client-to-server string: [int LE byte length][default-charset bytes]. */
		private String readString(byte[] b, int[] pos) {
			int len = PasswordCipher.readIntLEAt(b, pos[0]);
			String s = new String(b, pos[0] + 4, len, Charset.defaultCharset());
			pos[0] += 4 + len;
			return s;
		}
	}
}
