package Agent;

/**
 * One table row: the fields of one record of a server list.
 */
final class StringArrayHolder {
	private String[] items;

	StringArrayHolder(String[] items) {
		this.items = items;
	}

	final String getItem(int index) {
		return items[index];
	}
}
