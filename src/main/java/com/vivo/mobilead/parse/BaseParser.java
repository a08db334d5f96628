package com.vivo.mobilead.parse;

/**
 * Base of the ad server's answer parsers.
 */
public abstract class BaseParser {

    /** What a report tells. */
    public enum ParseType {
        CLICK
    }

    /** The version of the ad server's protocol that the parsers and reports speak. */
    public static final class Version {
        public static final int code = 1;

        private Version() {
        }
    }
}
