/*
 * Runs payment requests from the host app: each start method checks the installed client's version
 * code, device type and remote config, then either hands off at once, sends a jump command, opens
 * a client container page, or routes the request to finishPay for failure handling. The chosen
 * mode, activity, pay info, callback and option are held in fields until dispatchPay or
 * notifyPayCancel uses them and calls resetState. When payment is paused, resumePending makes
 * onResume dispatch it later. payStarted and payInProgress stop a second startPay or
 * startPayWithInfo while one is still running.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.LastTimeStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.connection.PluginClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 支付实现。
 */
public class PayController {
    /**
     * Mode values kept in payMode; dispatchPay and notifyPayCancel switch on them, and the start
     * methods compare their flag argument with them too.
     */
    private static final int PROT_LEGACY = 0;
    private static final int PROT_WITH_CALLBACK = 1;
    private static final int PROT_WITH_OPTION = 2;

    /**
     * Application context, so holding it does not keep an activity alive after the caller's
     * activity is gone.
     */
    private final Context appContext;
    /**
     * -1 means no pending request; dispatchPay and notifyPayCancel then do nothing except call
     * resetState.
     */
    private int payMode = -1;
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Copied from startJumpPay's flag and used only by the PROT_WITH_OPTION dispatch.
     */
    private int payOption = -1;

    /**
     * payInProgress guards startPayWithInfo and payStarted guards startPay; notifyPayCancel and
     * resetStarted clear them, dispatchPay does not.
     */
    private boolean payInProgress = false;
    private boolean payStarted = false;
    /**
     * Set only by onPayStateChanged when paused; onResume reads it and clears it.
     */
    private boolean resumePending = false;

