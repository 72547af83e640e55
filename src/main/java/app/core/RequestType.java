package app.core;

/**
 * Body type of an {@link HttpRequest}: url-encoded form or multipart (file upload).
 */
public enum RequestType {
	FORM, MULTIPART
}
