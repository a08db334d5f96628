/*
 * Signals that a cookie task has finished; it carries no result.
 */
package com.vivo.unionsdk.account;

public interface CookieCallback {
    void onComplete();
}
