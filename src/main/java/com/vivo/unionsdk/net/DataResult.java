/*
 * A plain holder with no checks. code stays 0 and message and map stay null until set, and getMap
 * returns the stored map itself.
 */
package com.vivo.unionsdk.net;

import java.util.Map;

/**
 * A parsed server answer: its code, message and values.
 */
public class DataResult {
    private int code;
    private String message;
    private Map<String, String> map;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
