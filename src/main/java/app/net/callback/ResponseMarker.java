package app.net.callback;

/** Marks the request that a timeout belongs to. */
public interface ResponseMarker {
}