    public PayController(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Clears everything a dispatch needs, so a second dispatchPay after this finds activity null
     * and returns early. The started flags are cleared here only when the looked-up version code
     * is zero or less.
     */
    private void resetState() {
        payMode = -1;
        payInfo = null;
        payCallback = null;
        payOption = -1;
        activity = null;
        if (Helpers.getAppVersionCode(appContext, XorStringDecoder.xorDecode(new byte[]{}, 48)) <= 0) {
            resetStarted();
        }
    }

    /**
     * True only for a version code in 0..599 on a device where Helpers.isVivoMobile() is true,
     * e.g. 599 gives true, while 600 or -1 give false.
     */
    private boolean isOldVivoVersion() {
        int versionCode = Helpers.getAppVersionCode(appContext, CipherStringsKt.decodeString(new byte[]{}, 176));
        if ((versionCode < 0) || versionCode >= 600) {
            return false;
        }
        return Helpers.isVivoMobile();
    }

    public void resetStarted() {
        payStarted = false;
        payInProgress = false;
    }

    /**
     * Returns true early, changing nothing, when a pay is already started or on an old client, and
     * true for a host that passes the gate below 600. Returns false after sending the jump command
     * or after handing the request to finishPay.
     */
    public boolean startPay(Activity activity, int flag) {
        String state = XorStringDecoder.xorDecode(new byte[]{}, 13) + flag + XorStringDecoder.xorDecode(new byte[]{}, 178) + activity;
        LOG.i(XorStringDecoder.xorDecode(new byte[]{}, 235), state);
        // resetState clears activity, so it must be set again below before finishPay can act on
        // it.
        resetState();
        resumePending = false;
        if (payStarted) {
            return true;
        } else if (isOldVivoVersion()) {
            return true;
        }
        payStarted = true;
        payMode = PROT_LEGACY;
        this.activity = activity;

        int hostVersionCode = Helpers.getAppVersionCode(appContext, CipherStringsKt.decodeString(new byte[]{}, 152));
        String overriddenMinVersion = ConfigManager.getInstance().getConfig(CipherStringsKt.decodeString(new byte[]{}, 47), "");
        // getConfig's default "" parses to false, so blocking is off unless the config says
        // "true".
        boolean checkResultFalseNeedBlock = Boolean.parseBoolean(ConfigManager.getInstance().getConfig(CipherStringsKt.decodeString(new byte[]{}, 169), ""));
        int overriddenVersionCode = -1;
        if (!TextUtils.isEmpty(overriddenMinVersion)) {
            try {
                overriddenVersionCode = Integer.parseInt(overriddenMinVersion);
            } catch (Exception e) {
                LOG.e(XorStringDecoder.xorDecode(new byte[]{}, 22), XorStringDecoder.xorDecode(new byte[]{}, 81), e);
            }
        }
        // Each term is a requirement. For example, flag PROT_WITH_OPTION with host 550 fails, and
        // so does flag PROT_LEGACY with host 700 on another device when the config minimum is
        // "800" and blocking is "true". Both fall through to finishPay(0, true).
        if (hostVersionCode >= 0 && (flag != PROT_LEGACY || hostVersionCode >= 9)
                && (flag != PROT_WITH_OPTION || hostVersionCode >= 600)
                && (Helpers.isVivoMobile() || hostVersionCode >= 600)
                && (Helpers.isVivoMobile() || hostVersionCode >= overriddenVersionCode || !checkResultFalseNeedBlock)) {
            if (hostVersionCode < 600) {
                LOG.i(CipherStringsKt.decodeString(new byte[]{}, 183), XorStringDecoder.xorDecode(new byte[]{}, 17));
                return true;
            }
            // Always true once the check above has returned for versions below 600.
            if (hostVersionCode >= 600) {
                LOG.i(CipherStringsKt.decodeString(new byte[]{}, 85), XorStringDecoder.xorDecode(new byte[]{}, 7));
                sendJumpCommand(activity);
            }
            return false;
        }
        finishPay(0, true);
        LOG.i(CipherStringsKt.decodeString(new byte[]{}, 87), CipherStringsKt.decodeString(new byte[]{}, 185));
        return false;
    }

    /**
     * Stores the activity but leaves payMode as it is, so a failure below is handled according to
     * whatever mode is current.
     */
    public boolean startLegacyPay(Activity activity) {
        this.activity = activity;
        int hostVersionCode = Helpers.getAppVersionCode(activity, XorStringDecoder.xorDecode(new byte[]{}, 153));
        if (hostVersionCode < 3370) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * The three capability checks pass different keys to CommandClient.checkApkAbility and return
     * its answer.
     */
    public boolean canUseNativePay() {
        return CommandClient.getInstance().checkApkAbility(CipherStringsKt.decodeString(new byte[]{}, 32));
    }

    public boolean canUseQuickPay() {
        return CommandClient.getInstance().checkApkAbility(XorStringDecoder.xorDecode(new byte[]{}, 126));
    }

    public boolean canUseWithholdPay() {
        return CommandClient.getInstance().checkApkAbility(XorStringDecoder.xorDecode(new byte[]{}, 58));
    }

    public void onResume() {
        String state = CipherStringsKt.decodeString(new byte[]{}, 31) + payMode + CipherStringsKt.decodeString(new byte[]{}, 71) + resumePending;
        LOG.i(XorStringDecoder.xorDecode(new byte[]{}, 29), state);
        // dispatchPay does not touch resumePending, so it is cleared here whether or not a
        // dispatch ran.
        if (resumePending) {
            dispatchPay();
        }
        resumePending = false;
    }

    private void sendJumpCommand(Activity activity) {
        // Sent under the calling activity's package name, not the application context's.
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    private void dispatchPay() {
        String state = XorStringDecoder.xorDecode(new byte[]{}, 186) + payMode;
        LOG.i(XorStringDecoder.xorDecode(new byte[]{}, 110), state);
        // Without an activity nothing is dispatched and resetState is skipped, so the stored
        // request is kept.
        if (this.activity == null) {
            LOG.e(CipherStringsKt.decodeString(new byte[]{}, 168), XorStringDecoder.xorDecode(new byte[]{}, 21));
            return;
        }
        switch (payMode) {
            case PROT_LEGACY:
                ErrorReporter.getInstance().openUserCenter(this.activity);
                break;
            case PROT_WITH_CALLBACK:
                ErrorReporter.getInstance().startPayChecked(this.activity, this.payInfo, this.payCallback);
                break;
            case PROT_WITH_OPTION:
                ErrorReporter.getInstance().startPayWithOptionInternal(this.activity, this.payInfo, this.payCallback, this.payOption);
                break;
        }
        resetState();
    }

    /**
     * Same gate as startPay but for the PROT_WITH_CALLBACK mode, stored with its pay info and
     * callback. It returns true early when a pay is in progress or when canPayWithVersion accepts
     * the flag.
     */
    public boolean startPayWithInfo(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int flag) {
        resetState();
        resumePending = false;
        if (payInProgress) {
            return true;
        } else if (canPayWithVersion(flag)) {
            return true;
        }
        payInProgress = true;
        payMode = PROT_WITH_CALLBACK;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;

        int hostVersionCode = Helpers.getAppVersionCode(appContext, CipherStringsKt.decodeString(new byte[]{}, 36));
        String overriddenMinVersion = ConfigManager.getInstance().getConfig(XorStringDecoder.xorDecode(new byte[]{}, 204), "");
        boolean checkResultFalseNeedBlock = Boolean.parseBoolean(ConfigManager.getInstance().getConfig(CipherStringsKt.decodeString(new byte[]{}, 165), ""));
        int overriddenVersionCode = -1;
        if (!TextUtils.isEmpty(overriddenMinVersion)) {
            try {
                overriddenVersionCode = Integer.parseInt(overriddenMinVersion);
            } catch (Exception e) {
                LOG.e(CipherStringsKt.decodeString(new byte[]{}, 246), XorStringDecoder.xorDecode(new byte[]{}, 102), e);
            }
        }
        // Orders with a CP order number or withhold payments need newer client versions
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && hostVersionCode < 1800)
                || (payInfo.isWithHoldPay() && hostVersionCode < 2110))) {
            finishPay(0, true);
        } else {
            if (hostVersionCode >= 0 && (flag != PROT_LEGACY || hostVersionCode >= 9)
                    && (flag != PROT_WITH_OPTION || hostVersionCode >= 600)
                    && (Helpers.isVivoMobile() || hostVersionCode >= 600)
                    && (Helpers.isVivoMobile() || hostVersionCode >= overriddenVersionCode || !checkResultFalseNeedBlock)) {
                if (hostVersionCode < 600) {
                    LOG.i(XorStringDecoder.xorDecode(new byte[]{}, 200), CipherStringsKt.decodeString(new byte[]{}, 5));
                    return true;
                }
                if (hostVersionCode >= 600) {
                    LOG.i(CipherStringsKt.decodeString(new byte[]{}, 111), CipherStringsKt.decodeString(new byte[]{}, 63));
                    sendJumpCommand(activity);
                }
                return false;
            }
            finishPay(0, true);
            LOG.i(CipherStringsKt.decodeString(new byte[]{}, 224), XorStringDecoder.xorDecode(new byte[]{}, 235));
        }
        return false;
    }

