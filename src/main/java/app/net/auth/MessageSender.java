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

    private void sendQueued() {
        String url = AppSettings.getInstance().getText("stats_message_url");
        synchronized (queue) {
            while (!queue.isEmpty()
                    && new HttpHelper().postString(url, queue.peek()).getStatusCode() == HttpURLConnection.HTTP_OK) {
                queue.poll();
            }
        }
    }
}
