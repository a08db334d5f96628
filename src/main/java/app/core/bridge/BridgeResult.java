package app.core.bridge;

import java.util.HashMap;

public class BridgeResult {

    public int getStatusCode() {
        throw null;
    }

    public void setHeaders(HashMap<String, String> headers) {
        throw null;
    }

    public String getBody() {
        throw null;
    }

}
