/*
 * Single-method callback that hands a BridgeResult to its implementer.
 */
package app.core.bridge;

public interface ResultCallback {
    void onResult(BridgeResult result);
}
