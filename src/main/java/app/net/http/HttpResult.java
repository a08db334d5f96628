/*
 * An immutable pair of HTTP status code and response body; HttpHelper builds one with -1 and ""
 * when a request fails.
 */
package app.net.http;

public final class HttpResult {
    private final int statusCode;
    private final String body;

    public HttpResult(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
