package app.net.http;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpHelper {
    private static final OkHttpClient client = new OkHttpClient();

    /** POSTs the body to the url; status -1 and an empty body when the request fails */
    public HttpResult postString(String url, String body) {
        try (Response response = client.newCall(
                new Request.Builder().url(url).post(RequestBody.create(body, null)).build()).execute()) {
            return new HttpResult(response.code(), response.body().string());
        } catch (Exception e) {
            return new HttpResult(-1, "");
        }
    }
}
