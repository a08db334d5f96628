/*
 * Turns the integration spec XML into a ConfigSpec by walking the start tags with a pull parser
 * and sorting each named element into the list for its tag. Any parse or read error discards the
 * partial result and returns null, so callers must check for null. The stream is not closed here,
 * so closing it is left to the caller.
 */
package com.vivo.unionsdk.receiver;

import android.content.Context;
import android.util.Xml;

import com.vivo.unionsdk.utils.LOG;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the integration spec, an XML list of elements with a {@code name} (and for meta-data a
 * {@code value}): {@code activity}, {@code excluded-activity}, {@code excluded-receiver}, {@code service},
 * {@code excluded-component}, {@code meta-data}, {@code string}, {@code id}, {@code drawable}.
 */
public final class ManifestParser {
    private ManifestParser() {
    }

    public static ConfigSpec parse(Context context, InputStream in) {
        ConfigSpec spec = new ConfigSpec();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only start tags carry the attributes; text, end tags and other events are passed
                // over.
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getAttributeValue(null, "name");
                // An element without a name attribute, such as a bare root element, adds nothing
                // to the spec.
                if (name == null) {
                    continue;
                }
                // Tags are matched exactly and case-sensitively; an unknown tag that has a name is
                // ignored, and a repeated element is added again.
                switch (parser.getName()) {
                    case "activity":
                        spec.activities.add(new ActivityComponentInfo(name));
                        break;
                    case "excluded-activity":
                        spec.excludedActivities.add(new ActivityComponentInfo(name));
                        break;
                    case "excluded-receiver":
                        spec.excludedReceivers.add(new ActivityComponentInfo(name));
                        break;
                    case "service":
                        spec.requiredServices.add(new ComponentEntry(name));
                        break;
                    case "excluded-component":
                        spec.excludedComponents.add(new ComponentEntry(name));
                        break;
                    case "meta-data":
                        // A missing value attribute gives a null expected value.
                        spec.metaDataEntries.add(new ExtraEntry(name, parser.getAttributeValue(null, "value")));
                        break;
                    case "string":
                        spec.stringNames.add(name);
                        break;
                    case "id":
                        spec.idNames.add(name);
                        break;
                    case "drawable":
                        spec.drawableNames.add(name);
                        break;
                    default:
                        break;
                }
            }
            // This is reached only after END_DOCUMENT, so a returned spec covers the whole file.
            return spec;
        } catch (Exception e) {
            LOG.e("ManifestParser", "bad spec", e);
            return null;
        }
    }
}
