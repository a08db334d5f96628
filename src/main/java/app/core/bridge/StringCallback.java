/*
 * Single-method callback that hands a plain string result to its implementer.
 */
package app.core.bridge;

public interface StringCallback {
    void onResult(String result);
}
