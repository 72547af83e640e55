package app.core;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * One request to the web server: POST of a UTF-8 url-encoded form, or of a multipart body with files.
 */
public class HttpRequest {

	private String url;
	private RequestType type;
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private List<String> fileNames = new ArrayList<String>();
	private List<File> files = new ArrayList<File>();

	private String agentId = null;
	private String timestamp = null;
	private String signature = null;
	private String token = null;

	public HttpRequest(HttpMethod method, String url) {
		this(method, url, RequestType.FORM);
	}

	public HttpRequest(HttpMethod method, String url, RequestType type) {
		this.url = url;
		this.type = type;
	}

	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value == null ? "" : value));
	}

	public void addFile(String name, File file) {
		fileNames.add(name);
		files.add(file);
	}

	/**
	 * Authentication data, sent as the headers X-Agent-Id, X-Timestamp, X-Signature and X-Token.
	 */
	public void setAuth(String agentId, String timestamp, String signature, String token) {
		this.agentId = agentId;
		this.timestamp = timestamp;
		this.signature = signature;
		this.token = token;
	}

	/**
	 * Sends the request.
	 * @return the answer body, or "{}" when the request fails or the body is empty
	 */
	public String execute() {
		String body = null;
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			HttpPost post = new HttpPost(url);
			if (agentId != null) post.setHeader("X-Agent-Id", agentId);
			if (timestamp != null) post.setHeader("X-Timestamp", timestamp);
			if (signature != null) post.setHeader("X-Signature", signature);
			if (token != null) post.setHeader("X-Token", token);

			if (type == RequestType.MULTIPART) {
				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				builder.setCharset(StandardCharsets.UTF_8);
				// part headers (file names) in UTF-8: the default strict mode turns other characters into "?"
				builder.setMode(HttpMultipartMode.RFC6532);
				ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
				for (NameValuePair param : params) {
					builder.addTextBody(param.getName(), param.getValue(), text);
				}
				for (int i = 0; i < files.size(); i++) {
					builder.addBinaryBody(fileNames.get(i), files.get(i));
				}
				post.setEntity(builder.build());
			} else {
				post.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
			}

			CloseableHttpResponse response = client.execute(post);
			try {
				body = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
			} finally {
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (body == null || body.length() == 0) {
			body = "{}";
		}
		return body;
	}
}
