/*
 * Holds display and connection settings read from a string map, with numeric fields parsed from
 * text. The constructor fills the string fields and three integers once. The two flags are set
 * only through their setters and start false. Getters return the stored fields unchanged.
 */
package app.settings.model;

import java.util.HashMap;

import app.crypto.strings.XorStringDecoder;

public class ConfigSettings {

    public String url;
    public boolean verbose;
    public boolean enabled;
    public String host;
    public int timeout;
    public int count;
    public int limit;
    public String code;
    public String label;
    public String title;

    /**
     * A null map leaves every field at its Java default: null strings, zero numbers and false
     * flags.
     */
    public ConfigSettings(HashMap<String, String> values) {
        if (values != null) {
            // An absent key gives an empty string rather than null.
            this.title = lookup(values, XorStringDecoder.decode(new byte[]{}, 159), "");
            this.url = lookup(values, XorStringDecoder.decode(new byte[]{}, 212), "");
            this.host = lookup(values, XorStringDecoder.decode(new byte[]{}, 159), "");
            this.label = lookup(values, XorStringDecoder.decode(new byte[]{}, 198), "");
            this.code = lookup(values, XorStringDecoder.decode(new byte[]{}, 119), "");
            // Each integer parses the mapped text or a default string. Non-numeric text, or a key
            // mapped to null, throws NumberFormatException out of the constructor.
            this.count = Integer.parseInt(lookup(values, XorStringDecoder.decode(new byte[]{}, 43), XorStringDecoder.decode(new byte[]{}, 149)));
            this.limit = Integer.parseInt(lookup(values, XorStringDecoder.decode(new byte[]{}, 104), XorStringDecoder.decode(new byte[]{}, 107)));
            this.timeout = Integer.parseInt(lookup(values, XorStringDecoder.decode(new byte[]{}, 26), XorStringDecoder.decode(new byte[]{}, 3)));
        }
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setInterval(long interval) {
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public int getLimit() {
        return this.limit;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public String getUrl() {
        return this.url;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return this.label;
    }

    // Returns the value stored under the key, or the default when the key is absent
    public final String lookup(HashMap<String, String> values, String key, String defaultValue) {
        // A key present with a null value yields null, not the default.
        return values.containsKey(key) ? values.get(key) : defaultValue;
    }

    public String getTitle() {
        return this.title;
    }

    public int getCount() {
        return this.count;
    }

    public String getCode() {
        return this.code;
    }

    public String getHost() {
        return this.host;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
