/*
 * Holds a label, a value and an integer level, and renders them either as a JSON object string
 * through toJson or as a brace-terminated text form through toString.
 */
package app.ads.json;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRecord {
    public String label;
    public String value;
    public int level;

    public String toJson() {
        JSONObject json = new JSONObject();
        // A JSONException from any put is caught and ignored, so toJson still returns a string
        // holding whatever entries were added before the failure.
        try {
            json.put(CipherStringsKt.decode(new byte[]{}, 136), label);
            json.put(CipherStringsKt.decode(new byte[]{}, 44), value);
            json.put(CipherStringsKt.decode(new byte[]{}, 65), level);
        } catch (JSONException ignored) {

        }
        return json.toString();
    }

    @Override
    public String toString() {
        return XorStringDecoder.decode(new byte[]{}, 219) + label + "'"
                + XorStringDecoder.decode(new byte[]{}, 168) + value + "'"
                + XorStringDecoder.decode(new byte[]{}, 196) + level + "}";
    }
}
