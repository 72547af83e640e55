package app.core;

/**
 * HTTP method of an {@link HttpRequest}. The agent only posts.
 */
public enum HttpMethod {
	POST
}
