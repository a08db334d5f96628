package ads.host;

import app.crypto.strings.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {
    public String adId;
    public String url;
    public int priority;
    public String title;
    public String imageUrl;
    public String summary;
    public String iconUrl;
    public String landingUrl;
    public AdInfo(String adId, String url, String iconUrl, String landingUrl) {
        this.adId = adId;
        this.url = url;
        this.iconUrl = iconUrl;
        this.landingUrl = landingUrl;
    }

    public void update(String title, String imageUrl, String summary, int priority) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.summary = summary;
        this.priority = priority;
    }


    public String getUrl() {
        return this.url;
    }

    public String toJson() {
        JSONException e;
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
                                        return jSONObject.toString();
                                    } catch (JSONException e2) {
                                        e = e2;
                                        e.printStackTrace();
                                        return "";
                                    }
                                } catch (JSONException e3) {
                                    e = e3;
                                    e.printStackTrace();
                                    return "";
                                }
                            } catch (JSONException e4) {
                                e = e4;
                                e.printStackTrace();
                                return "";
                            }
                        } catch (JSONException e5) {
                            e = e5;
                            e.printStackTrace();
                            return "";
                        }
                    } catch (JSONException e6) {
                        e = e6;
                        e.printStackTrace();
                        return "";
                    }
                } catch (JSONException e7) {
                    e = e7;
                    e.printStackTrace();
                    return "";
                }
            } catch (JSONException e8) {
                e = e8;
                e.printStackTrace();
                return "";
            }
        } catch (JSONException e9) {
            e = e9;
            e.printStackTrace();
            return "";
        }
    }
}
