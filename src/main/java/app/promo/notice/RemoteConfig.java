/*
 * Builds an in-memory configuration from one JSON text. The JSON holds groups of keyed items,
 * sections with flattened attribute maps, and rules holding lists of names and ids. load first
 * parses a text asset bundled with the app and returns it when its enabled flag is set. Otherwise
 * it parses the text content of one element in an XML file under the app's files directory, and
 * falls back to the asset result when that fails. parse keeps the raw JSON as source only when
 * parseJson reports that groups, sections and rules all parsed. Lookups go first by group name,
 * then by item key, both ignoring case.
 */
package app.promo.notice;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RemoteConfig {

    /**
     * A named collection of items; fromJson must run before parseItems so that name is already set
     * when each item is stamped with it.
     */
    public static class Group {
        public String name;
        public final ArrayList<Item> items = new ArrayList<>();

        /**
         * name defaults to "" and two further string reads are discarded. The result is true only
         * when the object has the checked key, even if reading the array then throws; the
         * exception is printed and items keeps whatever was added before it.
         */
        public boolean fromJson(JSONObject json) {
            name = JsonUtils.getStringOrDefault(json, CipherStringsKt.decodeString(new byte[]{}, 61), "");
            JsonUtils.getStringOrDefault(json,
                    XorStringDecoder.decodeString(new byte[]{}, 118), "");
            JsonUtils.getStringOrDefault(json,
                    XorStringDecoder.decodeString(new byte[]{}, 128), "");
            if (json.has(XorStringDecoder.decodeString(new byte[]{}, 153))) {
                try {
                    parseItems(json.getJSONArray(XorStringDecoder.decodeString(
                            new byte[]{},
                            113)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Appends without clearing, so a second call adds duplicates. An element that is not a
         * JSON object is printed and skipped, and the rest of the array is still processed.
         */
        public void parseItems(JSONArray jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    Item item = new Item();
                    Item.setGroupName(item, name);
                    if (item.fromJson(jsonArray.getJSONObject(i))) {
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public ArrayList<Item> getItems() {
            return items;
        }

        /**
         * Linear scan in list order; the first item whose key matches ignoring case wins. A null
         * key never matches, because String.equalsIgnoreCase returns false for null, so the method
         * returns null.
         */
        public Item findItem(String key) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    Item item = items.get(i);
                    if (Item.keyOf(item).equalsIgnoreCase(key)) {
                        return item;
                    }
                }
            }
            return null;
        }

        public static String getName(Group group) {
            return group.name;
        }
    }

    /**
     * One configuration entry. groupName is not read from JSON; the owning Group sets it before
     * calling fromJson.
     */
    public static class Item {
        public String key;
        public String value;
        public String groupName;
        public int order;
        public String description;
        public String detail;

        public static String keyOf(Item item) {
            return item.key;
        }

        public String getKey() {
            return key;
        }

        public static String setGroupName(Item item, String groupName) {
            item.groupName = groupName;
            return groupName;
        }

        /**
         * String fields default to "" and order defaults to -1. Two reads are discarded. The
         * method always returns true, so parseItems keeps every element that is a JSON object.
         */
        public boolean fromJson(JSONObject json) {
            key = JsonUtils.getStringOrDefault(json,
                    CipherStringsKt.decodeString(new byte[]{}, 117), "");
            value = JsonUtils.getStringOrDefault(json,
                    CipherStringsKt.decodeString(new byte[]{}, 210), "");
            JsonUtils.getStringOrDefault(json,
                    XorStringDecoder.decodeString(new byte[]{}, 211), "");
            detail = JsonUtils.getStringOrDefault(json,
                    CipherStringsKt.decodeString(new byte[]{}, 87), "");
            JsonUtils.getIntOrDefault(json,
                    XorStringDecoder.decodeString(new byte[]{}, 80), -1);
            order = JsonUtils.getIntOrDefault(json,
                    XorStringDecoder.decodeString(new byte[]{}, 225), -1);
            description = JsonUtils.getStringOrDefault(json,
                    XorStringDecoder.decodeString(new byte[]{}, 195), "");
            return true;
        }

        public int getOrder() {
            return order;
        }

        public String getDescription() {
            return description;
        }

        public String getValue() {
            return value;
        }

        public String getDetail() {
            return detail;
        }

        public String getGroupName() {
            return groupName;
        }
    }

    /**
     * Parsed rule with parallel-free lists of names and ids; each call to fromJson appends to both
     * lists.
     */
    public static class Rule {
        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> names = new ArrayList<>();

        /**
         * The names array is required: if it is missing, getJSONArray throws, the exception is
         * printed, and both lists stay empty. ids is read only when its key exists. If a later
         * element fails, the values added before it stay. The method always returns true.
         */
        public boolean fromJson(JSONObject json) {
            JsonUtils.getStringOrDefault(json,
                    XorStringDecoder.decodeString(new byte[]{}, 133), "");
            try {
                JSONArray namesArray;
                namesArray = json
                        .getJSONArray(XorStringDecoder.decodeString(new byte[]{-95, -56, -84, -33},
                                210));
                for (int i = 0; i < namesArray.length(); i++) {
                    names.add(namesArray.getString(i));
                }
                if (json.has(XorStringDecoder.decodeString(new byte[]{}, 105))) {
                    JSONArray idsArray = json.getJSONArray(
                            CipherStringsKt.decodeString(new byte[]{}, 229));
                    for (int i = 0; i < idsArray.length(); i++) {
                        ids.add(idsArray.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * A section whose fields are also copied, as strings, into attributes so that callers can read
     * any of them by key.
     */
    public static class Section {
        public String id;
        public String label;
        public String kind;
        public int priority;
        public String[] tags = null;
        public final HashMap<String, String> attributes = new HashMap<>();

        public HashMap<String, String> extras = null;

        /**
         * Fields default to "" and priority defaults to 100. attributes stores priority through
         * string concatenation, so a priority of 5 becomes "5".
         */
        public boolean fromJson(JSONObject json) {
            id = JsonUtils.getStringOrDefault(json,
                    CipherStringsKt.decodeString(new byte[]{}, 0),
                    "");
            label = JsonUtils.getStringOrDefault(json,
                    XorStringDecoder.decodeString(new byte[]{}, 106),
                    "");
            kind = JsonUtils.getStringOrDefault(json,
                    XorStringDecoder.decodeString(new byte[]{}, 4),
                    "");
            priority = JsonUtils.getIntOrDefault(json,
                    XorStringDecoder.decodeString(new byte[]{}, 44),
                    100);
            String tagsString = JsonUtils.getStringOrDefault(json, XorStringDecoder.decodeString(new byte[]{}, 218), "");
            // tags stays null when the string is empty or missing, and in that case no joined-tags
            // attribute is written below.
            if (!TextUtils.isEmpty(tagsString)) {
                tags = tagsString.split(XorStringDecoder.decodeString(new byte[]{}, 4));
            }
            attributes.put(CipherStringsKt.decodeString(new byte[]{}, 28),
                    id);
            attributes.put(XorStringDecoder.decodeString(
                            new byte[]{},
                            133), label);
            attributes.put(CipherStringsKt.decodeString(new byte[]{}, 233),
                    kind);
            attributes.put(CipherStringsKt.decodeString(new byte[]{}, 81),
                    priority + "");
            String tagString = "";
            if (tags != null) {
                // join the tags, then drop the trailing separator
                for (String s : tags) {
                    tagString = tagString + s;
                    tagString = tagString + CipherStringsKt.decodeString(
                            new byte[]{},
                            104);
                }
                tagString = tagString.substring(0, tagString.length() - 1);
                attributes.put(XorStringDecoder.decodeString(
                                new byte[]{},
                                73),
                        tagString);
            }
            // extras is created only when the key is present. Each value is read with
            // JSONObject.getString, which turns numbers into their text form. Extras are copied
            // into attributes after the fixed entries, so an extras key equal to a fixed key
            // overwrites it.
            if (json.has(XorStringDecoder.decodeString(new byte[]{}, 56))) {
                try {
                    extras = new HashMap<>();
                    JSONObject extrasJson = json.getJSONObject(XorStringDecoder.decodeString(
                            new byte[]{},
                            125));
                    JSONArray names = extrasJson.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            extras.put(names.getString(i),
                                    extrasJson.getString(names.getString(i)));
                            attributes.put(names.getString(i),
                                    extrasJson.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Named list types for the three parsed collections. SectionList is an inner class, so it is
     * created only through a RemoteConfig instance.
     */
    public static class GroupList extends ArrayList<Group> {
    }

    public class SectionList extends ArrayList<Section> {
    }

    public static class RuleList extends ArrayList<Rule> {
    }

    /**
     * The asset config wins only if it parsed and has enabled set. Otherwise the file config is
     * returned when it parsed; if not, the asset result is returned, which may be null or a config
     * with enabled false.
     */
    public static RemoteConfig load(@NonNull Context context) {
        RemoteConfig assets = parse(loadFromAssets(context));
        if (assets != null && assets.enabled) {
            return assets;
        }
        RemoteConfig file = parse(loadFromFile(context));
        return file != null ? file : assets;
    }

    /**
     * The root asset listing is checked for the name before opening. A missing asset therefore
     * returns null without an exception, and an IOException also returns null. The content is read
     * into a buffer sized by available() and decoded as UTF-8.
     */
    public static String loadFromAssets(@NonNull Context context) {
        String name = CipherStringsKt.decodeString(new byte[]{}, 94);
        String content = null;
        try {
            String[] fileList = context.getAssets().list("");
            boolean fileExists = false;
            if (fileList != null) {
                for (String s : fileList) {
                    if (s.equals(name)) {
                        fileExists = true;
                        break;
                    }
                }
            }
            if (fileExists) {
                InputStream is = context.getAssets().open(name);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                content = new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return content;
    }

    public static String loadFromFile(@NonNull Context context) {
        // The path is built from the app's private files directory. The DOCTYPE feature is set
        // before any builder is created, because newDocumentBuilder applies the factory's settings
        // at that point; if the parser does not support the feature, it is left unset.
        String configFile = context.getFilesDir().getAbsolutePath() + File.separator + CipherStringsKt.decodeString(new byte[]{}, 198);
        File file = new File(configFile);
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            // refuse DOCTYPE declarations so no external entities get resolved
            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            FileInputStream stream = new FileInputStream(file);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(stream);
            // Only the first matching element under the document root counts, and its text content
            // is the JSON to parse. A missing file, a parse failure or a missing element all end
            // in null.
            NodeList root = document.getDocumentElement().getElementsByTagName(XorStringDecoder.decodeString(
                    new byte[]{},
                    185));
            Element element = (Element) root.item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Returns null for null or empty text, and also when parseJson fails. source is set only on a
     * config that parsed successfully.
     */
    public static RemoteConfig parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        RemoteConfig config = new RemoteConfig();
        if (config.parseJson(content)) {
            config.source = content;
            return config;
        }
        return null;
    }

    public RemoteConfig() {
        XorStringDecoder.decodeString(new byte[]{}, 16);
    }

    /**
     * Filled by parseGroups, parseSections and parseRules. Each parse call clears its list first,
     * so repeated parsing replaces the contents instead of adding to them.
     */
    public final GroupList groups = new GroupList();
    public final SectionList sections = new SectionList();
    public final RuleList rules = new RuleList();

    /**
     * The result depends only on the array length, not on how many groups were kept. For example,
     * an array of three objects that all lack the items key leaves groups empty but still returns
     * true.
     */
    public final boolean parseGroups(JSONArray json) {
        groups.clear();
        boolean ok = false;
        for (int i = 0; i < json.length(); i++) {
            try {
                Group group = new Group();
                if (group.fromJson(json.getJSONObject(i))) {
                    groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.length() > 0) {
            ok = true;
        }
        return ok;
    }

    /**
     * Same contract as parseGroups: the list is cleared first, bad elements are skipped, and the
     * result is true for any non-empty array.
     */
    public final boolean parseRules(JSONArray json) {
        rules.clear();
        boolean ok = false;
        for (int i = 0; i < json.length(); i++) {
            try {
                Rule rule = new Rule();
                if (rule.fromJson(json.getJSONObject(i))) {
                    rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.length() > 0) {
            ok = true;
        }
        return ok;
    }

    /**
     * Same contract as parseGroups. Section.fromJson always returns true, so every element that is
     * a JSON object is added.
     */
    public final boolean parseSections(JSONArray json) {
        sections.clear();
        boolean ok = false;
        for (int i = 0; i < json.length(); i++) {
            try {
                Section section = new Section();
                if (section.fromJson(json.getJSONObject(i))) {
                    sections.add(section);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.length() > 0) {
            ok = true;
        }
        return ok;
    }

    // succeeds only when groups, sections and rules are all present and non-empty
    public final boolean parseJson(String content) {
        // Invalid JSON, or a JSONException while reading groups or sections, returns false at
        // once. Groups may already have been replaced by then.
        boolean groupsOk = false;
        boolean sectionsOk;
        boolean rulesOk = false;
        JSONObject json;
        try {
            json = new JSONObject(content);
            groupsOk = json.has(XorStringDecoder.decodeString(new byte[]{}, 165))
                    ? parseGroups(json.getJSONArray(XorStringDecoder.decodeString(new byte[]{}, 224))) : false;
            sectionsOk = json.has(XorStringDecoder.decodeString(new byte[]{}, 117))
                    ? parseSections(json.getJSONArray(CipherStringsKt.decodeString(new byte[]{}, 236))) : false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        try {
            // Rules and the flags below run in a separate try. An exception here is printed and
            // stops the remaining steps, and the method then returns false only if rulesOk is
            // still false.
            rulesOk = json.has(XorStringDecoder.decodeString(new byte[]{}, 20))
                    ? parseRules(json.getJSONArray(XorStringDecoder.decodeString(new byte[]{}, 6))) : false;
            // enabled becomes true only for the value 1; for example, 0 or 2 give false. When the
            // key is absent, enabled keeps its default of false.
            if (json.has(CipherStringsKt.decodeString(new byte[]{}, 7))) {
                enabled = json.getInt(CipherStringsKt.decodeString(
                        new byte[]{},
                        101)) == 1;
            }
            // These values are read and discarded. Reading still throws if a value is not a
            // string, which would skip the metadata step.
            if (json.has(CipherStringsKt.decodeString(new byte[]{}, 169))) {
                json.getString(XorStringDecoder.decodeString(
                        new byte[]{},
                        66));
            }
            if (json.has(XorStringDecoder.decodeString(new byte[]{}, 156))) {
                json.getString(XorStringDecoder.decodeString(
                        new byte[]{},
                        223));
            }
            if (json.has(CipherStringsKt.decodeString(new byte[]{}, 162))) {
                json.getString(CipherStringsKt.decodeString(
                        new byte[]{},
                        170));
            }
            // The value is itself JSON text. optString returns "" when the inner key is missing,
            // and metadata stays "" when the outer string is empty.
            if (json.has(CipherStringsKt.decodeString(new byte[]{}, 139))) {
                String metadataString = json.getString(XorStringDecoder.decodeString(
                        new byte[]{},
                        188));
                if (!TextUtils.isEmpty(metadataString)) {
                    metadata = new JSONObject(metadataString).optString(XorStringDecoder.decodeString(
                            new byte[]{},
                            123));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupsOk && sectionsOk && rulesOk;
    }

    /**
     * Null or empty arguments return null. Group names are compared after lower-casing. Only the
     * first group whose name matches is searched, so an item held by a later group with the same
     * name is never found.
     */
    public Item findItem(String section, String key) {
        if (groups.size() > 0 && !TextUtils.isEmpty(section) && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null &&
                        Group.getName(groups.get(i)).toLowerCase().equals(section.toLowerCase())) {
                    return groups.get(i).findItem(key);
                }
            }
        }
        return null;
    }

    /**
     * The raw JSON kept by parse; null for a config built directly with the constructor.
     */
    public String getSource() {
        return source;
    }

    public String getMetadata() {
        return metadata;
    }

    public GroupList getGroups() {
        return groups;
    }

    /**
     * Defaults that stay in place when parseJson never reaches the keys that set them. load reads
     * enabled to choose the asset config over the file config.
     */
    public String metadata = "";
    public boolean enabled = false;
    public String source;
}
