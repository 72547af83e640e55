package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.simple.parser.JSONParser;
import org.junit.Test;
import org.w3c.dom.Element;

import Agent.progress.TriStateButton;

public class DataTreeTest {

	private static DataTree xml(String body) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"utf-8\"?><RESULT>" + body
						+ "</RESULT>").getBytes("UTF-8"))).getDocumentElement();
		DataTree tree = new DataTree();
		tree.fillFromXml(null, root.getChildNodes());
		return tree;
	}

	@Test
	public void xmlLeavesAreStoredUnderLowerCaseNames() throws Exception {
		DataTree tree = xml("<RETCODE>100</RETCODE><URL_LOGOUT>http://h/logout</URL_LOGOUT>"
				+ "<LIST><ITEM><SESSIONID>1</SESSIONID></ITEM></LIST>");
		Map map = tree.toMap();
		assertEquals("100", map.get("retcode"));
		assertEquals("http://h/logout", tree.getString("url_logout", ""));
		assertFalse(map.containsKey("list"));
		assertEquals("none", tree.getString("RETCODE", "none"));
	}

	@Test
	public void xmlElementWithChildrenBecomesListOfRecords() throws Exception {
		DataTree tree = xml("<RETCODE>100</RETCODE>"
				+ "<LIST><ITEM><SESSIONID>7</SESSIONID><SUPPORTTYPE>PC</SUPPORTTYPE></ITEM>"
				+ "<ITEM><SESSIONID>8</SESSIONID><SUPPORTTYPE>CHAT</SUPPORTTYPE></ITEM></LIST>"
				+ "<CHATLOGS><CHATLOG><FROM>agent</FROM><TO>client</TO><MESSAGE>hello</MESSAGE><TYPE>1</TYPE>"
				+ "</CHATLOG></CHATLOGS>");
		List<Map<String, String>> list = tree.getList("list");
		assertEquals(2, list.size());
		assertEquals("8", list.get(1).get("sessionid"));
		assertEquals("CHAT", list.get(1).get("supporttype"));
		Map<String, String> chat = tree.getList("chatlogs").get(0);
		assertEquals("agent", chat.get("from"));
		assertEquals("client", chat.get("to"));
		assertEquals("hello", chat.get("message"));
		assertEquals("1", chat.get("type"));
	}

	@Test
	public void jsonValuesAreStringsAndArraysAreLists() throws Exception {
		DataTree tree = new DataTree();
		tree.loadJson(new JSONParser().parse(
				"{\"retcode\":100,\"message\":\"ok\",\"list\":[{\"id\":3,\"Name\":\"a\"},{\"id\":4,\"Name\":\"b\"}]}"));
		Map<String, String> map = tree.toMap();
		assertEquals("100", map.get("retcode"));
		assertEquals("ok", map.get("message"));
		assertFalse(map.containsKey("list"));
		assertEquals(2, tree.getList("list").size());
		assertEquals("4", tree.getList("list").get(1).get("id"));
		assertEquals("b", tree.getList("list").get(1).get("name"));
	}

	@Test
	public void getListOfMissingOrEmptyElementIsEmpty() throws Exception {
		DataTree tree = xml("<RETCODE>100</RETCODE><LIST></LIST>");
		assertTrue(tree.getList("list").isEmpty());
		assertTrue(tree.getList("chatlogs").isEmpty());
		assertTrue(tree.getList("retcode").isEmpty());
	}

	@Test
	public void whitespaceOnlyContentIsAnEmptyTree() throws Exception {
		assertTrue(TriStateButton.parseContent(" \r\n").toMap().isEmpty());
	}
}
