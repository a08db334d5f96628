/*
 * Singleton linking the app to the SDK. It queues callbacks waiting for the account name and
 * answers them once, either at once or after a two-second delay depending on a stored flag. It
 * registers a missed-order handler that reports recovered orders as complete. It relays login,
 * cancel and logout events to a caller's listener and to a shared one, and it passes privacy
 * consent to the SDK only on a first run.
 */
package app.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics.SdkManager;
import app.assets.secure.LogHelper;
import app.assets.secure.MainHandler;
import app.assets.secure.PrefsStore;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.net.callback.listener.FullCallback;
import app.core.bridge.StringCallback;

/**
 * 账号
 */
public class AccountManager {


    public static AccountManager instance;


    public String accountName;


    /**
     * Kept in memory only, so it is false again in every new process.
     */
    public boolean isAgreedPrivacy;

    /**
     * Shared second listener, read through getAccountListener and skipped while null.
     */
    public FullCallback accountListener;


    /**
     * Copy-on-write lets dispatchResult remove entries while it loops over a snapshot.
     */
    public CopyOnWriteArrayList<StringCallback> pendingList = new CopyOnWriteArrayList<>();

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * A callback added twice is queued once. The dispatch that follows answers every queued
     * callback, not only this one.
     */
    public void addCallback(StringCallback callback) {
        if (!pendingList.contains(callback)) {
            pendingList.add(callback);
        }

        // When the stored flag is true the name goes out at once. Otherwise it waits 2000 ms on
        // the main handler and is read when the delay ends, not when it was posted.
        if (PrefsStore.getBoolean(XorStringDecoder.decodeString(new byte[]{}, 128), false)) {
            dispatchResult(accountName);
        } else {
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchResult(accountName);
                }
            }, 2000);

        }


    }

    /**
     * Each queued callback is answered once and removed, so it must be added again to receive a
     * later result.
     */
    public void dispatchResult(String account) {
        accountName = account;
        // A null or empty argument is replaced by the stored account value.
        if (account == null || account.isEmpty()) {
            accountName = PrefsStore.getString(XorStringDecoder.decodeString(new byte[]{}, 175), "");
        }
        if (pendingList == null) {
            return;
        }
        // Callbacks added during this loop are not in the snapshot; they wait for the next
        // dispatch. Null entries are removed without being called.
        for (StringCallback callback : pendingList) {
            if (callback != null) {
                callback.onResult(accountName);
            }
            pendingList.remove(callback);
        }
    }

    /**
     * 上报
     */
    public void registerMissOrderHandler(Context context) {
        // Any Throwable from registration is caught and logged, not thrown to the caller.
        try {
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 5), CipherStringsKt.decodeString(new byte[]{}, 173));
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List<OrderResultInfo> infoList) {

                    LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 118), XorStringDecoder.decodeString(new byte[]{}, 58) + infoList);
                    // A null or empty list ends here, with no report sent.
                    if (infoList == null || infoList.size() == 0) {
                        return;
                    }
                    List<String> transNoList = new ArrayList<>();
                    for (int i = 0; i < infoList.size(); i++) {
                        if (infoList.get(i) != null) {
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 235), XorStringDecoder.decodeString(new byte[]{}, 128) + infoList.get(i).getCpOrderNumber());
                            // Only non-null entries with a non-empty price add their transaction
                            // number. If every entry is filtered out, an empty list is still
                            // reported.
                            if (!TextUtils.isEmpty(infoList.get(i).getProductPrice())) {
                                transNoList.add(infoList.get(i).getTransNo());
                            }
                        }
                    }
                    LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 74), XorStringDecoder.decodeString(new byte[]{}, 21) + transNoList.size());
                    VivoUnionSDK.reportOrderComplete(transNoList);

                }
            });
        } catch (Throwable ex) {
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 123), CipherStringsKt.decodeString(new byte[]{}, 219) + ex);
        }
    }

    public void registerAccountCallback(Activity context, final FullCallback listener) {
        // Each SDK event goes first to the listener passed here, then to the shared
        // accountListener; either may be null.
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 161), CipherStringsKt.decodeString(new byte[]{}, 67));
        VivoUnionSDK.registerAccountCallback(context, new VivoAccountCallback() {

            @Override

            public void onVivoAccountLogin(String openId, String nickName, String userName) {

                LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 137), CipherStringsKt.decodeString(new byte[]{}, 147) + nickName);
                // Maps nickName to username, userName to userId and openId to token.
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setUsername(nickName);
                accountInfo.setUserId(userName);
                accountInfo.setToken(openId);
                // saveAccount returns its argument unchanged, so this login is not stored and the
                // pending callbacks are not answered.
                saveAccount(accountInfo);

                if (listener != null) {
                    listener.onData(openId, nickName, userName);
                }
                if (getAccountListener(AccountManager.this) != null) {
                    getAccountListener(AccountManager.this).onData(openId, nickName, userName);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 12), XorStringDecoder.decodeString(new byte[]{}, 215));

                if (listener != null) {
                    listener.onComplete();
                }
                if (getAccountListener(AccountManager.this) != null) {
                    getAccountListener(AccountManager.this).onComplete();
                }

            }

            @Override
            public void onVivoAccountLogout(int code) {
                LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 247), XorStringDecoder.decodeString(new byte[]{}, 147) + code);
                if (listener != null) {
                    listener.onCode(code);
                }
                if (getAccountListener(AccountManager.this) != null) {
                    getAccountListener(AccountManager.this).onCode(code);
                }
            }
        });
    }


    public static AccountInfo saveAccount(AccountInfo accountInfo) {
        return accountInfo;
    }

    public static FullCallback getAccountListener(AccountManager accountManager) {
        return accountManager.accountListener;
    }


    public static String getAccountName(AccountManager accountManager) {
        return accountManager.accountName;
    }


    public void agreePrivacy(Context context) {

        // Consent is passed to the SDK at most once per instance.
        if (isAgreedPrivacy) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 206), CipherStringsKt.decodeString(new byte[]{}, 97));
            return;
        }
        boolean isFirst = SdkManager.getSharedInstance().isFirstRun();
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 88), CipherStringsKt.decodeString(new byte[]{}, 108) + isFirst);
        // On a run that is not the first, the flag stays false, so every later call repeats this
        // check.
        if (isFirst) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 11), XorStringDecoder.decodeString(new byte[]{}, 144));
            isAgreedPrivacy = true;
            VivoUnionSDK.onPrivacyAgreed(context);
        }
    }

}
