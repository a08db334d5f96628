package app.cdkey;

import java.util.HashMap;
import java.util.Map;

import app.core.util.crypto.strings.StringDecoder;
import app.core.util.crypto.strings.TextDecoder;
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
        this.enabled = isDeleted ? 0 : 1;

        // 맵 초기화 및 값 설정
        values.put(StringDecoder.decode(new byte[]{}, 61), id);
        values.put(StringDecoder.decode(new byte[]{}, 44), count);
        values.put(StringDecoder.decode(new byte[]{}, 27), title);
        values.put(StringDecoder.decode(new byte[]{}, 144), description);
        values.put(TextDecoder.decode(new byte[]{}, 183), url);
        values.put(StringDecoder.decode(new byte[]{}, 78), kind);
        values.put(TextDecoder.decode(new byte[]{}, 3), type);
        values.put(StringDecoder.decode(new byte[]{}, 235), size);
        values.put(StringDecoder.decode(new byte[]{}, 17), status);
        values.put(StringDecoder.decode(new byte[]{}, 97), note);
        values.put(StringDecoder.decode(new byte[]{}, 67), enabled);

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

    public void setLabel(String label) {
        this.label = label;
    }

    public int isEnabled() {
        return enabled;
    }

    // For type 0 records the label is derived from the status and wrapped according to the kind;
    // the result is always stored in the map.
    public void buildLabel() {

        if (type == 0) {
            if (status == AdParam.SPECIAL_STATUS) {
                label = TextDecoder.decode(new byte[]{}, 95);
            } else {
                label = StringDecoder.decode(new byte[]{}, 17);
            }

            if (kind.equals(TextDecoder.decode(new byte[]{}, 179))) {
                label = TextDecoder.decode(new byte[]{}, 155) + label + TextDecoder.decode(new byte[]{}, 169);
            } else if (kind.equals(TextDecoder.decode(new byte[]{}, 94))) {
                label = TextDecoder.decode(new byte[]{}, 11) + label + TextDecoder.decode(new byte[]{}, 214);
            } else if (kind.equals(StringDecoder.decode(new byte[]{}, 194))) {
                label = StringDecoder.decode(new byte[]{}, 18) + label + StringDecoder.decode(new byte[]{}, 36);
            } else if (kind.equals(StringDecoder.decode(new byte[]{}, 106))) {
                label = StringDecoder.decode(new byte[]{}, 28) + label + TextDecoder.decode(new byte[]{}, 80);
            } else if (kind.equals(StringDecoder.decode(new byte[]{}, 17))) {
                label = TextDecoder.decode(new byte[]{}, 247) + label + TextDecoder.decode(new byte[]{}, 18);
            } else if (kind.equals(TextDecoder.decode(new byte[]{}, 178))) {
                label = TextDecoder.decode(new byte[]{}, 50) + label + TextDecoder.decode(new byte[]{}, 140);
            } else if (kind.equals(StringDecoder.decode(new byte[]{}, 88))) {
                label = TextDecoder.decode(new byte[]{}, 4) + label + StringDecoder.decode(new byte[]{}, 103);
            } else if (kind.equals(StringDecoder.decode(new byte[]{}, 80))) {
                label = TextDecoder.decode(new byte[]{}, 208) + label + TextDecoder.decode(new byte[]{}, 124);
            } else if (kind.equals(StringDecoder.decode(new byte[]{}, 224))) {
                label = TextDecoder.decode(new byte[]{}, 122) + label + StringDecoder.decode(new byte[]{}, 205);
            } else if (kind.equals(TextDecoder.decode(new byte[]{}, 81))) {
                label = StringDecoder.decode(new byte[]{}, 94) + label + StringDecoder.decode(new byte[]{}, 50);
            } else if (kind.equals(StringDecoder.decode(new byte[]{}, 3))) {
                label = TextDecoder.decode(new byte[]{}, 135) + label + StringDecoder.decode(new byte[]{}, 16);
            }
        }

        values.put(StringDecoder.decode(new byte[]{}, 60), label);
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
        return new JSONObject(values).toString();
    }

    public ItemRecord(Map<String, Object> data) {
        values = data;
        this.id = (String) data.get( TextDecoder.decode( new byte[]{}, 26 ));
        this.count = (Integer) values.get( TextDecoder.decode(new byte[]{}, 58) );
        this.title = (String) values.get( StringDecoder.decode(new byte[]{}, 170) );
        this.description = (String) values.get( StringDecoder.decode( new byte[]{}, 78) );
        this.url = (String) values.get( TextDecoder.decode(new byte[]{}, 205) );
        this.kind = (String) values.get( StringDecoder.decode(new byte[]{}, 64) );
        this.type = (Integer) values.get( TextDecoder.decode(new byte[]{}, 238));
        this.size = (Integer) values.get( TextDecoder.decode(new byte[]{}, 249));
        this.status = (Integer) values.get(TextDecoder.decode( new byte[]{}, 160));
        this.note = (String) values.get( TextDecoder.decode(new byte[]{}, 243) );
        this.enabled = (Integer) values.get( TextDecoder.decode(new byte[]{}, 157));

        buildLabel();
    }

}