    public boolean startBaseVersionPay(Activity activity) {
        this.activity = activity;
        int hostVersionCode = Helpers.getAppVersionCode(activity, XorStringDecoder.xorDecode(new byte[]{}, 140));
        // Unlike the other start methods, it does not reset state or set a mode before finishPay
        // may use them.
        if (hostVersionCode < 4200) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    public boolean isSupportedVersion(Context context) {
        int versionCode = Helpers.getAppVersionCode(context, CipherStringsKt.decodeString(new byte[]{}, 219));
        if (versionCode < 5320) {
            return false;
        }
        return true;
    }

    /**
     * Opens a client container page instead of paying directly when the client is too old for this
     * order. It stores the request as PROT_WITH_OPTION and returns false. Otherwise it logs and
     * returns true without storing anything or setting payInProgress.
     */
    public boolean startJumpPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int flag, int chargeType, boolean needToCheckHostActivityComponent) {
        resetState();
        resumePending = false;

        int hostVersionCode = Helpers.getAppVersionCode(appContext, CipherStringsKt.decodeString(new byte[]{}, 45));
        LOG.i(CipherStringsKt.decodeString(new byte[]{}, 207), XorStringDecoder.xorDecode(new byte[]{}, 36) + hostVersionCode);
        boolean needContainer = false;
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && hostVersionCode < 1800) {
            needContainer = true;
        }
        // A missing client (version -1) also lands here, so it always needs the container.
        if (hostVersionCode < 21) {
            needContainer = true;
        }
        if (hostVersionCode < 600 && !Helpers.isVivoMobile()) {
            needContainer = true;
        }
        if (needToCheckHostActivityComponent && hostVersionCode < 1500) {
            needContainer = true;
        }

