package app.core.bridge;

import java.util.HashMap;

/** What a social agent answers: a status code (0 for success), its data as a map, and a text body. */
public class BridgeResult {
    private final int statusCode;
    private final HashMap<String, String> headers = new HashMap<>();
    private final String body;

    public BridgeResult(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers.putAll(headers);
    }

    public String getBody() {
        return body;
    }

    /** Copies the result's data into {@code map}, which is handed on to the game. */
    public void writeTo(HashMap<String, String> map) {
        map.putAll(headers);
    }

}
