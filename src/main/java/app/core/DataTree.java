package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A parsed web answer. Top-level leaves are kept as lower-cased key -> text; an element (or JSON array)
 * holding elements becomes a list, under its lower-cased name, of records (lower-cased leaf name -> text).
 */
public class DataTree {

	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	public DataTree() {
	}

	/**
	 * Fills the tree from the children of an XML element.
	 * @param parentKey null for the top level, otherwise the list the children are records of
	 * @param children child nodes
	 */
	public void fillFromXml(String parentKey, NodeList children) {
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String key = node.getNodeName().toLowerCase();
			if (parentKey != null) {
				listFor(parentKey).add(toRecord(node));
			} else if (hasElements(node)) {
				listFor(key);
				fillFromXml(key, node.getChildNodes());
			} else {
				values.put(key, node.getTextContent());
			}
		}
	}

	/**
	 * Fills the tree from a json-simple JSONObject (or a JSONArray, kept as the list "list").
	 */
	public void loadJson(Object json) {
		if (json instanceof JSONArray) {
			values.put("list", toRecords((JSONArray) json));
		} else if (json instanceof JSONObject) {
			for (Iterator it = ((JSONObject) json).entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = String.valueOf(entry.getKey()).toLowerCase();
				if (entry.getValue() instanceof JSONArray) {
					values.put(key, toRecords((JSONArray) entry.getValue()));
				} else {
					values.put(key, text(entry.getValue()));
				}
			}
		}
	}

	/**
	 * @return the top-level leaves (key -> text)
	 */
	public Map<String, String> toMap() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() instanceof String) {
				map.put(entry.getKey(), (String) entry.getValue());
			}
		}
		return map;
	}

	public String getString(String key, String def) {
		Object value = values.get(key);
		return value instanceof String ? (String) value : def;
	}

	/**
	 * @return the records of the list, empty when there is none
	 */
	public List<Map<String, String>> getList(String key) {
		Object value = values.get(key);
		return value instanceof List ? (List<Map<String, String>>) value : new ArrayList<Map<String, String>>();
	}

	public String toString() {
		return "DataTree" + values;
	}

	private List<Map<String, String>> listFor(String key) {
		if (!(values.get(key) instanceof List)) {
			values.put(key, new ArrayList<Map<String, String>>());
		}
		return (List<Map<String, String>>) values.get(key);
	}

	private static boolean hasElements(Node node) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				return true;
			}
		}
		return false;
	}

	private static Map<String, String> toRecord(Node node) {
		Map<String, String> record = new LinkedHashMap<String, String>();
		if (!hasElements(node)) {
			record.put(node.getNodeName().toLowerCase(), node.getTextContent());
			return record;
		}
		NodeList fields = node.getChildNodes();
		for (int i = 0; i < fields.getLength(); i++) {
			Node field = fields.item(i);
			if (field.getNodeType() == Node.ELEMENT_NODE) {
				record.put(field.getNodeName().toLowerCase(), field.getTextContent());
			}
		}
		return record;
	}

	private static List<Map<String, String>> toRecords(JSONArray array) {
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		for (Object item : array) {
			if (item instanceof JSONObject) {
				Map<String, String> record = new LinkedHashMap<String, String>();
				for (Iterator it = ((JSONObject) item).entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					record.put(String.valueOf(entry.getKey()).toLowerCase(), text(entry.getValue()));
				}
				records.add(record);
			}
		}
		return records;
	}

	private static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
}
