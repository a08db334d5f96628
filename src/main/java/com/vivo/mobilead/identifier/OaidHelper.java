/*
 * Supplies the app's oaid and vaid identifiers through one shared, lazily created instance. On a
 * manufacturer that isSupportedVendor matches, the getters read the values directly through
 * IdUtil. Otherwise they call initSdk, which asks MdidSdkHelper for an IdSupplier through a
 * dynamic proxy listener and also registers callback with IdCallbackRegistry; both fill the cached
 * fields later. setContext must run before the getters, since every lookup uses the stored
 * context. On the SDK path results arrive asynchronously, so a first call can return null and
 * later calls return the cached value.
 */
package com.vivo.mobilead.identifier;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.provider.IdUtil;
import com.vivo.mobilead.rom.IdCallback;
import com.vivo.mobilead.rom.IdCallbackRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.crypto.strings.XorStringDecoder;

import app.log2.TaggedLog;

/**
 * Default oaid provider
 */
public class OaidHelper {
    /**
     * Set only by setContext and stays null until then; every lookup and SDK start reads it.
     */
    private Context context;
    private String oaid;
    private String vaid;
    /**
     * Set true when callback delivers an oaid and false when it reports an error.
     */
    private boolean sdkReady;
    // -1 until queried; otherwise the result of queryIdSupport
    private int idSupportState = -1;
    /**
     * Stops overlapping SDK starts. It is cleared when the proxy listener is invoked or the SDK
     * setup throws, so a later getter call can start it again.
     */
    private volatile boolean initStarted = false;

    private static volatile OaidHelper instance = null;

    private OaidHelper() {
    }

    /**
     * Check whether the device manufacturer is one whose own id provider is queried directly
     */
    private static boolean isSupportedVendor() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer yields false. Otherwise the lowercased name must contain
        // one marker or start with another.
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.toLowerCase().contains(XorStringDecoder.decode(new byte[]{}, 228)) ||
                    manufacturer.toLowerCase().startsWith(XorStringDecoder.decode(new byte[]{}, 95))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Query the id support state, only on a supported vendor
     *
     * @return -1 if not queried; otherwise 0, 1 or 2
     */
    public int getIdSupportState() {
        // The result is cached after the first query on a supported vendor, because queryIdSupport
        // only returns 0, 1 or 2. On other vendors the value stays -1.
        if (idSupportState == -1 && isSupportedVendor()) {
            idSupportState = queryIdSupport(context);
        }
        return idSupportState;
    }

    public String getVaid() {
        // A null or empty vaid triggers a lookup. On the SDK path this call returns the current
        // value and the listener sets vaid later.
        if (TextUtils.isEmpty(vaid)) {
            if (isSupportedVendor()) {
                vaid = IdUtil.getVaid(context);
            } else {
                initSdk(context);
            }
        }
        return vaid;
    }

    public static OaidHelper getInstance() {
        // Double-checked locking: the volatile field lets other threads see the instance only
        // after it is fully constructed.
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }


    public void setContext(Context context) {
        // Ignores a null context, or one with no application context, and keeps the earlier
        // context.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context;
    }

    /**
     * Receives the oaid from the registry path. It overwrites oaid, so whichever of this and the
     * SDK proxy reports last wins.
     */
    private IdCallback callback = new IdCallback() {

        @Override
        public void onIdReceived(String oaid) {
            sdkReady = true;
            OaidHelper.this.oaid = oaid;
        }

        @Override
        public void onError(Exception e) {
            sdkReady = false;
        }
    };

    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isSupportedVendor()) {
                oaid = IdUtil.getOaid(context);
            } else {
                initSdk(context);
            }
        }
        return oaid;
    }

    public void initSdk(Context context) {
        if (initStarted) {
            return;
        }
        try {
            initStarted = true;
            try {
                // Loads the SDK classes first, so a missing SDK throws here into the catch below
                // instead of failing inside InitSdk.
                Class.forName(XorStringDecoder.decode(new byte[]{}, 166));
                Class.forName(XorStringDecoder.decode(new byte[]{}, 56));
                Class.forName(XorStringDecoder.decode(new byte[]{}, 225));
                // Every method of the listener interface is handled alike: the IdSupplier is taken
                // from the only argument, or from the second of two.
                final IIdentifierListener listener = (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                    private void handleIdSupplier(Object idSupplierResult) {
                        if (null != idSupplierResult && idSupplierResult instanceof IdSupplier) {
                            IdSupplier supplier = (IdSupplier) idSupplierResult;
                            try {
                                oaid = supplier.getOAID();
                                vaid = supplier.getVAID();
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (null != args) {
                            if (args.length == 1) {
                                handleIdSupplier(args[0]);
                            } else if (args.length == 2) {
                                handleIdSupplier(args[1]);
                            }
                        }
                        // Any invocation clears the flag, even one without a supplier, so a later
                        // initSdk can run again.
                        initStarted = false;
                        return null;
                    }
                });
                MdidSdkHelper.InitSdk(context, true, listener);

            } catch (Throwable e) {
                // Allows a retry after the SDK setup fails; the callback registration below still
                // runs.
                initStarted = false;
                TaggedLog.logError(XorStringDecoder.decode(new byte[]{}, 228), XorStringDecoder.decode(new byte[]{}, 125));
            }
            // Runs on every initSdk call that gets past the initStarted check, including after an
            // SDK failure.
            IdCallbackRegistry.register(context, callback);
        } catch (Exception e) {

        }
    }

    /**
     * Maps the stored support value to 1 for one marker and 0 for another. Any other value, or an
     * exception while reading it, gives 2.
     */
    private int queryIdSupport(Context context) {
        try {
            String supportValue = IdUtil.readSupportValue(context);
            if (XorStringDecoder.decode(new byte[]{}, 156).equals(supportValue)) {
                return 1;
            } else if (XorStringDecoder.decode(new byte[]{}, 231).equals(supportValue)) {
                return 0;
            }
        } catch (Exception exception) {

        }
        return 2;
    }
}
