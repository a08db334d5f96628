package app.net.auth;

import java.net.HttpURLConnection;
import java.util.ArrayDeque;

import app.net.http.HttpHelper;
import app.settings.AppSettings;
import app.task.ExecutorManager;

/**
 * Sends the game's messages to the stats server ({@code stats_message_url} in the settings), one after
 * another and in order; a message the server does not take waits for the next one.
 */
public final class MessageSender {
    private static final MessageSender SHARED = new MessageSender();

    private final ArrayDeque<String> queue = new ArrayDeque<>();

    public static MessageSender getShared() {
        return SHARED;
    }

    public void enqueue(String message) {
        synchronized (queue) {
            queue.add(message);
        }
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                sendQueued();
            }
        });
    }

    /** Runs on the executor's one thread, so the head stays the same while it is posted. */
    private void sendQueued() {
        String url = AppSettings.getInstance().getText("stats_message_url");
        while (true) {
            String message;
            synchronized (queue) {
                message = queue.peek();
            }
            if (message == null
                    || new HttpHelper().postString(url, message).getStatusCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            synchronized (queue) {
                queue.poll();
            }
        }
    }
}
