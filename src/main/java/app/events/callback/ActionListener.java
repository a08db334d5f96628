/*
 * Callback with two no-argument outcomes, onConfirm and onCancel, for implementers to handle.
 */
package app.events.callback;

public interface ActionListener {
    void onConfirm();
    void onCancel();
}
