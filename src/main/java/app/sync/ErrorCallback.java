package app.sync;

/** Told when the stats upload fails. */
public interface ErrorCallback {
    void onError(String message);
}
