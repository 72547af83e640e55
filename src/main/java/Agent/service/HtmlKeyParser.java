package Agent.service;

/**
 * Helper of the web client (answers are parsed by TriStateButton).
 */
public final class HtmlKeyParser {

	public HtmlKeyParser() {
	}
}
