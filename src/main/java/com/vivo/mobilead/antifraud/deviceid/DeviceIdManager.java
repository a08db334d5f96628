/*
 * Builds an encoded device-id payload, sends it to a server, parses the reply and gives callers
 * the best id string available. The single instance is created when InstanceHolder is first used.
 * Its constructor wires three parts: a poll task, a server callback, and a RequestConfig that
 * points back at this object as both id provider and app-info provider. triggerRefresh runs the
 * poll task, which waits in one-second steps while the server config allows more attempts, then
 * resets its counter and starts a submission task. The callback accepts or rejects the reply,
 * updates retry settings and the cached id, and reports failures as mapped error codes.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.device.DeviceState;
import com.vivo.mobilead.antifraud.util.PayloadEncoder;
import com.vivo.mobilead.antifraud.util.StringDecoder;
import com.vivo.mobilead.antifraud.http.HttpRequest;
import com.vivo.mobilead.antifraud.http.HttpRequest.HttpCallback;
import com.vivo.mobilead.antifraud.report.AntiFraudReporter;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.report.ContextHolder$1;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.report.retry.RetryConfigStore;
import com.vivo.mobilead.antifraud.report.sender.ReportSender;
import com.vivo.mobilead.antifraud.thread.ThreadManager;
import com.vivo.mobilead.antifraud.thread.ThreadTask;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

public class DeviceIdManager implements IdProvider, AppInfoProvider {
    private static final int ERROR_CODE_GENERIC = -1;
    private static final int ERROR_CODE_RETRY = -2;
    private static final int ERROR_CODE_OTHER = -3;
    /**
     * Counts poll passes. The poll task increments it before each reschedule and sets it back to
     * zero once it stops waiting.
     */
    private AtomicInteger attemptCounter;
    private RequestConfig requestConfig;
    private ThreadTask pollTask;
    private static int defaultErrorCode = -4;
    private HttpCallback serverRequest;
    private static final String NULL_PLACEHOLDER = null;

    private DeviceIdManager() {
        this.attemptCounter = new AtomicInteger(0);
        final DeviceIdManager outer = this;
        // Poll task created with sync true and priority 1.
        this.pollTask = new ThreadTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ServerConfig config = ContextHolder.getInstance().getConfig();
                    // Reschedules itself until the configured attempt limit is reached.
                    if (config != null && config.getRetryLimit() > 0 && !DeviceState.isDisabled() &&
                            DeviceIdManager.getAttemptCounter(outer).incrementAndGet() <= config.getRetryLimit()) {
                        // Reposts itself with a 1000 ms delay. With a limit of 3, passes one to
                        // three raise the counter to 1, 2 and 3 and reschedule, and the fourth
                        // pass reaches 4 and falls through. When the config is null, the limit is
                        // zero or the device is disabled, the counter is not touched and
                        // submission starts at once.
                        ThreadManager.getInstance().postDelayed(this, 1, 1000L, false);
                        return;
                    }
                    // The reset gives the next triggerRefresh a fresh countdown.
                    DeviceIdManager.getAttemptCounter(outer).set(0);
                    RequestConfig config2 = DeviceIdManager.getRequestConfig(outer);
                    boolean syncEnabled = config2.syncEnabled;
                    // Nothing is sent unless auto refresh is on.
                    if (VivoAntiFraud.option.isAutoRefresh()) {
                        new DeviceIdManager$RequestConfig$1(config2, syncEnabled, config2.priority, false, 0L, false).execute();
                    }
                } catch (Exception ex) {
                }
            }
        };
        // Server callback with sync true and priority 2; it is passed into the RequestConfig, so
        // every submission's reply arrives here.
        this.serverRequest = new HttpCallback<Object>(true, 2) {
            @Override
            public final void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt(XorStringDecoder.decodeString(new byte[]{}, 247));
                    // 1100 is the only status treated as success; any other status goes straight
                    // to onFailure.
                    if (status != 1100) {
                        onFailure("", status);
                        return;
                    }
                    // A successful status is still reported as error -3 when the request state is
                    // cancelled, and the body is not parsed.
                    if (this.state.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(-3);
                        return;
                    }
                    // A body that fails to parse takes the same failure path as a bad status.
                    if (!outer.parseServerResponse(object)) {
                        onFailure("", status);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public final boolean onFailure(String message, int status) {
                // On status 1902 with a retry left, the payload is rebuilt from fresh ids before
                // the superclass handles the failure. With maxRetries 3, retryCount 1 gives 2 < 3
                // and the payload is rebuilt; retryCount 2 gives 3 and the old payload stays.
                if (status == 1902) {
                    HttpRequest.RequestState state = this.state;
                    if (state.retryCount + 1 < state.maxRetries) {
                        int encryptFlag = VivoAntiFraud.option.isEncryptEnabled() ? 1 : 0;
                        String ids = DeviceIdStore.getInstance().buildIds(encryptFlag);
                        this.state.payload = ids.getBytes();
                    }
                }
                boolean handled = super.onFailure(message, status);
                // Only when the superclass reports the failure as handled is the payload forwarded
                // to ReportSender with the state's key and an error sent to the callback.
                if (handled) {
                    ReportSender.getInstance().send(new String(this.state.payload), this.state.key);
                    // Maps the failure status to the error code reported to the callback.
                    int code = status != 0 && status != 1 ? status != 2 && status != 3 ? -3 : -2 : -1;
                    // For example, status 1 gives -1, status 3 gives -2, and 1902 gives -3. The
                    // code is delivered only when a server-id callback is registered.
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(code);
                    }
                }
                return handled;
            }
        };
        // Passing this object as both providers means submissions take their payload from
        // getEncodedIds and their package value from getPackageName.
        this.requestConfig = new RequestConfig(this, this, true, 1, this.serverRequest, "");
    }

    /**
     * The byte is ignored. This constructor only lets InstanceHolder reach the private one, which
     * does the wiring.
     */
    public DeviceIdManager(byte b) {
        this();
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null for an empty value, and an empty prefix becomes a decoded default. A value that
     * already starts with a decoded marker is returned unchanged. Otherwise the result is prefix
     * plus value. A decoded leader chosen by alternate goes in front, unless the prefix starts
     * with another marker, in which case there is no leader. A prefix equal to the value is
     * swapped for a decoded substitute first.
     */
    public static String joinWithPrefix(String prefix, String value, boolean alternate) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (TextUtils.isEmpty(prefix)) {
            prefix = CipherStringsKt.decodeString(new byte[]{}, 56);
        }
        if (value.startsWith(CipherStringsKt.decodeString(new byte[]{}, 156))) {
            return value;
        }
        StringBuilder builder;
        if (prefix.startsWith(XorStringDecoder.decodeString(new byte[]{}, 120))) {
            builder = new StringBuilder();
        } else {
            if (prefix.equals(value)) {
                prefix = CipherStringsKt.decodeString(new byte[]{}, 178);
            }
            if (alternate) {
                builder = new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 181));
            } else {
                builder = new StringBuilder(XorStringDecoder.decodeString(new byte[]{}, 121));
            }
        }
        return builder.append(prefix).append(value).toString();
    }

    public static AtomicInteger getAttemptCounter(DeviceIdManager manager) {
        return manager.attemptCounter;
    }

    public static RequestConfig getRequestConfig(DeviceIdManager manager) {
        return manager.requestConfig;
    }

    /**
     * Both keys default to -1, so the save happens only when both are present and non-negative.
     * The store receives them with the second value first.
     */
    private static void applyConfigFromJson(JSONObject object) {
        int firstValue = object.optInt(CipherStringsKt.decodeString(new byte[]{}, 247), -1);
        int secondValue = object.optInt(XorStringDecoder.decodeString(new byte[]{}, 10), -1);
        if (firstValue >= 0 && secondValue >= 0) {
            RetryConfigStore.getInstance().save(secondValue, firstValue);
        }
    }

    /**
     * The work runs on a new plain thread, so this returns at once and the result reaches the
     * callback later.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean refresh) {
        new Thread(new DeviceIdManager$2(this, refresh, callback)).start();
    }

    /**
     * Returns false when the nested object is missing, the id is empty or parsing throws. Retry
     * values are saved even when the id turns out empty. Once an id is present, it returns true
     * even if saving or notifying throws.
     */
    public final boolean parseServerResponse(JSONObject object) {
        boolean success = true;
        String serverId;
        try {
            JSONObject jsonObject = object.getJSONObject(StringDecoder.decode(XorStringDecoder.decodeString(new byte[]{}, 233)));
            serverId = jsonObject.optString(StringDecoder.decode(XorStringDecoder.decodeString(new byte[]{}, 115)));
            int firstValue = jsonObject.optInt(XorStringDecoder.decodeString(new byte[]{}, 46), -1);
            int secondValue = jsonObject.optInt(CipherStringsKt.decodeString(new byte[]{}, 176), -1);
            if (firstValue >= 0 && secondValue >= 0) {
                RetryConfigStore.getInstance().save(secondValue, firstValue);
            }
            if (TextUtils.isEmpty(serverId)) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        try {
            DeviceIdManager2.getInstance().saveIdentifier(serverId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                // The cache is filled only when a callback is registered. getDeviceId reads this
                // cache before anything else.
                ContextHolder$1.cachedId = serverId;
                VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 88)).append(serverId).toString());
            }
            ThreadManager.releaseAll();
            return success;
        } catch (Exception ex) {
            return success;
        }
    }

    /**
     * Synchronized so concurrent callers see one cache update. It tries sources in order: the
     * cached id, the package hash id (cached on a hit), the stored id, and then freshly built ids.
     * Each result is preceded by its own decoded tag, so the source can be told apart. When every
     * source fails, it returns an encoded exception report.
     */
    public final synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(ContextHolder$1.cachedId)) {
            return new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 211)).append(ContextHolder$1.cachedId).toString();
        }
        String hashId = DeviceIdManager2.getInstance().getPackageHashId();
        if (!TextUtils.isEmpty(hashId)) {
            ContextHolder$1.cachedId = hashId;
            return new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 215)).append(ContextHolder$1.cachedId).toString();
        }
        String storedId = DeviceIdStore.getInstance().getStoredId();
        if (!TextUtils.isEmpty(storedId)) {
            return new StringBuilder(XorStringDecoder.decodeString(new byte[]{}, 127)).append(storedId).toString();
        }
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // With no option set, an IllegalAccessException is reported and its encoded report
        // returned. If encoding throws, the fallback is Base64 of the message plus the exception
        // text.
        if (option == null) {
            String message = StringDecoder.decode(XorStringDecoder.decodeString(new byte[]{}, 86));
            try {
                return new StringBuilder(XorStringDecoder.decodeString(new byte[]{}, 49)).append(PayloadEncoder.encode(AntiFraudReporter.getInstance().reportException(new IllegalAccessException(message)).getBytes())).toString();
            } catch (Exception ex) {
                return new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 95)).append(Base64.encodeToString((message + CipherStringsKt.decodeString(new byte[]{}, 225) + ex).getBytes(), 0)).toString();
            }
        }
        int encryptFlag = option.isEncryptEnabled() ? 1 : 0;
        String ids = DeviceIdStore.getInstance().buildIds(encryptFlag);
        // Empty ids skip this branch and end in the IllegalStateException report below.
        if (!TextUtils.isEmpty(ids)) {
            try {
                return new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 216)).append(PayloadEncoder.encode(ids.getBytes())).toString();
            } catch (Exception ex) {
                // When encoding the ids fails, the exception itself is reported; when that also
                // fails, only its text is Base64-encoded.
                try {
                    return new StringBuilder(XorStringDecoder.decodeString(new byte[]{}, 221)).append(PayloadEncoder.encode(AntiFraudReporter.getInstance().reportException(ex).getBytes())).toString();
                } catch (Exception reportEx) {
                    return new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 179)).append(Base64.encodeToString(reportEx.toString().getBytes(), 0)).toString();
                }
            }
        }
        try {
            return new StringBuilder(XorStringDecoder.decodeString(new byte[]{}, 160)).append(PayloadEncoder.encode(AntiFraudReporter.getInstance().reportException(new IllegalStateException()).getBytes())).toString();
        } catch (IOException ex) {
            return new StringBuilder(XorStringDecoder.decodeString(new byte[]{}, 113)).append(Base64.encodeToString(ex.toString().getBytes(), 0)).toString();
        }
    }

    @Override
    public String getEncodedIds() {
        ServerConfig config = ContextHolder.getInstance().getConfig();
        // valid is 0 only when a config exists and says it is invalid; a missing config counts as
        // valid.
        int valid = config != null && !config.isValid() ? 0 : 1;
        // Bit 1 is encryption and bit 2 is validity. Encryption on with a valid or missing config
        // gives 1 | 2 = 3. Encryption off with an invalid config gives 0.
        int flags = (VivoAntiFraud.option.isEncryptEnabled() ? 1 : 0) | (valid != 0 ? 2 : 0);
        return DeviceIdStore.getInstance().buildIds(flags);
    }

    /**
     * Starts the poll cycle described on pollTask; repeated calls share the same attempt counter.
     */
    public final void triggerRefresh() {
        this.pollTask.execute();
    }

    @Override
    public String getPackageName() {
        // The value reported as the package name is the option's channel.
        return VivoAntiFraud.option.getChannel();
    }

    /**
     * Carries the two providers, the id and package name they fill in, the scheduling flags and
     * the reply callback. Its static accessors let the submission task read and write the private
     * fields.
     */
    public static class RequestConfig {
        private String deviceId;
        private AppInfoProvider appInfoProvider;
        private IdProvider idProvider;
        private String packageName = null;
        public boolean syncEnabled;
        public int priority;
        private String serverTag;
        public HttpCallback<?> callback;
        private static String basePackage = "com.vivo.mobilead.antifraud";
        private static String buildType = "release";
        private static String serverSuffix = "";
        private static int statusCode = -1;
        private static String statusMessage = "";
        private static boolean debugMode = false;
        private static boolean encryptEnabled = false;

        public RequestConfig() {
        }

        public RequestConfig(IdProvider idProvider, AppInfoProvider appInfoProvider, boolean syncEnabled, int priority,
                HttpCallback<?> callback, String serverTag) {
            // syncEnabled and priority are fixed at true and 1, and the matching arguments are not
            // stored.
            this.deviceId = null;
            this.appInfoProvider = null;
            this.callback = null;
            this.idProvider = idProvider;
            this.appInfoProvider = appInfoProvider;
            this.syncEnabled = true;
            this.priority = 1;
            this.callback = callback;
            this.serverTag = serverTag;
        }

        public static IdProvider getIdProvider(RequestConfig config) {
            return config.idProvider;
        }

        public static String setDeviceId(RequestConfig config, String deviceId) {
            config.deviceId = deviceId;
            return deviceId;
        }

        /**
         * Each call creates a new submission task, and only when auto refresh is on.
         */
        private void runTask(boolean sync) {
            if (VivoAntiFraud.option.isAutoRefresh()) {
                new DeviceIdManager$RequestConfig$1(this, sync, this.priority, false, 0L, false).execute();
            }
        }

        public static String getPackageName(RequestConfig config) {
            return config.packageName;
        }

        public static String getDeviceId(RequestConfig config) {
            return config.deviceId;
        }

        public static AppInfoProvider getAppInfoProvider(RequestConfig config) {
            return config.appInfoProvider;
        }

        public static String setPackageName(RequestConfig config, String packageName) {
            config.packageName = packageName;
            return packageName;
        }

        public final void execute() {
            runTask(this.syncEnabled);
        }
    }

    // Holds the single shared instance.
    public static final class InstanceHolder {
        /**
         * Built once when the holder class is initialized, which happens on the first getInstance
         * call.
         */
        private static final DeviceIdManager instance = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return instance;
        }
    }
}
