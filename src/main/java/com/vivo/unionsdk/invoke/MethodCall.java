package com.vivo.unionsdk.invoke;

import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import app.crypto.strings.ooOOoo0;
import app.crypto.strings.ooooo0o0;

public class MethodCall {
    private Method method;
    private Object[] args;

    public MethodCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object instance) {
        try {
            method.invoke(instance, args);
            LOG.d(ooooo0o0.oO0OOoo(new byte[]{}, 90), ooOOoo0.oO0OOoo(new byte[]{}, 58) + method.getName());
        } catch (Throwable e) {
            LOG.d(ooOOoo0.oO0OOoo(new byte[]{}, 217), ooooo0o0.oO0OOoo(new byte[]{}, 85) + method.getName());
            // Failures are reported as crashes, except for one excluded method
            if (!ooooo0o0.oO0OOoo(new byte[]{}, 32).equals(method.getName())) {
                ActivityInfoRegistry
                        .getInstance()
                        .getCrashReporter()
                        .onCrash(e);
            }
        }
    }

}
