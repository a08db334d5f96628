/*
 * Turns a flat XML document into a map from each top-level child element name to its leading text,
 * and answers lookups with a fallback default. fromXml builds a fresh map and returns it only when
 * DOM parsing succeeds. It returns null for empty input or malformed XML.
 */
package app.promo.notice;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlValueMap {
    /**
     * Filled once by parseXml, and a repeated element name keeps the last value.
     */
    public final HashMap<String, String> values = new HashMap();

    public static XmlValueMap fromXml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlValueMap xmlValueMap = new XmlValueMap();
        if (xmlValueMap.parseXml(xml)) {
            return xmlValueMap;
        }
        return null;
    }

    /**
     * A key stored with a null value returns null, not the default.
     */
    public String getValue(String key, String defaultValue) {
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        }
        return defaultValue;
    }

    public final boolean parseXml(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Refuse external entities where the parser supports these features
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // the parser does not support these features
        }
        try {
            Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
            if (documentElement != null) {
                NodeList childNodes = documentElement.getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node node = childNodes.item(i);
                    // Type 1 is an element node, so text and comments are skipped, and only direct
                    // children of the root are visited.
                    if (node != null && node.getNodeType() == 1) {
                        Element element = (Element) node;
                        if (element.getFirstChild() != null) {
                            // Stores the first child's node value. For <a>1</a> that is "1", while
                            // an empty <b/> has no first child and is left out. A first child that
                            // is itself an element stores null.
                            this.values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            // Also returns true when there is no root element, which leaves the map empty.
            return true;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
