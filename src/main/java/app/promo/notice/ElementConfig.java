/*
 * Built from the attribute name-value pairs of one parsed XML element.
 */
package app.promo.notice;

import java.util.HashMap;

public class ElementConfig {

    public ElementConfig(HashMap<String, String> attributes) {
    }
}
