package com.engiweb.security.token;

import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.BackendException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the sign-in service's token reader of the engiweb framework. It reads a plain text token of
 * name=value pairs separated by ';': the logged user's code, id and ou, and user.code, user.id of the user
 * the call is made for.
 */
public class ReadToken {

	public enum ClientInfoParam {
		Realm, Language
	}

	private final HashMap<String, String> values = new HashMap<String, String>();

	public ReadToken(String token, boolean check, ILogger logger) throws BackendException {
		for (String pair : token.split(";")) {
			int equalsIndex = pair.indexOf('=');
			if (equalsIndex != -1) {
				values.put(pair.substring(0, equalsIndex).trim(), pair.substring(equalsIndex + 1).trim());
			}
		}
		if (values.get("code") == null) {
			throw new BackendException("Token without the user's code");
		}
		logger.debug("Token read for user " + values.get("code"));
	}

	/**
	 * @param xml the client XML, e.g. &lt;client&gt;&lt;Realm&gt;R1&lt;/Realm&gt;&lt;Language&gt;en&lt;/Language&gt;&lt;/client&gt;
	 * @return the text of the element of each ClientInfoParam's name, where there is one
	 */
	public static HashMap<ClientInfoParam, String> parseRealmXml(String xml) throws BackendException {
		HashMap<ClientInfoParam, String> parameters = new HashMap<ClientInfoParam, String>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
			for (ClientInfoParam param : ClientInfoParam.values()) {
				NodeList nodes = document.getElementsByTagName(param.name());
				if (nodes.getLength() > 0) {
					parameters.put(param, nodes.item(0).getTextContent());
				}
			}
		} catch (Exception e) {
			throw new BackendException("Client XML cannot be read: " + e.getMessage());
		}
		return parameters;
	}

	public String getCurrentUserParam(String name) {
		return values.get(name);
	}

	public String getCurrentOU() {
		return values.get("ou");
	}

	public String getUserParameter(String name) {
		return values.get("user." + name);
	}
}
