/*
 * Holds a configuration record made of priority, title, subtitle, footer and an enabled flag,
 * built through the nested ConfigDataBuilder. Callers chain the with methods, then call build(),
 * and the constructor copies each builder field through the static accessors. After construction,
 * only subtitle and footer have setters, although every field stays public.
 */
package app.model.data;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ConfigData {
    /**
     * -1 is only the field initialiser; the constructor always overwrites it with the builder's
     * value, which also defaults to -1.
     */
    public int priority = -1;
    public String title;
    public String subtitle;
    public String footer;
    public boolean enabled = false;

    /**
     * Values are copied at construction, so later changes to the builder leave this object
     * untouched; a null builder throws NullPointerException at the first accessor.
     */
    public ConfigData(ConfigDataBuilder builder) {
        this.priority = ConfigDataBuilder.priorityOf(builder);
        this.title = ConfigDataBuilder.titleOf(builder);
        this.enabled = ConfigDataBuilder.enabledOf(builder);
        this.subtitle = ConfigDataBuilder.subtitleOf(builder);
        this.footer = ConfigDataBuilder.footerOf(builder);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getFooter() {
        return footer;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Concatenates all five fields in a fixed order, with title, subtitle and footer wrapped in
     * single quotes and decoder calls supplying the text between them.
     */
    @Override
    public String toString() {
        return XorStringDecoder.decode(new byte[]{}, 43) + priority + CipherStringsKt.decode(new byte[]{}, 119) + title + "'"
                + XorStringDecoder.decode(new byte[]{},
                92) + enabled + XorStringDecoder.decode(new byte[]{}, 68) + subtitle + "'"
                + XorStringDecoder.decode(new byte[]{}, 84) + footer + "'}";
    }

    /**
     * This builder is mutable and reusable: each build() call captures the current field values in
     * a new ConfigData. It has no footer method, so footer stays null unless the public field is
     * assigned directly or setFooter is called on the result.
     */
    public static class ConfigDataBuilder {
        public int priority = -1;
        public String title;
        public String subtitle;
        public String footer;
        public boolean enabled = false;

        public ConfigDataBuilder() {
        }

        // Static accessors used by ConfigData's constructor
        public static String footerOf(ConfigDataBuilder builder) {
            return builder.footer;
        }

        public static boolean enabledOf(ConfigDataBuilder builder) {
            return builder.enabled;
        }

        public static String subtitleOf(ConfigDataBuilder builder) {
            return builder.subtitle;
        }

        public static int priorityOf(ConfigDataBuilder builder) {
            return builder.priority;
        }

        public static String titleOf(ConfigDataBuilder builder) {
            return builder.title;
        }

        public ConfigDataBuilder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public ConfigDataBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfigDataBuilder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ConfigData build() {
            return new ConfigData(this);
        }

        public ConfigDataBuilder withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }
    }
}
