/*
 * Pulls a configuration XML string apart event by event, filling three public results: a map of
 * entries, a list of split text items and a list of key attribute values. Tag names are matched
 * against decoded constants, and start tags drive most of the work. Two end tags either close the
 * entries section or append the current element config to the current local list. An input equal
 * to the previous one returns at once and leaves the earlier results untouched.
 */
package app.promo.notice;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.crypto.strings.XorStringDecoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlPullConfigReader {
    /**
     * Pieces of separator-split text in document order, refilled for each new input.
     */
    public final ArrayList<String> listItems = new ArrayList();
    public String lastXml;
    public final ArrayList<String> keys = new ArrayList<>();
    /**
     * Null until the entries-opening tag is seen, and stays null for inputs without it.
     */
    public HashMap<String, String> entries;

    // Parses the XML unless it is the same as the last one read
    public void read(String xml) {
        String previousXml = this.lastXml;
        if (previousXml == null || !previousXml.equals(xml)) {
            // Results are reset first, so a new document never mixes with data from the previous
            // one.
            this.entries = null;
            this.listItems.clear();
            this.keys.clear();
            XmlPullParser parser = Xml.newPullParser();
            // getBytes uses the platform default charset, and the parser decodes these bytes with
            // the encoding named in setInput.
            ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
            ArrayList list = null;
            boolean inEntries = false;
            ElementConfig elementConfig = null;
            try {
                parser.setInput(stream, XorStringDecoder.decode(new byte[]{}, 90));
                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String name = parser.getName();
                        // Named tags are tested before the inEntries branch, so a tag with one of
                        // these names inside the entries section is handled by its own branch
                        // rather than stored as an entry.
                        if (XorStringDecoder.decode(new byte[]{}, 163).equals(name)) {
                            list = new ArrayList<>();
                        } else if (XorStringDecoder.decode(new byte[]{}, 17).equals(name)) {
                            list = new ArrayList<>();
                        } else if (XorStringDecoder.decode(new byte[]{}, 174).equals(name)) {
                            list = new ArrayList<>();
                        } else if (XorStringDecoder.decode(new byte[]{}, 139).equals(name)) {
                            list = new ArrayList<>();
                        } else if (XorStringDecoder.decode(new byte[]{}, 134).equals(name)) {
                            list = new ArrayList<>();
                        } else if (XorStringDecoder.decode(new byte[]{}, 190).equals(name)) {
                            HashMap<String, String> attributes = new HashMap<>();
                            int attributeCount = parser.getAttributeCount();
                            for (int i = 0; i < attributeCount; i++) {
                                attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            elementConfig = new ElementConfig(attributes);
                        } else if (XorStringDecoder.decode(new byte[]{}, 191).equals(name)) {
                            this.entries = new HashMap<>();
                            inEntries = true;
                        } else if (inEntries) {
                            // nextText reads the element text and moves to its end tag. A child
                            // element inside an entry makes it throw, which ends the whole parse.
                            String text = parser.nextText();
                            this.entries.put(name, text);
                        } else if (XorStringDecoder.decode(new byte[]{}, 55).equals(name)) {
                            String text = parser.nextText();
                            if (text.length() > 0) {
                                String[] parts = text.split(XorStringDecoder.decode(new byte[]{}, 127));
                                // Text made only of separators splits to an empty array, so
                                // nothing is added.
                                if (parts.length > 0) {
                                    Collections.addAll(this.listItems, parts);
                                }
                            }
                        } else if (XorStringDecoder.decode(new byte[]{}, 2).equals(name)) {
                            // Reads the attribute with no namespace, and a tag lacking it adds
                            // nothing to keys.
                            String attributeValue = parser.getAttributeValue(null, XorStringDecoder.decode(new byte[]{}, 2));
                            if (attributeValue != null) {
                                this.keys.add(attributeValue);
                            }
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        String name = parser.getName();
                        if (XorStringDecoder.decode(new byte[]{}, 169).equals(name)) {
                            if (list != null) {
                                // Appends whatever config was built last, which is null if no
                                // attribute-carrying element came first.
                                list.add(elementConfig);
                            }
                        } else if (XorStringDecoder.decode(new byte[]{}, 9).equals(name)) {
                            inEntries = false;
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Stored after a failure too, so calling again with the same broken string does not
            // retry and keeps any partial results.
            this.lastXml = xml;
        }
    }
}
