package app.net.callback.listener;

/**
 * The account's answers: the login's data (type, user id, token), a failure code, or the end of the
 * account (logout).
 */
public interface FullCallback {
    void onData(String type, String userId, String token);

    void onCode(int code);

    void onComplete();
}
