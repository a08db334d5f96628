package app.cdkey;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import app.net.http.HttpHelper;
import app.net.http.HttpResult;
import app.settings.AppSettings;
import app.task.ExecutorManager;

/**
 * The client of the game's own server (cash wallet, PVP, invites, points wall, game accounts, real name,
 * A/B config, remote config and nodes). Each call is a POST to {@code <server>/<call name>} with its arguments as a
 * JSON array; the server answers a JSON array of values. The server's address is the setting
 * {@code game_server_url}; the game-system calls go to the address the game sets, once it sets one.
 */
final class GameServerClient {
    private volatile String gameSystemUrl;

    void setGameSystemUrl(String url) {
        gameSystemUrl = url;
    }

    /**
     * Sends the call on a background thread, then posts the answer as {@code CodedArgs(code, …)} in the
     * argument types that the game activity reads for that code; no post when {@code code} is negative.
     * A failed request posts -1 for each number and the failure as the first text.
     */
    void call(final int code, final String call, final Object... args) {
        final String url = url(call);
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpResult result = send(url, args);
                if (code >= 0) {
                    EventBus.getDefault().post(new CodedArgs(code, answer(shape(code), result)));
                }
            }
        });
    }

    /**
     * Sends the call after those sent before it and returns the first value of the answer, or null when
     * the request fails. Blocks the caller (the game's thread) until the answer is there.
     */
    String get(String call, final Object... args) {
        final String url = url(call);
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws JSONException {
                HttpResult result = send(url, args);
                return result.getStatusCode() == HttpURLConnection.HTTP_OK
                        ? new JSONArray(result.getBody()).getString(0) : null;
            }
        });
        ExecutorManager.getInstance().post(task);
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
    }

    /** The address of {@code call} (or of one of the server's pages) on the game's server. */
    String url(String call) {
        String server = call.startsWith("gameSystem") && gameSystemUrl != null
                ? gameSystemUrl : AppSettings.getInstance().getText("game_server_url");
        return server + "/" + call;
    }

    private static HttpResult send(String url, Object[] args) {
        return new HttpHelper().postString(url, new JSONArray(Arrays.asList(args)).toString());
    }

    /** The types of the arguments that the game activity's event(CodedArgs) reads for each code: i int, s text. */
    private static String shape(int code) {
        switch (code) {
            case 4:
                return "si";
            case 5:
                return "iis";
            case 6:
            case 13:
            case 16:
                return "ss";
            case 18:
                return "";
            case 23:
                return "sis";
            case 24:
            case 28:
            case 30:
                return "s";
            case 31:
                return "sssss";
            default: // 7, 8, 12, 15
                return "iss";
        }
    }

    private static Object[] answer(String shape, HttpResult result) {
        Object[] args = new Object[shape.length()];
        try {
            if (result.getStatusCode() != HttpURLConnection.HTTP_OK) {
                throw new JSONException("HTTP " + result.getStatusCode());
            }
            JSONArray values = new JSONArray(result.getBody());
            for (int i = 0; i < args.length; i++) {
                args[i] = shape.charAt(i) == 'i' ? (Object) values.getInt(i) : values.getString(i);
            }
        } catch (JSONException e) {
            for (int i = 0; i < args.length; i++) {
                args[i] = shape.charAt(i) == 'i' ? (Object) (-1) : i == shape.indexOf('s') ? e.getMessage() : "";
            }
        }
        return args;
    }
}
