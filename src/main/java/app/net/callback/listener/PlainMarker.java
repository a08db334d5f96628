package app.net.callback.listener;

/**
 * Marks a plain value object of the account side.
 */
public interface PlainMarker {
}
