/*
 * A callback with one method that receives a result as a String.
 */
package app.cdkey.bridge;

public interface ResultCallback {
    void onResult(String result);
}