        // The container is opened from ErrorReporter's current activity, not from the caller's; if
        // that is null, the request is not stored.
        Activity activityForLaunchingContainer = ErrorReporter.getInstance().getCurrentActivity();
        if (needContainer && activityForLaunchingContainer != null) {
            payMode = PROT_WITH_OPTION;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = callback;
            this.payOption = flag;

            Map<String, String> params = new HashMap<String, String>();
            params.put(CipherStringsKt.decodeString(new byte[]{}, 237), String.valueOf(26));
            final boolean needActivityExistForNewVivoContainer = true;
            params.put(CipherStringsKt.decodeString(new byte[]{}, 223), String.valueOf(needActivityExistForNewVivoContainer));
            String url = UrlHelpers.appendParams(CipherStringsKt.decodeString(new byte[]{}, 74), params);
            JumpUtils.jumpToClientActivity(activityForLaunchingContainer, url, appContext.getPackageName(), null);
            return false;
        } else {
            LOG.w(CipherStringsKt.decodeString(new byte[]{}, 118), CipherStringsKt.decodeString(new byte[]{}, 17) + needContainer + XorStringDecoder.xorDecode(new byte[]{}, 89) + activityForLaunchingContainer);
        }
        return true;
    }

    /**
     * Finish pay.
     *
     * @param code          The result code.
     * @param shouldNotify  True if cancellation notification is needed, false otherwise.
     */
    public void finishPay(int code, boolean shouldNotify) {
        if (activity == null) {
            LOG.e(CipherStringsKt.decodeString(new byte[]{}, 51), XorStringDecoder.xorDecode(new byte[]{}, 58));
            return;
        }
        boolean isActivityFinishing = activity.isFinishing();
        String state = XorStringDecoder.xorDecode(new byte[]{}, 101) + code + XorStringDecoder.xorDecode(new byte[]{}, 109) + shouldNotify + XorStringDecoder.xorDecode(new byte[]{}, 163) + payMode + XorStringDecoder.xorDecode(new byte[]{}, 66) + isActivityFinishing;
        LOG.i(XorStringDecoder.xorDecode(new byte[]{}, 84), state);
        // Codes 0 and 101 with a live activity go to the client page below. Any other code, or a
        // finishing activity, is handled here directly, e.g. code 5 with shouldNotify true goes
        // straight to notifyPayCancel.
        if (isActivityFinishing || (code != 0 && code != 101)) {
            if (shouldNotify) {
                notifyPayCancel();
            } else {
                dispatchPay();
            }
            return;
        }
        // The same shouldNotify value is passed on as a URL parameter of the jumped-to page.
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.xorDecode(new byte[]{}, 34), String.valueOf(26));
        params.put(XorStringDecoder.xorDecode(new byte[]{}, 134), String.valueOf(shouldNotify));
        String url = UrlHelpers.appendParams(XorStringDecoder.xorDecode(new byte[]{}, 103), params);
        JumpUtils.jumpToClientActivity(this.activity, url, appContext.getPackageName(), null);
    }

    public void onPayStateChanged(boolean paused, boolean shouldNotify, int code) {
        String state = CipherStringsKt.decodeString(new byte[]{}, 125) + paused + CipherStringsKt.decodeString(new byte[]{}, 189) + shouldNotify + XorStringDecoder.xorDecode(new byte[]{}, 216) + code;
        LOG.i(XorStringDecoder.xorDecode(new byte[]{}, 251), state);
        // Not paused means finish now: notify a cancel or dispatch the stored request. The pay
        // time is recorded only after a dispatch.
        if (!paused) {
            if (shouldNotify) {
                notifyPayCancel();
            } else {
                dispatchPay();
            }
            if (!shouldNotify) {
                LastTimeStore.getInstance(appContext).recordPayTime(System.currentTimeMillis());
            }
        } else {
            // For a PluginClient session it dispatches at once. That dispatch resets state, so the
            // later onResume dispatch finds no activity and returns.
            if (ErrorReporter.getInstance().getSession() instanceof PluginClient) {
                dispatchPay();
            }
            // Dispatch again once the host resumes.
            resumePending = true;
        }
    }

    /**
     * Reports a -1 result or a cancel depending on mode, clears the guard flag for that mode and
     * shows a toast. PROT_WITH_OPTION has no guard flag to clear.
     */
    private void notifyPayCancel() {
        switch (payMode) {
            case PROT_LEGACY:
                ErrorReporter.getInstance().onLoginCancelled(XorStringDecoder.xorDecode(new byte[]{}, 8));
                payStarted = false;
                Toast.makeText(this.appContext, XorStringDecoder.xorDecode(new byte[]{}, 71), Toast.LENGTH_SHORT).show();
                break;
            case PROT_WITH_CALLBACK:
                ErrorReporter.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                this.payInProgress = false;
                Toast.makeText(appContext, XorStringDecoder.xorDecode(new byte[]{}, 218), Toast.LENGTH_SHORT).show();
                break;
            case PROT_WITH_OPTION:
                ErrorReporter.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, CipherStringsKt.decodeString(new byte[]{}, 220), Toast.LENGTH_SHORT).show();
                break;
        }
        resetState();
    }

    /**
     * True only when flag is PROT_LEGACY, the host version is 9..599 and Helpers.isVivoMobile() is
     * true. startPayWithInfo then returns true without storing the request.
     */
    private boolean canPayWithVersion(int flag) {
        int hostVersionCode = Helpers.getAppVersionCode(appContext, XorStringDecoder.xorDecode(new byte[]{}, 161));
        if (hostVersionCode < 0) {
            return false;
        }
        if (flag == PROT_LEGACY && hostVersionCode < 600 && hostVersionCode >= 9) {
            return Helpers.isVivoMobile();
        }
        return false;
    }

}
