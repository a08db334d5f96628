/*
 * Stores one reflective Method and its arguments so a call can be replayed later against any
 * instance, as CallQueue does with its client. invoke catches every Throwable, logs it and reports
 * it as a crash unless the method name equals one fixed excluded name, so failures never reach the
 * caller.
 */
package com.vivo.unionsdk.invoke;

import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import app.crypto.strings.XorStringDecoder;

public class MethodCall {
    private Method method;
    private Object[] args;

    public MethodCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object instance) {
        try {
            // A wrong instance type or argument count throws here and goes to the catch; an
            // exception thrown by the target arrives wrapped in InvocationTargetException, and
            // that wrapper is what gets reported.
            method.invoke(instance, args);
            LOG.d(XorStringDecoder.decode(new byte[]{}, 90), XorStringDecoder.decode(new byte[]{}, 58) + method.getName());
        } catch (Throwable e) {
            LOG.d(XorStringDecoder.decode(new byte[]{}, 217), XorStringDecoder.decode(new byte[]{}, 85) + method.getName());
            // Failures are reported as crashes, except for one excluded method
            if (!XorStringDecoder.decode(new byte[]{}, 32).equals(method.getName())) {
                ActivityInfoRegistry
                        .getInstance()
                        .getCrashReporter()
                        .onCrash(e);
            }
        }
    }

}
