package com.vivo.unionsdk.receiver;

import android.content.Context;

import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.open.shared.ISdkClient;

/**
 * Checks the SDK's integration: that one copy of the SDK's API is loaded, and, when the game asks for the
 * self-check, that its manifest matches the SDK's spec (which throws, listing the problems).
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void verifyInterfaces() {
        if (ISdkClient.class.getClassLoader() != SdkInitializer.class.getClassLoader()) {
            throw new IllegalStateException("the SDK's API is bundled twice");
        }
    }

    public static void initialize(Context context) {
        if (ErrorReporter.getInstance().isSelfCheck()) {
            new AssetConfigChecker(context).doTask();
        }
    }
}
