package com.vivo.unionsdk.client;

/**
 * Carries the login in progress to the task that opens the login page.
 */
public class LoginActivityHolder {
    public final LoginRunnable loginRunnable;

    public LoginActivityHolder(LoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }
}
