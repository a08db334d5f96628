/*
 * Holds one item's values both as public fields and as a string-keyed map, and renders the map as
 * JSON in toString. One constructor fills the fields from arguments and copies them into the map;
 * the other reads the fields back out of a supplied map. Both end with buildLabel, which for type
 * 0 computes a label from status and kind and writes it into the map. Only the constructors and
 * buildLabel write the map, so later field changes do not appear in toString.
 */
package app.cdkey;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.XorStringDecoder;
import ads.host.AdParam;

import org.json.JSONObject;

public class ItemRecord {

    public String id;
    public int count;
    public String title;
    public String description;
    public String url;
    public String kind;

    public int type;
    public int size;
    public String label;
    public int status;
    public String note;
    public int enabled = 1;

    /**
     * Backing store for toString; each key comes from XorStringDecoder.decode with the number
     * shown, and the second constructor replaces this map with the caller's own instance.
     */
    public Map<String, Object> values = new HashMap<>();

    public ItemRecord(String id, int count, String title, String description, String url, String kind, int type, int size, int status, String note, boolean isDeleted) {
        this.id = id;
        this.count = count;
        this.title = title;
        this.description = description;
        this.url = url;
        this.kind = kind;
        this.type = type;
        this.size = size;
        this.status = status;
        this.note = note;
        // Turns the flag into an int: isDeleted true gives enabled 0, false gives 1, and that int
        // is what the map receives.
        this.enabled = isDeleted ? 0 : 1;

        // 맵 초기화 및 값 설정
        values.put(XorStringDecoder.decode(new byte[]{}, 61), id);
        values.put(XorStringDecoder.decode(new byte[]{}, 44), count);
        values.put(XorStringDecoder.decode(new byte[]{}, 27), title);
        values.put(XorStringDecoder.decode(new byte[]{}, 144), description);
        values.put(XorStringDecoder.decode(new byte[]{}, 183), url);
        values.put(XorStringDecoder.decode(new byte[]{}, 78), kind);
        values.put(XorStringDecoder.decode(new byte[]{}, 3), type);
        values.put(XorStringDecoder.decode(new byte[]{}, 235), size);
        values.put(XorStringDecoder.decode(new byte[]{}, 17), status);
        values.put(XorStringDecoder.decode(new byte[]{}, 97), note);
        values.put(XorStringDecoder.decode(new byte[]{}, 67), enabled);

        // Runs last because buildLabel reads type, status and kind, all assigned above; label is
        // still null here, so a non-type-0 record stores null as its label.
        buildLabel();
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Changes only the field; the map entry is rewritten at the next buildLabel call, which for
     * type 0 replaces this value with a computed one.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the stored int rather than a boolean: 0 for a record built as deleted, 1 otherwise.
     */
    public int isEnabled() {
        return enabled;
    }

    // For type 0 records the label is derived from the status and wrapped according to the kind;
    // the result is always stored in the map.
    public void buildLabel() {

        // Other types keep whatever label already holds and store it unchanged.
        if (type == 0) {
            // Status picks the base label; then the first matching kind wraps it in a prefix and
            // suffix, and an unmatched kind leaves the base label as is.
            if (status == AdParam.SPECIAL_STATUS) {
                label = XorStringDecoder.decode(new byte[]{}, 95);
            } else {
                label = XorStringDecoder.decode(new byte[]{}, 17);
            }

            // Calls equals on kind, so a type 0 record with a null kind throws
            // NullPointerException here.
            if (kind.equals(XorStringDecoder.decode(new byte[]{}, 179))) {
                label = XorStringDecoder.decode(new byte[]{}, 155) + label + XorStringDecoder.decode(new byte[]{}, 169);
            } else if (kind.equals(XorStringDecoder.decode(new byte[]{}, 94))) {
                label = XorStringDecoder.decode(new byte[]{}, 11) + label + XorStringDecoder.decode(new byte[]{}, 214);
            } else if (kind.equals(XorStringDecoder.decode(new byte[]{}, 194))) {
                label = XorStringDecoder.decode(new byte[]{}, 18) + label + XorStringDecoder.decode(new byte[]{}, 36);
            } else if (kind.equals(XorStringDecoder.decode(new byte[]{}, 106))) {
                label = XorStringDecoder.decode(new byte[]{}, 28) + label + XorStringDecoder.decode(new byte[]{}, 80);
            } else if (kind.equals(XorStringDecoder.decode(new byte[]{}, 17))) {
                label = XorStringDecoder.decode(new byte[]{}, 247) + label + XorStringDecoder.decode(new byte[]{}, 18);
            } else if (kind.equals(XorStringDecoder.decode(new byte[]{}, 178))) {
                label = XorStringDecoder.decode(new byte[]{}, 50) + label + XorStringDecoder.decode(new byte[]{}, 140);
            } else if (kind.equals(XorStringDecoder.decode(new byte[]{}, 88))) {
                label = XorStringDecoder.decode(new byte[]{}, 4) + label + XorStringDecoder.decode(new byte[]{}, 103);
            } else if (kind.equals(XorStringDecoder.decode(new byte[]{}, 80))) {
                label = XorStringDecoder.decode(new byte[]{}, 208) + label + XorStringDecoder.decode(new byte[]{}, 124);
            } else if (kind.equals(XorStringDecoder.decode(new byte[]{}, 224))) {
                label = XorStringDecoder.decode(new byte[]{}, 122) + label + XorStringDecoder.decode(new byte[]{}, 205);
            } else if (kind.equals(XorStringDecoder.decode(new byte[]{}, 81))) {
                label = XorStringDecoder.decode(new byte[]{}, 94) + label + XorStringDecoder.decode(new byte[]{}, 50);
            } else if (kind.equals(XorStringDecoder.decode(new byte[]{}, 3))) {
                label = XorStringDecoder.decode(new byte[]{}, 135) + label + XorStringDecoder.decode(new byte[]{}, 16);
            }
        }

        values.put(XorStringDecoder.decode(new byte[]{}, 60), label);
    }


    public int getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public String getKind() {
        return kind;
    }

    public String getNote() {
        return note;
    }

    @Override
    public String toString() {
        // Serializes the map, not the fields, so the output shows values as of the last
        // constructor or buildLabel write.
        return new JSONObject(values).toString();
    }

    /**
     * Keeps the caller's map rather than copying it, so buildLabel adds its label entry to that
     * same map. Each Integer cast unboxes into an int field: a missing key throws
     * NullPointerException, a value of another type ClassCastException.
     */
    public ItemRecord(Map<String, Object> data) {
        values = data;
        this.id = (String) data.get( XorStringDecoder.decode( new byte[]{}, 26 ));
        this.count = (Integer) values.get( XorStringDecoder.decode(new byte[]{}, 58) );
        this.title = (String) values.get( XorStringDecoder.decode(new byte[]{}, 170) );
        this.description = (String) values.get( XorStringDecoder.decode( new byte[]{}, 78) );
        this.url = (String) values.get( XorStringDecoder.decode(new byte[]{}, 205) );
        this.kind = (String) values.get( XorStringDecoder.decode(new byte[]{}, 64) );
        this.type = (Integer) values.get( XorStringDecoder.decode(new byte[]{}, 238));
        this.size = (Integer) values.get( XorStringDecoder.decode(new byte[]{}, 249));
        this.status = (Integer) values.get(XorStringDecoder.decode( new byte[]{}, 160));
        this.note = (String) values.get( XorStringDecoder.decode(new byte[]{}, 243) );
        this.enabled = (Integer) values.get( XorStringDecoder.decode(new byte[]{}, 157));

        // Recomputes the label from the map's type, status and kind, overwriting any label entry
        // the caller's map already held.
        buildLabel();
    }

}
