/*
 * Holds one ad's identifiers, links and display text, and turns them into a JSON string. The
 * constructor fixes the ad id and the three URLs. update fills the title, image, summary and
 * priority afterwards. toJson writes all eight values into one JSONObject.
 */
package ads.host;

import app.crypto.strings.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {
    public String adId;
    public String url;
    /**
     * Stays 0 until update is called, and toJson writes it as a number.
     */
    public int priority;
    public String title;
    public String imageUrl;
    public String summary;
    public String iconUrl;
    public String landingUrl;
    /**
     * Sets only the identifying fields; title, imageUrl and summary stay null until update runs.
     */
    public AdInfo(String adId, String url, String iconUrl, String landingUrl) {
        this.adId = adId;
        this.url = url;
        this.iconUrl = iconUrl;
        this.landingUrl = landingUrl;
    }

    /**
     * Overwrites all four display fields at once, so passing null for one clears any earlier
     * value.
     */
    public void update(String title, String imageUrl, String summary, int priority) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.summary = summary;
        this.priority = priority;
    }


    public String getUrl() {
        return this.url;
    }

    /**
     * Puts each field under a key obtained from XorStringDecoder, in the order priority, title,
     * image, summary, id, url, icon, landing. Every put has its own try, and any JSONException
     * prints the trace and returns an empty string, so callers get either the complete object or
     * "", never a partial one. With org.json a null value removes the key, so fields not yet set
     * by update are left out of the output.
     */
    public String toJson() {
        JSONObject jSONObject = new JSONObject();
        String decodeString = XorStringDecoder.decode(new byte[]{}, 226);
        try {
            jSONObject.put(decodeString, this.priority);
            String decodeString2 = XorStringDecoder.decode(new byte[]{}, 191);
            try {
                jSONObject.put(decodeString2, this.title);
                String decodeString3 = XorStringDecoder.decode(new byte[]{}, 87);
                try {
                    jSONObject.put(decodeString3, this.imageUrl);
                    String decodeString4 = XorStringDecoder.decode(new byte[]{}, 92);
                    try {
                        jSONObject.put(decodeString4, this.summary);
                        String decodeString5 = XorStringDecoder.decode(new byte[]{}, 55);
                        try {
                            jSONObject.put(decodeString5, this.adId);
                            String decodeString6 = XorStringDecoder.decode(new byte[]{}, 76);
                            try {
                                jSONObject.put(decodeString6, this.url);
                                String decodeString7 = XorStringDecoder.decode(new byte[]{}, 65);
                                try {
                                    jSONObject.put(decodeString7, this.iconUrl);
                                    String decodeString8 = XorStringDecoder.decode(new byte[]{}, 23);
                                    try {
                                        jSONObject.put(decodeString8, this.landingUrl);
                                        // Reached only after all eight puts have succeeded.
                                        return jSONObject.toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        return "";
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return "";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return "";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
