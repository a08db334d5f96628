package com.vivo.mobilead.parse;

/**
 * Base of the ad server's answer parsers.
 */
public abstract class BaseParser {

    /** What a report tells. */
    public enum ParseType {
        CLICK
    }
}
