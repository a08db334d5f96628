/*
 * Routes the game's calls to the app's services: a singleton whose members the game reaches
 * directly or by name through doMethod. Most members forward to the ad manager, the pay managers,
 * the analytics helper, the social agent manager or the game server client, or read device and
 * package data from the activity. initContext must run before any member that uses the activity,
 * because that field stays null until then. A few fields hold state that the game polls later: key
 * enabling, update flags, survey answers and deep-link data. Answers that arrive later come back
 * through a ResponseCallback, an EventBus post or one of those polled fields.
 */
package app.cdkey;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.calsario.AnalyticsHelper;
import com.dalvenor.EventGuard;
import com.pay.agent.PayAgent;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.talmetec.plugins.core.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.torletor.agent.SocialAgentManager;
import com.torletor.api.agent.SocialAgent;

import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.NativeAdProxy;
import ads.layout.CurrentActivityHolder;
import app.ads.nativead.AdEvent;
import app.assets.secure.AssetCrypto;
import app.assets.secure.FileOpener;
import app.core.lib.common.task.DownloadWorker;
import app.core.lib.common.task.TaskEvent;
import app.core.lib.common.task.TaskManager;
import app.assets.secure.ChannelConfig;
import app.assets.secure.DeviceUtils;
import app.assets.secure.LogHelper;
import app.bridge.config.PayConfig;
import app.bridge.config.PayManager;
import app.bridge.config.PayManager2;
import app.bridge.config.PromptDialog;
import app.bridge.config.XmlConfig;
import app.bridge.dialog.ExitDialog;
import app.assets.secure.MainHandler;
import app.assets.secure.MainThreadRunner;
import app.assets.secure.PrefsStore;
import app.core.bridge.BridgeResult;
import app.crypto.strings.XorStringDecoder;
import app.deviceid.client.DeviceIdHelper;
import app.log.LogManager;
import app.model.item.NoticeDialogManager;
import app.net.http.HttpHelper;
import app.net.auth.RemoteConfig;
import app.promo.notice.PromoManager;
import app.settings.AppSettings;
import app.ui.insets.DisplayCutoutHelper;
import notification.NotificationHelper;
import registry.ServiceRegistry;
import registry.events.CdkeyService;

/**
 * The facade that the game (through the game activity) and the app's web pages call: each member hands
 * on to the part of the app that does its work. Results that come later go to the game as EventBus
 * {@link CodedArgs} and {@link ItemRecord} posts. A member whose part is not in the app yet returns
 * nothing (README, "ConfigManager").
 */
public class ConfigManager implements DefaultLifecycleObserver {
    /** The request code of a permission the game asks for; the game activity answers it. */
    static final int PERMISSION_REQUEST = 1;
    /** How long {@link #shockPhone()} vibrates. */
    static final long SHOCK_MILLIS = 200;
    /**
     * Preference key shared by setHideAdFlag and getHideAdFlag; the value is 0 until the game
     * first stores one.
     */
    private static final String HIDE_AD_FLAG = "hide_ad_flag";

    /**
     * Created eagerly with the class; the private constructor keeps this the only instance, so
     * every caller shares the same activity and state fields.
     */
    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * Set by initContext and replaced on each call; members that touch it throw
     * NullPointerException before the first call.
     */
    private Activity activity;
    /**
     * Replaced by a copy in setDeeplinkParams, so later changes to the caller's map do not show up
     * here; getLaunchOption gives "{}" while it is empty.
     */
    private HashMap<String, String> deeplinkParams = new HashMap<>();
    /**
     * Written by a runnable on the main handler and read by getKeyEnable from whatever thread the
     * game calls on, hence volatile.
     */
    private volatile boolean keyEnable;
    /**
     * Generation counter for setKeyEnable: each request takes the next number, and only the
     * runnable holding the latest number may write keyEnable.
     */
    private int keyChange;
    /**
     * Runs in applicationExit before the activity finishes; null means only the finish happens.
     */
    private ExitCallback exitCallback;
    /**
     * Reported as "forceUpdate" by getUpdateInfo; it stays false until setForceUpdate is called.
     */
    private boolean forceUpdate;
    /**
     * Set true by hideUpdateWin; no member shown here sets it back to false.
     */
    private boolean updateWinHidden;
    /**
     * 0 until the survey page opened by openSurveyH5 answers, then 1 for success or 0 for failure;
     * the game reads it through getSurveyResState.
     */
    private int surveyResState;
    /**
     * Same scheme as surveyResState, filled by the page that openQuestionH5 opens.
     */
    private int questionResState;
    /**
     * Takes the server-bound members by method name: get returns text right away, call passes a
     * code as its first argument, and url gives an address.
     */
    private final GameServerClient gameServer = new GameServerClient();

    public interface ResponseCallback {
        /**
         * success is true only for a non-null result with status 0; message is the result's body,
         * or JSON for getUserInfo, and "" when the result is null.
         */
        void onResponse(boolean success, String message);
    }

    public interface ExitCallback {
        /**
         * Called by applicationExit just before the activity finishes.
         */
        void onExit();
    }

    /**
     * Private, so INSTANCE is the only object.
     */
    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The H5 game's call of the member {@code name}: the one of as many parameters as the values given (each
     * map holds one), each value converted to its parameter's type (text, int, boolean). Returns what the
     * member returns; null for a void member or when none fits.
     */
    public Object doMethod(String name, List<Map> arguments) {
        // getMethods lists public members, inherited ones and every overload, in no fixed order.
        // The first member whose name and parameter count match, and whose values convert and
        // invoke, is the one that runs. Example: orderPay with the values "5" and "3" fits
        // orderPay(int,int), orderPay(int,String), orderPay(String,int) and
        // orderPay(String,String), and whichever of them comes first in the array handles the
        // call.
        for (Method method : ConfigManager.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arguments.size()) {
                // A fresh array for each candidate, so a conversion that failed on one overload
                // leaves nothing behind for the next.
                Object[] args = new Object[arguments.size()];
                try {
                    for (int i = 0; i < args.length; i++) {
                        // Only the first value of each map is used, turned into text, so a null
                        // value arrives as "null". An empty map throws NoSuchElementException,
                        // which is not caught here.
                        String value = String.valueOf(arguments.get(i).values().iterator().next());
                        // Uses the same index as the value, so the i-th map fills the i-th
                        // parameter.
                        Class<?> type = method.getParameterTypes()[i];
                        // Integer.valueOf throws NumberFormatException on text like "abc"; that is
                        // an IllegalArgumentException, so the next overload is tried.
                        // Boolean.valueOf never throws and gives false for anything but "true" in
                        // any case. Class.cast fails for primitive types, so members with double,
                        // long or float parameters can never be reached through here, and map or
                        // callback parameters cannot either.
                        args[i] = type == int.class ? Integer.valueOf(value)
                                : type == boolean.class ? Boolean.valueOf(value) : type.cast(value);
                    }
                    // Returns boxed primitives for int, boolean and long members, and null for
                    // void ones. An exception thrown inside the member comes out as
                    // InvocationTargetException, which takes the second catch and ends the search.
                    return method.invoke(this, args);
                } catch (IllegalArgumentException | ClassCastException e) {
                    // a value that is not of this member's types: another member of the name may take it
                } catch (ReflectiveOperationException e) {
                    // A member that threw, or one that could not be accessed, is logged under the
                    // requested name, and no further overload is tried.
                    LogHelper.logThrowable(ConfigManager.class.getSimpleName(), name, e);
                    return null;
                }
            }
        }
        // Reached when no member has the name and count, or when every candidate rejected the
        // values.
        LogHelper.logDebug(ConfigManager.class.getSimpleName(), "no member " + name + " of " + arguments.size() + " parameters");
        return null;
    }

    /** The game has delivered the order: it is reported complete; the orders still unshipped come back. */
    public String consumePayOrder(String p0) {
        // The confirmation is requested before the list is read, so the returned list is taken
        // after PayManager has handled this order.
        PayManager.getInstance().confirmOrder(p0);
        return PayManager.getInstance().getUnshippedOrders();
    }

    public String getAdPositionParam(String adType, String name) {
        return AdManager.getManager().getAdPositionParam(adType, name);
    }

    public String getAndroidId() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAppKey() {
        return DeviceUtils.getMetaData(activity, "appkey");
    }

    public String getAppName() {
        return activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
    }

    public String getAppid() {
        return DeviceUtils.getMetaData(activity, "appid");
    }

    /**
     * Uses only the first text that AssetCrypto loads for the name; a missing asset or no texts
     * gives "".
     */
    public String getAssetsFileData(String name) {
        List<String> texts = AssetCrypto.loadAll(activity, name);
        return texts.isEmpty() ? "" : texts.get(0);
    }

    public String getAutoNodeInfo() {
        // Answered by the game server client on the calling thread; the result is its text as
        // given.
        return gameServer.get("getAutoNodeInfo");
    }

    public String getBuyChannel() {
        return DeviceUtils.getMetaData(activity, "buy_channel");
    }

    public String getBuyUserId() {
        return DeviceUtils.getMetaData(activity, "buy_user_id");
    }

    public String getCLsn() {
        return DeviceUtils.getMetaData(activity, "clsn");
    }

    public String getChannel() {
        // The static context is set first, because resolveChannel reads ChannelConfig after this
        // line.
        ChannelConfig.appContext = activity;
        // The manifest channel is read only while no local channel is known, so a value stored
        // earlier wins over the manifest.
        if (ChannelConfig.localChannel.isEmpty()) {
            ChannelConfig.localChannel = DeviceUtils.getMetaData(activity, "channel");
        }
        // The false argument goes to resolveChannel as given; the chosen channel text comes from
        // ChannelConfig.
        return ChannelConfig.resolveChannel(false);
    }

    public String getCity() {
        return gameServer.get("getCity");
    }

    public String getConfigValue(String key) {
        return PromoManager.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        // Prefixes the key with "vigame.", so getConfigVigameValue("x") reads the promo config key
        // "vigame.x".
        return PromoManager.getInstance().getConfigValue("vigame." + key);
    }

    public String getCountry() {
        // Uses the first locale of the current configuration, which is the user's preferred one;
        // the country may be "" when the locale has none.
        return activity.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public String getCustomSwitch(String key) {
        // Reads the promo config key "custom_switch.<key>", so a key of "a" gives
        // "custom_switch.a".
        return PromoManager.getInstance().getConfigValue("custom_switch." + key);
    }

    public String getDefaultFeeInfo() {
        // Fee type 0 is the default type, as in getDefaultFeeItem and isBillingPointExist.
        return PayManager.getInstance().getFeeInfo(0);
    }

    public String getDefaultFeeItem(String p0) {
        return PayManager.getInstance().getFeeItem(0, p0);
    }

    public String getDefaultFeeItem(int p0) {
        // The int form turns the id into text and shares the String form's lookup, so id 7 and "7"
        // give the same item.
        return getDefaultFeeItem(String.valueOf(p0));
    }

    public String getDnid() {
        return DeviceUtils.getMetaData(activity, "dnid");
    }

    public String getFeeInfoByType(int p0) {
        return PayManager.getInstance().getFeeInfo(p0);
    }

    public String getFeeItemByTypeAndId(int p0, String p1) {
        return PayManager.getInstance().getFeeItem(p0, p1);
    }

    public String getFeeItemByTypeAndId(int p0, int p1) {
        // The id becomes text, so (2, 7) and (2, "7") read the same fee item.
        return getFeeItemByTypeAndId(p0, String.valueOf(p1));
    }

    public String getHostUrl(String value, String methodName) {
        // Both arguments go to the game server's "getHostUrl" in this order.
        return gameServer.get("getHostUrl", value, methodName);
    }

    public String getImei() {
        try {
            // Without the phone-state permission the system throws SecurityException and "" comes
            // back; the system may still return null when access is allowed but no id exists.
            return activity.getSystemService(TelephonyManager.class).getImei();
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getImsi() {
        try {
            // Same permission rule as getImei; the subscriber id may also be null when no SIM is
            // present.
            return activity.getSystemService(TelephonyManager.class).getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getIp() {
        // With no active network, getActiveNetwork gives null and getLinkProperties then gives
        // null, so the result is "".
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        LinkProperties link = connectivity.getLinkProperties(connectivity.getActiveNetwork());
        if (link != null) {
            for (LinkAddress address : link.getLinkAddresses()) {
                // Gives the first IPv4 address that is not loopback; a network with only IPv6
                // addresses gives "".
                if (address.getAddress() instanceof Inet4Address && !address.getAddress().isLoopbackAddress()) {
                    return address.getAddress().getHostAddress();
                }
            }
        }
        return "";
    }

    public String getLanguage() {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** The launch and deep-link data of the last start, as a JSON object. */
    public String getLaunchOption() {
        // Each deep-link pair becomes a string field of the JSON object.
        return new JSONObject(deeplinkParams).toString();
    }

    public String getLsn() {
        return DeviceUtils.getMetaData(activity, "lsn");
    }

    /** The texts of the native ad loaded for the ad position {@code adKey}, as JSON; "" when none is loaded. */
    public String getNativeData(String adKey) {
        // Tries the ad position's parameters in order and uses the first one that has native data
        // loaded.
        for (AdParam param : AdManager.getManager().paramsOf(adKey)) {
            // The proxy's data is cast to AdEvent; anything of another type would throw
            // ClassCastException here.
            AdEvent ad = (AdEvent) NativeAdProxy.getInstance().getNativeData(param.getId());
            if (ad != null) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("title", ad.getTitle());
                data.put("desc", ad.getDesc());
                data.put("iconUrl", ad.getIconUrl());
                data.put("buttonText", ad.getButtonText());
                // The image list is wrapped in a JSONArray so it is written as a nested array, not
                // as the list's toString text.
                data.put("imageList", new JSONArray(ad.getImageList()));
                return new JSONObject(data).toString();
            }
        }
        return "";
    }

    public String getOaid() {
        // Works only after initContext has started the id helper with the same activity.
        return DeviceIdHelper.getDeviceId(activity);
    }

    public String getOpenGLVersion() {
        // The GLES version as text, such as "3.2".
        return activity.getSystemService(ActivityManager.class).getDeviceConfigurationInfo().getGlEsVersion();
    }

    public String getPkgName() {
        return activity.getPackageName();
    }

    public String getPrjid() {
        return DeviceUtils.getMetaData(activity, "prjid");
    }

    public String getRedPacketSwitch() {
        return gameServer.get("getRedPacketSwitch");
    }

    /** The part of the screen free of cutouts, as "left top right bottom". */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        // Reflective failures propagate; through doMethod they arrive wrapped in
        // InvocationTargetException and are logged, with null returned.
        return DisplayCutoutHelper.getSafeAreaRect(activity).flattenToString();
    }

    public String getSignature() {
        try {
            Signature[] signatures = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signing certificate is returned, as the hex text of toCharsString; a
            // package with none gives "".
            return signatures == null || signatures.length == 0 ? "" : signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getSubChannel() {
        return DeviceUtils.getMetaData(activity, "sub_channel");
    }

    public String getTasksActvitys() {
        return gameServer.get("getTasksActvitys");
    }

    public String getUnshippedOrderList() {
        return PayManager.getInstance().getUnshippedOrders();
    }

    /** The app's update as JSON: its package's address, whether it is forced and whether its window is hidden. */
    public String getUpdateInfo() {
        // The map keys here are the fields the game reads from the update info: url, forceUpdate
        // and hideUpdateWin.
        HashMap<String, Object> info = new HashMap<>();
        // The address comes from the app settings, not from the game.
        info.put("url", AppSettings.getInstance().getText("update_url"));
        info.put("forceUpdate", forceUpdate);
        info.put("hideUpdateWin", updateWinHidden);
        return new JSONObject(info).toString();
    }

    public String getUuid() {
        // The id is made once and stored, so it stays the same across launches until the app's
        // preferences are cleared.
        String uuid = PrefsStore.getString("uuid", "");
        if (uuid.isEmpty()) {
            // A random version 4 UUID in the usual 36-character form with dashes.
            uuid = UUID.randomUUID().toString();
            PrefsStore.putString("uuid", uuid);
        }
        return uuid;
    }

    public String getVerName() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getWifiSSID() {
        String ssid = activity.getApplicationContext().getSystemService(WifiManager.class).getConnectionInfo().getSSID();
        // The system wraps a UTF-8 SSID in double quotes, so "\"Home\"" comes back as Home; a null
        // SSID gives "".
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    public String getXyxConfigString() {
        return gameServer.get("getXyxConfigString");
    }

    public String nativeGetConfigString() {
        // Written fully qualified because the RemoteConfig name imported at the top belongs to
        // another package.
        return com.config.RemoteConfig.fetchDefault();
    }

    public String wordFilter(String text) {
        return gameServer.get("wordFilter", text);
    }

    public boolean CDKeyIsSupport() {
        // Cdkey redemption counts as supported once the registry's timer holder is set;
        // redeemEnable gives the same answer.
        return ServiceRegistry.timerHolder != null;
    }

    public boolean checkHasCutout() {
        try {
            return DisplayCutoutHelper.hasCutout(activity);
        } catch (ReflectiveOperationException e) {
            LogHelper.logThrowable(ConfigManager.class.getSimpleName(), "cutout", e);
            return false;
        }
    }

    public boolean getAuditSwitch() {
        // Boolean.parseBoolean is true only for "true" in any case; a missing or null value gives
        // false, and the same holds for the other config switches below.
        return Boolean.parseBoolean(PromoManager.getInstance().getConfigValue("audit_switch"));
    }

    public boolean getConsumeOrderSwitch() {
        return PayManager.getInstance().getConsumeOrderSwitch();
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean grantedPermission(String permission) {
        // A runtime check of one permission name, such as "android.permission.CAMERA", for this
        // app.
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean identityCardVerification(String p0) {
        // The server's text answer counts as verified only if it is "true".
        return Boolean.parseBoolean(gameServer.get("identityCardVerification", p0));
    }

    public boolean isAdBeOpenInLevel(String adKey, int levelId) {
        return AdManager.getManager().isAdOpenInLevel(adKey, levelId);
    }

    public boolean isAdReady(String adKey) {
        return AdManager.getManager().isAdReady(adKey);
    }

    public boolean isAdTypeExist(String adType) {
        return AdManager.getManager().isAdTypeExist(adType);
    }

    public boolean isBillingPointExist(String p0) {
        // A fee item exists for the code when the default type's item text is not empty.
        return !PayManager.getInstance().getFeeItem(0, p0).isEmpty();
    }

    public boolean isExistModule(String packageName) {
        try {
            // A package counts as present when the package manager can find it; flags 0 ask for no
            // extra data.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the game takes key events while it is in front. */
    public boolean isKey() {
        // Keys are on unless the "keys_disabled" setting is the text "true".
        return !Boolean.parseBoolean(AppSettings.getInstance().getText("keys_disabled"));
    }

    public boolean isMoreGameBtn() {
        return Boolean.parseBoolean(PromoManager.getInstance().getConfigValue("more_game_btn"));
    }

    public boolean isPatch() {
        return Boolean.parseBoolean(PromoManager.getInstance().getConfigValue("patch"));
    }

    public boolean isPayReady() {
        return PayManager.getInstance().isPayReady();
    }

    /** Whether the app is one H5 game: its back key leaves the app instead of the game. */
    public boolean isSingleHJ() {
        return Boolean.parseBoolean(PromoManager.getInstance().getConfigValue("single_hj"));
    }

    public boolean isSupportExit() {
        return Boolean.parseBoolean(PromoManager.getInstance().getConfigValue("support_exit"));
    }

    public boolean isSupportSocialAgent(int agentType) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(agentType);
    }

    /** Opens the system's notification settings of the app; false when the system has none. */
    public boolean openNotificationSettings() {
        try {
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public boolean redeemEnable() {
        return CDKeyIsSupport();
    }

    public int authState() {
        String state = gameServer.get("authState");
        // A null server answer gives -1; non-numeric text makes parseInt throw
        // NumberFormatException.
        return state == null ? -1 : Integer.parseInt(state);
    }

    public int getBannerHeight(String adKey) {
        return AdManager.getManager().getBannerHeight(adKey);
    }

    public int getButtonType(int p0) {
        // Reads the setting "button_type.<p0>" with "0" as the default, so getButtonType(3) parses
        // "button_type.3".
        return Integer.parseInt(AppSettings.getInstance().getSettingOr("button_type." + p0, "0"));
    }

    public int getChargeStatus() {
        return 0;
    }

    public int getCurBatteryLev() {
        // The battery charge as a percentage from 0 to 100.
        return activity.getSystemService(BatteryManager.class).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public int getGiftCtrlFlagUse(int p0) {
        // Same key pattern as getButtonType: getGiftCtrlFlagUse(2) parses "gift_ctrl_flag.2", with
        // 0 as the default.
        return Integer.parseInt(AppSettings.getInstance().getSettingOr("gift_ctrl_flag." + p0, "0"));
    }

    public int getHideAdFlag() {
        // Stays 0 until setHideAdFlag has stored a value.
        return PrefsStore.getInt(HIDE_AD_FLAG, 0);
    }

    public int getIsHarmonyOs() {
        try {
            // A vendor system class found by reflection; where that class or method does not
            // exist, the reflective exception gives 0.
            Object brand = Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null);
            // 1 only when the reported brand equals "harmony" exactly.
            return "harmony".equals(brand) ? 1 : 0;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    public int getMarketType() {
        return 0;
    }

    public int getMusicVolume() {
        // The music stream volume in the device's own steps, not a percentage.
        return activity.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getNetState() {
        NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // Gives a ConnectivityManager TYPE_ constant, for example 1 for Wi-Fi or 0 for mobile, and
        // -1 when no network is connected.
        return network != null && network.isConnected() ? network.getType() : -1;
    }

    public int getQuestionResState() {
        return questionResState;
    }

    public int getSurveyResState() {
        return surveyResState;
    }

    public int getVideoLimitOpenNum() {
        return AdManager.getManager().getVideoLimitOpenNum();
    }

    /** Opens {@code link} in the app that handles it: 1 when one does, else 0. */
    public int openDeepLink(String link) {
        // Null or empty text returns 0 without starting anything; otherwise view runs with no
        // package, so the system picks the handling app.
        return TextUtils.isEmpty(link) ? 0 : view(link, null);
    }

    private int view(String uri, String packageName) {
        try {
            // A null package means any app that handles the URI may open it, and setPackage with a
            // value limits the intent to that app.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName));
            return 1;
        } catch (ActivityNotFoundException e) {
            // No installed app handles the URI; the failure is logged and reported as 0.
            LogHelper.logThrowable(ConfigManager.class.getSimpleName(), uri, e);
            return 0;
        }
    }

    public long getElapsedRealtime() {
        // Milliseconds since boot, counting deep sleep, so it does not change when the user sets
        // the clock.
        return SystemClock.elapsedRealtime();
    }

    public void OpenWebGLGame(String p0) {
        // The game id goes to the registered CdkeyService together with the current activity.
        ServiceRegistry.get(CdkeyService.class).openGame(activity, p0);
    }

    public void TJChargeResult(String p0) {
    }

    public void TJCustomEvent(String p0) {
        AnalyticsHelper.trackEventName(p0);
    }

    public void TJCustomEvent(String p0, HashMap<String, String> p1) {
        AnalyticsHelper.trackEventWithParams(p0, p1);
    }

    public void TJCustomEvent(String p0, String p1) {
        AnalyticsHelper.trackEvent(p0, p1);
    }

    public void TJEventValue(String p0, HashMap<String, String> p1, int p2) {
        AnalyticsHelper.trackEventValue(p0, p1, p2);
    }

    public void TJPay(double p0, double p1, int p2) {
        AnalyticsHelper.trackPay(p0, p1, p2);
    }

    public void TJPayAndBuy(double p0, String p1, int p2, double p3, int p4) {
        AnalyticsHelper.trackPayDetailed(p0, p1, p2, p3, p4);
    }

    public void applicationExit() {
        if (exitCallback != null) {
            // The game's exit callback runs before the activity finishes.
            exitCallback.onExit();
        }
        // Only the activity finishes here; the process is not ended.
        activity.finish();
    }

    public void bonus(String p0, int p1, double p2, int p3) {
        AnalyticsHelper.trackBonusItem(p0, p1, p2, p3);
    }

    public void bonus(double p0, int p1) {
        AnalyticsHelper.trackBonus(p0, p1);
    }

    public void buy(String p0, int p1, double p2) {
        AnalyticsHelper.trackBuy(p0, p1, p2);
    }

    public void cashMoney(int type, String account, String name, float money, int channel) {
        // Server-bound members pass a code as the first argument of call; members of one family
        // share it, for example 7 for the netCash members, 8 for invite, 15 for pvp and 23 for the
        // game-system reports, and several others pass -1.
        gameServer.call(5, "cashMoney", type, account, name, money, channel);
    }

    public void certification(String p0, String p1) {
        gameServer.call(24, "certification", p0, p1);
    }

    /** Asks the server whether the player is on its blacklist; a listed player sees its prompt in the app's prompt dialog. */
    public void checkAndShowDialogIfBlacklist() {
        // The server is asked on the calling thread; a null or empty answer means no dialog is
        // shown.
        String prompt = gameServer.get("checkAndShowDialogIfBlacklist");
        if (!TextUtils.isEmpty(prompt)) {
            // The prompt dialog takes 0 as its second argument here, the place where showTipDialog
            // passes its percent.
            new PromptDialog(activity, 0, prompt).show();
        }
    }

    public void checkOrderId(String p0) {
        // The same pay-manager call as getOrderData and getOrderDataV3.
        PayManager.getInstance().postUnshippedOrders(p0);
    }

    /** The account is closed through the pay agent's logout (its SDK's). */
    public void closeAccount() {
        // Runs the pay agent's logout callback through the shared PayManager2.
        PayManager2.getSharedInstance().runLogoutCallback();
    }

    public void closeAd(String adKey) {
        // closeAd, closeAutoPos and closeMSGAD all close the ad through the same manager call.
        AdManager.getManager().closeAd(adKey);
    }

    public void closeAutoPos(String adKey) {
        AdManager.getManager().closeAd(adKey);
    }

    public void closeMSGAD(String adKey) {
        AdManager.getManager().closeAd(adKey);
    }

    /** Lays the game out under the cutout too, up to the screen's top edge. */
    public void contentLayoutMoveUp() {
        // Window attributes may be changed only on the main thread, so the change is posted there.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                // SHORT_EDGES lets the content extend into the cutout area on the screen's short
                // edges.
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(attributes);
            }
        });
    }

    public void d(String tag, String msg) {
        // Logs the game's own tag and message through the app's debug log.
        LogHelper.logDebug(tag, msg);
    }

    /**
     * Downloads the app's update package from {@code url} in a notification. Its progress, end or failure go
     * to the game as the update notice (CodedArgs 17); the finished package opens in the installer.
     */
    public void downloadApp(String url) {
        // Uses the application context, so the download is not tied to the activity's life.
        TaskManager tasks = TaskManager.getInstance(activity.getApplicationContext());
        long taskTag;
        try {
            // A foreground task, shown in a notification while it runs.
            taskTag = tasks.addTask(new TaskManager.TaskInfo(url).setForeground(true));
        } catch (RuntimeException e) {
            // the task could not be added (with opaque strings its file name can't be cut from the URL)
            LogHelper.logThrowable(ConfigManager.class.getSimpleName(), url, e);
            // A task that cannot be added is reported as a FAILED notice with the exception text,
            // and no callback is registered.
            postUpdateNotice(new TaskEvent(0, DownloadWorker.FAILED, e.toString()));
            return;
        }
        tasks.registerCallback(taskTag, new TaskManager.TaskCallback() {
            @Override
            public void onEvent(TaskEvent event) {
                // Every event of the task is posted as a notice, progress included, before the
                // finished check.
                postUpdateNotice(event);
                // On FINISHED, the event's message holds the path of the downloaded file, which is
                // then opened.
                if (event.getCode() == DownloadWorker.FINISHED) {
                    // The installer starts from the activity that was current when the download
                    // began.
                    FileOpener.openFile(activity, new File(event.getMessage()));
                }
            }
        });
    }

    private static void postUpdateNotice(TaskEvent event) {
        HashMap<String, Object> notice = new HashMap<>();
        // The notice JSON holds code, progress and message; a failure to add the task posts code
        // FAILED with progress 0.
        notice.put("code", event.getCode());
        notice.put("progress", event.getProgress());
        notice.put("message", event.getMessage());
        // Posted on the default EventBus as CodedArgs 17, the update notice the game listens for.
        EventBus.getDefault().post(new CodedArgs(17, new JSONObject(notice).toString()));
    }

    /** Reports the game's own exposure of an ad. */
    public void exposure(String extra, String positionId) {
        // Reported as an impression of the position, carrying the game's extra text.
        AdParam.report(positionId, AdParam.AdEvent.IMPRESSION, extra);
    }

    public void failLevel(String p0, String p1) {
        AnalyticsHelper.trackFailLevel(p0, p1);
    }

    public void finishLevel(String p0, String p1) {
        AnalyticsHelper.trackFinishLevel(p0, p1);
    }

    public void gameHolidays() {
        gameServer.call(-1, "gameHolidays");
    }

    public void gameSystemBind(String platformId, String account, String deviceCode, String userData, String phoneNo, int bindCode) {
        gameServer.call(23, "gameSystemBind", platformId, account, deviceCode, userData, phoneNo, bindCode);
    }

    public void gameSystemLogin(int code, String userId, String platformId, String account, String deviceCode, int sex, int age, int level, int serverId, HashMap<String, String> userData, String energy, String phoneNo, String email) {
        gameServer.call(23, "gameSystemLogin", code, userId, platformId, account, deviceCode, sex, age, level, serverId, userData, energy, phoneNo, email);
    }

    public void gameSystemLogin(int code, String userId, String platformId, String account, String deviceCode, int sex, int age, int level, int serverId, String userData, String energy, String phoneNo, String email) {
        gameServer.call(23, "gameSystemLogin", code, userId, platformId, account, deviceCode, sex, age, level, serverId, userData, energy, phoneNo, email);
    }

    public void gameSystemReport(int code, String account, int type, int changeableAssets, int scoreCount, HashMap<String, String> reserve, String energy, String phoneNo) {
        gameServer.call(23, "gameSystemReport", code, account, type, changeableAssets, scoreCount, reserve, energy, phoneNo);
    }

    public void gameSystemReport(int code, String platformId, int userId, int type, int gameId, String serverId, String reserve, String clientVersion) {
        gameServer.call(23, "gameSystemReport", code, platformId, userId, type, gameId, serverId, reserve, clientVersion);
    }

    public void getAccountInfo() {
        gameServer.call(28, "getAccountInfo");
    }

    public void getBlackConfig(String p0) {
        gameServer.call(-1, "getBlackConfig", p0);
    }

    public void getCashConfig() {
        gameServer.call(5, "getCashConfig");
    }

    public void getChatList() {
        gameServer.call(-1, "getChatList");
    }

    public void getDhmInfo(String p0) {
        // getDhmInfo, useCDKey and the cdkey dialog all send the code to the same controller.
        CdkeyController.getInstance().redeem(activity, p0);
    }

    public void getGameNoticeConfig() {
        // The notice address comes from the app settings; getLoginNoticeConfig does the same with
        // the login notice address.
        showNotices(AppSettings.getInstance().getText("game_notice_url"));
    }

    /** Fetches the notices at {@code url} and shows them, one after another, as their rules allow. */
    private void showNotices(final String url) {
        // The request runs on a new thread, because Android does not allow network access on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The URL is posted an empty body, and the response body is passed on as given.
                final String notices = new HttpHelper().postString(url, "").getBody();
                // Dialogs must be shown on the main thread, so the body is handed to the main
                // handler.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NoticeDialogManager.getInstance().showNextNotice(notices);
                    }
                });
            }
        }).start();
    }

    public void getHbGroupMsg(int configId, String chatType) {
        gameServer.call(12, "getHbGroupMsg", configId, chatType);
    }

    public void getIntegralData() {
        gameServer.call(6, "getIntegralData");
    }

    public void getInviteDevoteList(int type, int size) {
        gameServer.call(8, "getInviteDevoteList", type, size);
    }

    public void getInviteDrawList(int type, int size) {
        gameServer.call(8, "getInviteDrawList", type, size);
    }

    public void getInviteInfo() {
        gameServer.call(8, "getInviteInfo");
    }

    public void getLoginNoticeConfig() {
        showNotices(AppSettings.getInstance().getText("login_notice_url"));
    }

    public void getLostOrderData() {
        // getLostOrderData, getLostOrderDataV3 and replenishmentPayOrder all trigger the same
        // missed-order query.
        PayManager.getInstance().queryMissedOrders();
    }

    public void getLostOrderDataV3() {
        PayManager.getInstance().queryMissedOrders();
    }

    public void getMailConfig(String p0) {
        gameServer.call(-1, "getMailConfig", p0);
    }

    public void getOrderData(String p0) {
        // The order id is passed to the pay manager for the unshipped-order post.
        PayManager.getInstance().postUnshippedOrders(p0);
    }

    public void getOrderDataV3(String p0) {
        PayManager.getInstance().postUnshippedOrders(p0);
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    public void getQuestionWinConfig() {
        gameServer.call(13, "getQuestionWinConfig");
    }

    public void getReportUserData() {
        gameServer.call(23, "getReportUserData");
    }

    public void getSurveyVerForNet() {
        gameServer.call(-1, "getSurveyVerForNet");
    }

    public void getSurveyWinConfig() {
        gameServer.call(16, "getSurveyWinConfig");
    }

    public void getUnshippedOrderListInThread() {
        // Same as getOrderData with a null id, but run on a new thread so the caller does not
        // wait.
        new Thread(() -> PayManager.getInstance().postUnshippedOrders(null)).start();
    }

    /** Asks the social agent for the user's profile; the answer is the profile as JSON. */
    public void getUserInfo(int agentType, ResponseCallback callback) {
        // The callback succeeds only for status 0; a null result gives "" as the message, and any
        // other result gives its fields as JSON through toJson.
        SocialAgentManager.getInstance().updateUserInfo(agentType, result ->
                callback.onResponse(succeeded(result), result == null ? "" : toJson(result)));
    }

    public void getUserSysInfo(String permission) {
        gameServer.call(23, "getUserSysInfo", permission);
    }

    public void getVerForNet() {
        gameServer.call(-1, "getVerForNet");
    }

    public void getWeChatInfo(int configId) {
        gameServer.call(12, "getWeChatInfo", configId);
    }

    public void hideUpdateWin() {
        updateWinHidden = true;
    }

    public void initContext(Activity activity) {
        // Every member that uses the activity depends on this assignment, so it must come first.
        this.activity = activity;
        // binds the vendor's id service, so that the device id is there when the game asks
        DeviceIdHelper.isSupported(activity);
    }

    public void initGameConfig(int p0) {
        gameServer.call(4, "initGameConfig", p0);
    }

    public void inviteADReport(int adIndex) {
        gameServer.call(8, "inviteADReport", adIndex);
    }

    public void inviteBindWX(String openId, String unionId, String nickName, String headImgUrl) {
        gameServer.call(8, "inviteBindWX", openId, unionId, nickName, headImgUrl);
    }

    public void inviteGetRankInfo() {
        gameServer.call(8, "inviteGetRankInfo");
    }

    public void inviteLogin() {
        gameServer.call(8, "inviteLogin");
    }

    public void invitePassReport(int passCount) {
        gameServer.call(8, "invitePassReport", passCount);
    }

    public void inviteShare() {
        SocialAgent agent = SocialAgentManager.getInstance().getDefaultAgent();
        // Only a registered default agent gets the invite; an empty parameter map is passed and
        // the result is only logged.
        if (agent != null) {
            agent.invite(new HashMap<>(), result -> LogHelper.logDebug(ConfigManager.class.getSimpleName(), "invite: " + succeeded(result)));
        }
        // The server is told of the share even when no social agent exists.
        gameServer.call(8, "inviteShare");
    }

    public void inviteVisit() {
        gameServer.call(8, "inviteVisit");
    }

    public void inviteWithDraw(int drawType, float drawMoney) {
        gameServer.call(8, "inviteWithDraw", drawType, drawMoney);
    }

    public void kafkaReport(int p0, String p1) {
        EventGuard.reportEvent(p0, p1);
    }

    public void login(int agentType, ResponseCallback callback) {
        // The message is the login result's body, or "" when the result is null.
        SocialAgentManager.getInstance().login(agentType, result ->
                callback.onResponse(succeeded(result), result == null ? "" : result.getBody()));
    }

    public void loginAndGetUserInfo(int agentType, ResponseCallback callback) {
        // Login and profile are chained: after a successful login the same callback gets the
        // profile answer instead of the login body.
        login(agentType, (success, message) -> {
            if (success) {
                getUserInfo(agentType, callback);
            } else {
                // A failed login ends the chain; the callback gets false and the login's message,
                // and no profile is asked for.
                callback.onResponse(false, message);
            }
        });
    }

    private static boolean succeeded(BridgeResult result) {
        // Null counts as failure; only status code 0 counts as success.
        return result != null && result.getStatusCode() == 0;
    }

    private static String toJson(BridgeResult result) {
        HashMap<String, String> map = new HashMap<>();
        // The result fills the map with its own fields, which then become a flat JSON object of
        // strings.
        result.writeTo(map);
        return new JSONObject(map).toString();
    }

    public void netCashAwardCoins(int coins) {
        gameServer.call(7, "netCashAwardCoins", coins);
    }

    public void netCashBindAL(String account) {
        gameServer.call(7, "netCashBindAL", account);
    }

    public void netCashBindWX(String openId, String unionId, String nickName, String headImgUrl) {
        gameServer.call(7, "netCashBindWX", openId, unionId, nickName, headImgUrl);
    }

    public void netCashCustomWithDraw(String type, float money) {
        gameServer.call(7, "netCashCustomWithDraw", type, money);
    }

    public void netCashEnterWallet() {
        gameServer.call(7, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        gameServer.call(7, "netCashGetCoins");
    }

    public void netCashGetNewWithDraw(String type, String id, float money) {
        gameServer.call(7, "netCashGetNewWithDraw", type, id, money);
    }

    public void netCashGetPiggly() {
        gameServer.call(7, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        gameServer.call(7, "netCashGetPigglyInfo");
    }

    public void netCashGetRecordRequire(String type) {
        gameServer.call(7, "netCashGetRecordRequire", type);
    }

    public void netCashGetRequireWithDraw(String type, String id, float money) {
        gameServer.call(7, "netCashGetRequireWithDraw", type, id, money);
    }

    public void netCashGetRequireWithDraw(String type, String id, int money) {
        // An int-amount overload of the same server call; through doMethod, only this form can be
        // reached, because a float parameter cannot take the converted value.
        gameServer.call(7, "netCashGetRequireWithDraw", type, id, money);
    }

    public void netCashGetUserInfo(String openId, String nickName) {
        gameServer.call(7, "netCashGetUserInfo", openId, nickName);
    }

    public void netCashGetWithDrawConfig() {
        gameServer.call(7, "netCashGetWithDrawConfig");
    }

    public void netCashLimitWithdraw(String type, int id, float money) {
        gameServer.call(7, "netCashLimitWithdraw", type, id, money);
    }

    public void netCashLogin() {
        gameServer.call(7, "netCashLogin");
    }

    public void netCashQuickAward(int type, String id, int coins) {
        gameServer.call(7, "netCashQuickAward", type, id, coins);
    }

    public void netCashWXLogin(String openId, String unionId, String nickName, String headImgUrl) {
        gameServer.call(7, "netCashWXLogin", openId, unionId, nickName, headImgUrl);
    }

    public void netCashWithDrawCoins(String type, int coins, float money) {
        gameServer.call(7, "netCashWithDrawCoins", type, coins, money);
    }

    public void netCashWithdraw(String type, int id, float money) {
        gameServer.call(7, "netCashWithdraw", type, id, money);
    }

    /** Shows the game's notification {@code id} with {@code title}, dated {@code when}, after {@code delaySeconds}. */
    public void notifyNotification(final int id, final String title, final long when, int delaySeconds, HashMap<String, String> params) {
        // The delay is posted on the main handler, which also runs the notification on the main
        // thread.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationHelper.getInstance(activity).show(id, title, when);
            }
        }, delaySeconds * 1000L);
    }

    public void ohayooGetAbConfig(String key) {
        gameServer.call(30, "ohayooGetAbConfig", key);
    }

    public void ohayooSetInitCallback(String code, String appId, String appKey, String channel, String openId) {
        gameServer.call(31, "ohayooSetInitCallback", code, appId, appKey, channel, openId);
    }

    public void onPageEnd(String p0) {
        AnalyticsHelper.trackPageEnd(p0);
    }

    public void onPageStart(String p0) {
        AnalyticsHelper.trackPageStart(p0);
    }

    public void openActivityNotice() {
        // Each of these pages reads its address from a named app setting and opens it in the
        // in-app browser with no open mode.
        openWeb(AppSettings.getInstance().getText("activity_notice_url"), null);
    }

    public void openActivityPage() {
        openWeb(AppSettings.getInstance().getText("activity_page_url"), null);
    }

    public void openActivityWeb(String url, String openMode) {
        // The game's URL and open mode go straight to the in-app browser; openDialogWeb does the
        // same.
        openWeb(url, openMode);
    }

    public void openAd(String adKey) {
        AdManager.getManager().openAd(adKey);
    }

    public void openAd(String adKey, int x, int y, int width, int height) {
        // Opens the ad inside the rectangle the game gives: left x, top y, and its width and
        // height.
        AdManager.getManager().openAd(adKey, x, y, width, height);
    }

    public void openAppraise() {
        openWeb(AppSettings.getInstance().getText("appraise_url"), null);
    }

    public void openAuth() {
        // Asks the pay manager for the real-name information instead of opening a page here.
        PayManager.getInstance().fetchRealNameInfo();
    }

    public void openAutoPos(String adKey) {
        AdManager.getManager().openAd(adKey);
    }

    public void openClientCenter(String role, String sn, boolean p2) {
        // appendQueryParameter URL-encodes each value, so a role of "a b" is sent as "a%20b".
        openWeb(Uri.parse(AppSettings.getInstance().getText("client_center_url")).buildUpon()
                .appendQueryParameter("role", role).appendQueryParameter("sn", sn).toString(), null);
    }

    public void openDB() {
        // Shows the debug dialog through the current activity holder, not through the activity
        // field.
        CurrentActivityHolder.getInstance().showDebugDialog();
    }

    public void openDialogWeb(String url, String openMode) {
        openWeb(url, openMode);
    }

    /** The pay SDK's exit dialog when the pay agent set one, else the app's own. */
    public void openExitGame() {
        // true means the pay SDK showed its own exit dialog, so the app's dialog is skipped.
        if (PayManager2.getSharedInstance().runOpenExitGameCallback()) {
            return;
        }
        ExitDialog dialog = new ExitDialog(activity, 0);
        // Any dismissal, including cancelling the dialog, leads to applicationExit, which runs the
        // exit callback and finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                applicationExit();
            }
        });
        dialog.show();
    }

    public void openFeedback() {
        // The shorter overloads fill in "" for the missing content and contact, so the feedback
        // URL always carries both parameters.
        openFeedback("", "");
    }

    public void openFeedback(String content) {
        openFeedback(content, "");
    }

    public void openFeedback(String content, String contact) {
        openWeb(Uri.parse(AppSettings.getInstance().getText("feedback_url")).buildUpon()
                .appendQueryParameter("content", content).appendQueryParameter("contact", contact).toString(), null);
    }

    public void openInnerUrl(String url) {
        openWeb(url, null);
    }

    public void openIntegralActivity() {
        // The integral wall address comes from the game server client, not from the settings.
        openWeb(gameServer.url("integralWall"), null);
    }

    /** Opens the app store's page of {@code packageName}. */
    public void openMarket(String packageName) {
        openMarketPlus(packageName, null);
    }

    /** Opens the page of {@code packageName} in the app store {@code marketPackage}. */
    public void openMarketPlus(String packageName, String marketPackage) {
        view("market://details?id=" + packageName, TextUtils.isEmpty(marketPackage) ? null : marketPackage);
    }

    public void openMiniProgram(String programId, String path) {
        SocialAgent agent = SocialAgentManager.getInstance().getDefaultAgent();
        if (agent != null) {
            // Uses the default agent's type; without a default agent nothing is launched.
            SocialAgentManager.getInstance().launchMiniProgram(agent.getType(), programId, path);
        }
    }

    public void openMoreGame() {
        openWeb(AppSettings.getInstance().getText("more_game_url"), null);
    }

    public void openNewIntegralActivity(String url) {
        openWeb(url, null);
    }

    public void openNewIntegralActivityV3(String channelId) {
        // The channel id is appended as given, without encoding: "7" adds "?channel=7" to the
        // integral wall address.
        openWeb(gameServer.url("integralWall") + "?channel=" + channelId, null);
    }

    public void openPrivacyPolicy() {
        // The agreement and policy pages are opened by the shared RemoteConfig from app.net.auth,
        // with 0 as the second argument.
        RemoteConfig.shared().openPrivacyPolicy(activity, 0);
    }

    public void openQuestionH5(String url) {
        openSurvey(url, new ResponseDispatcher.ResponseListener() {
            @Override
            public void onResponse(boolean success) {
                // The game polls this value through getQuestionResState.
                questionResState = success ? 1 : 0;
            }
        });
    }

    public void openQuestionnaire(String url) {
        openSurvey(url, new ResponseDispatcher.ResponseListener() {
            @Override
            public void onResponse(boolean success) {
                // The answer is posted on EventBus as CodedArgs 27 with the success flag.
                EventBus.getDefault().post(new CodedArgs(27, success));
            }
        });
    }

    /** Opens the survey page {@code url}; its answer goes to {@code listener}. */
    private void openSurvey(String url, ResponseDispatcher.ResponseListener listener) {
        // The listener is set before the page starts, so an answer that arrives from the page
        // reaches this caller's listener.
        ResponseDispatcher.getInstance().setListener(listener);
        // The survey activity is named by class name, and the URL is passed under the extra key
        // that the decoder returns.
        activity.startActivity(new Intent().setClassName(activity, "com.app.survey.SurveyActivity")
                .putExtra(XorStringDecoder.decode(new byte[] {}, 193), url));
    }

    public void openRank() {
        openWeb(AppSettings.getInstance().getText("rank_url"), null);
    }

    public void openSurveyH5(String url) {
        openSurvey(url, new ResponseDispatcher.ResponseListener() {
            @Override
            public void onResponse(boolean success) {
                surveyResState = success ? 1 : 0;
            }
        });
    }

    public void openUrl(String url) {
        openWeb(url, null);
    }

    /** Opens {@code url} in the in-app browser, com.velberel.WebActivity, in the extras it reads. */
    private void openWeb(String url, String openMode) {
        // An explicit component by class name; the open mode may be null, and both extras are put
        // under keys that the decoder returns.
        activity.startActivity(new Intent().setClassName(activity, "com.velberel.WebActivity")
                .putExtra(XorStringDecoder.decode(new byte[] {}, 63), openMode)
                .putExtra(XorStringDecoder.decode(new byte[] {}, 227), url));
    }

    public void openUserAgreement() {
        RemoteConfig.shared().openUserAgreement(activity, 0);
    }

    public void openUserAgreementByWeb() {
        RemoteConfig.shared().openUserAgreement(activity, 0);
    }

    public void openUserAgreementNoCompany() {
        RemoteConfig.shared().openUserAgreement(activity, 0);
    }

    public void openWxCustomer(String wxAppid, String customerUrl, ResponseCallback callback) {
        SocialAgentManager.getInstance().openWxCustomer(wxAppid, customerUrl, result ->
                callback.onResponse(succeeded(result), result == null ? "" : result.getBody()));
    }

    public void openYsAd(String adKey, int p1, int p2, int p3) {
        AdManager.getManager().openAd(adKey);
    }

    public void openYsAdLimitSize(String adKey, int p1, int x, int y, int width, int height) {
        AdManager.getManager().openAd(adKey, x, y, width, height);
    }

    public void orderPay(HashMap<String, String> p0) {
        // A map-only order has an empty pay code, type 0 and price 0; the map becomes the
        // PayConfig's parameters.
        pay("", 0, 0, "", "", "", p0);
    }

    public void orderPay(String p0) {
        pay(p0, 0, 0, "", "", "", null);
    }

    public void orderPay(String p0, String p1) {
        pay(p0, 0, 0, "", "", p1, null);
    }

    public void orderPay(String p0, int p1) {
        // Here the int is the price, not the pay type; type stays 0.
        pay(p0, 0, p1, "", "", "", null);
    }

    public void orderPay(String p0, int p1, String p2) {
        pay(p0, 0, p1, "", "", p2, null);
    }

    public void orderPay(String p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7) {
        // Parameters are reordered for pay: p4 is the type, p1 the price, p2 the name, p3 the
        // description and p5 the user data. Example: ("c", 2, "n", "d", 3, "u", "a", "b") pays
        // code "c" with type 3, price 2 and extras {extra1=a, extra2=b}.
        pay(p0, p4, p1, p2, p3, p5, extras(p6, p7));
    }

    public void orderPay(String p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7, String p8) {
        pay(p0, p4, p1, p2, p3, p5, extras(p6, p7, p8));
    }

    public void orderPay(String p0, int p1, int p2, String p3) {
        // In this form p1 is the pay type and p2 the price, the opposite of the order in the
        // eight-argument form.
        pay(p0, p1, p2, "", "", p3, null);
    }

    public void orderPay(int p0) {
        // The int overloads turn the code into text and then take the String overload of the same
        // shape.
        orderPay(String.valueOf(p0));
    }

    public void orderPay(int p0, HashMap<String, String> p1) {
        pay(String.valueOf(p0), 0, 0, "", "", "", p1);
    }

    public void orderPay(int p0, String p1) {
        orderPay(String.valueOf(p0), p1);
    }

    public void orderPay(int p0, int p1) {
        orderPay(String.valueOf(p0), p1);
    }

    public void orderPay(int p0, int p1, String p2) {
        orderPay(String.valueOf(p0), p1, p2);
    }

    public void orderPay(int p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7) {
        orderPay(String.valueOf(p0), p1, p2, p3, p4, p5, p6, p7);
    }

    public void orderPay(int p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7, String p8) {
        orderPay(String.valueOf(p0), p1, p2, p3, p4, p5, p6, p7, p8);
    }

    public void orderPay(int p0, int p1, int p2, String p3) {
        orderPay(String.valueOf(p0), p1, p2, p3);
    }

    public void orderPayWithType(String p0, int p1, int p2, String p3) {
        // p3 is passed as both the order name and its description; the user data is "".
        pay(p0, p1, p2, p3, p3, "", null);
    }

    public void orderPayWithType(int p0, int p1, int p2, String p3) {
        orderPayWithType(String.valueOf(p0), p1, p2, p3);
    }

    public void profileSignIn(String p0, String p1) {
        AnalyticsHelper.trackProfileSignInWithId(p0, p1);
    }

    public void profileSignOff() {
        AnalyticsHelper.trackProfileSignOff();
    }

    /** The game's button {@code buttonName} opens the default social agent's app. */
    public void pullLaunchAppList(String buttonName) {
        SocialAgent agent = SocialAgentManager.getInstance().getDefaultAgent();
        if (agent != null) {
            // Opens the default agent's app; with no default agent, nothing happens.
            SocialAgentManager.getInstance().openApplication(agent.getType());
        }
    }

    public void pvpAdReport(int type) {
        // The pvp members all pass code 15 to the game server client, with their own arguments
        // after the name.
        gameServer.call(15, "pvpAdReport", type);
    }

    public void pvpBindWX(String openId, String unionId, String accessToken) {
        gameServer.call(15, "pvpBindWX", openId, unionId, accessToken);
    }

    public void pvpGameStart(String score) {
        gameServer.call(15, "pvpGameStart", score);
    }

    public void pvpLogin(String openId, String name, String portraitUrl) {
        gameServer.call(15, "pvpLogin", openId, name, portraitUrl);
    }

    public void pvpReceiveAward(String boxCount) {
        gameServer.call(15, "pvpReceiveAward", boxCount);
    }

    public void pvpTicketReport(int type, int stageNumber) {
        gameServer.call(15, "pvpTicketReport", type, stageNumber);
    }

    public void pvpWithDraw(String amount) {
        gameServer.call(15, "pvpWithDraw", amount);
    }

    public void pvpWithDrawList(int currentPage, int pageSize) {
        gameServer.call(15, "pvpWithDrawList", currentPage, pageSize);
    }

    public void replenishmentPayOrder() {
        PayManager.getInstance().queryMissedOrders();
    }

    public void reportAbTestAction(String action) {
        gameServer.call(-1, "reportAbTestAction", action);
    }

    public void reportBalance(int money, int coins) {
        gameServer.call(23, "reportBalance", money, coins);
    }

    public void reportIntegral(String integral) {
        gameServer.call(6, "reportIntegral", integral);
    }

    public void reportPayResult(String p0, int p1, int p2, int p3) {
    }

    public void reportUserData(String orderInfo) {
        gameServer.call(23, "reportUserData", orderInfo);
    }

    public void reportUserGameInfo(String p0, String p1, int p2, String p3, String p4, String p5, int p6, int p7, String p8) {
        PayManager.getInstance().reportUserGameInfo(p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    /** Asks for one permission; the game activity sends the result to the game. */
    public void requestPermissions(String permission) {
        // The answer arrives in the activity's onRequestPermissionsResult with PERMISSION_REQUEST
        // as its request code.
        activity.requestPermissions(new String[]{permission}, PERMISSION_REQUEST);
    }

    public void requestXyxConfig(String assetPath) {
        gameServer.call(4, "requestXyxConfig", assetPath);
    }

    public void setALiYunUpData(String json) {
        // Text that is not a JSON object uploads an empty map, since jsonMap then returns nothing.
        Analytics.getInstance().realTimeUpload("aliyun_up_data", jsonMap(json));
    }

    public void setAccountId(String accountId) {
        Analytics.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean p0) {
    }

    public void setCommonParameter(String json) {
        Analytics.getInstance().trackCommonParameter(jsonMap(json));
    }

    public void setConsumeOrderSwitch(boolean p0) {
        PayManager.getInstance().setConsumeOrderSwitch(p0);
    }

    public void setDebug(boolean enabled) {
        // setDebug and setLogFlag both switch the app's log manager.
        setLogFlag(enabled);
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // Copies the map, so later changes by the caller don't reach getLaunchOption; a null map
        // throws NullPointerException.
        deeplinkParams = new HashMap<>(params);
    }

    public void setDomainType(int type) {
        gameServer.call(-1, "setDomainType", type);
    }

    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    public void setForceUpdate(boolean force) {
        forceUpdate = force;
    }

    public void setGameName(String p0) {
    }

    public void setGameSystemUrl(String url, String type) {
        gameServer.setGameSystemUrl(url);
    }

    /** Keeps the game's flag that hides its ads, across launches. */
    public void setHideAdFlag(int flag) {
        // Stored in the preferences, so getHideAdFlag returns it in later launches too.
        PrefsStore.putInt(HIDE_AD_FLAG, flag);
    }

    /** Turns the keys on or off after {@code delayMillis}. */
    public void setKeyEnable(final boolean enable, int delayMillis) {
        // Each request takes a new number before it is posted. Example: setKeyEnable(true, 500)
        // gets 1, then setKeyEnable(false, 100) gets 2; at 100 ms keyEnable becomes false, and at
        // 500 ms the first runnable sees 1 ≠ 2 and changes nothing.
        final int change = ++keyChange;
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the newest request may write, so a later call overrides an earlier one even
                // when its delay is shorter.
                if (change == keyChange) {
                    keyEnable = enable;
                }
            }
        }, delayMillis);
    }

    public void setLogFlag(boolean enabled) {
        LogManager.getInstance().setEnabled(enabled);
    }

    public void setNodeInfo(String content) {
        gameServer.call(18, "setNodeInfo", content);
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public void setSceneName(String sceneName) {
        // The scene name goes to the Utils page name as given.
        Utils.setPageName(sceneName);
    }

    public void setTjParameter(String p0) {
    }

    public void setTrackArtifact(String p0) {
        Analytics.getInstance().trackCustomParameter(p0);
    }

    public void share(HashMap<String, String> content) {
        // The content map goes to the social agent manager unchanged.
        SocialAgentManager.getInstance().share(content);
    }

    public void shockPhone() {
        // 200 ms, the length set by SHOCK_MILLIS.
        shockPhoneTime(SHOCK_MILLIS);
    }

    /** Vibrates the phone for {@code millis}. */
    public void shockPhoneTime(long millis) {
        // VibrationEffect requires API 26 and the VIBRATE permission; the default amplitude is the
        // device's usual strength.
        activity.getSystemService(Vibrator.class)
                .vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public void showCdKeyDialog(String p0) {
        final CdkeyDialog dialog = new CdkeyDialog(activity, 0);
        dialog.setCallback(new CdkeyDialog.CdkeyCallback() {
            @Override
            public void startUseCDKey(String cdkey) {
                // The dialog closes first, then the entered code goes to the same redemption as
                // useCDKey.
                dialog.dismiss();
                CdkeyController.getInstance().redeem(activity, cdkey);
            }
        });
        dialog.show();
    }

    public void showMsgAD(String adKey, String message) {
        AdManager.getManager().showMsgAd(adKey, message);
    }

    public void showPayFailDialog() {
    }

    /** The app's prompt dialog with the text {@code text} and the percent {@code percent}. */
    public void showTipDialog(String text, String percent) {
        // percent must be whole-number text such as "40"; other text makes parseInt throw
        // NumberFormatException before any dialog is shown.
        new PromptDialog(activity, Integer.parseInt(percent), text).show();
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void startLevel(String p0) {
        AnalyticsHelper.trackStartLevel(p0);
    }

    public void sumbitRankData(String p0, int p1, int p2, int p3, int p4) {
        gameServer.call(-1, "sumbitRankData", p0, p1, p2, p3, p4);
    }

    public void updateADCfg() {
        AdManager.getManager().updateConfig();
    }

    public void updateOrderState(String p0) {
        PayManager.getInstance().confirmOrder(p0);
    }

    public void updateOrderStateV3(String p0) {
        PayManager.getInstance().confirmOrder(p0);
    }

    public void use(String p0, int p1, double p2) {
        AnalyticsHelper.trackUse(p0, p1, p2);
    }

    public void useCDKey(String p0) {
        CdkeyController.getInstance().redeem(activity, p0);
    }

    public void wordFilterUpdate() {
        gameServer.call(-1, "wordFilterUpdate");
    }

    /** Reports a click (true) or an exposure of a mini-game ad. */
    public void xyxAdClickExposure(boolean clicked, String positionId) {
        // true reports a CLICK, false an IMPRESSION, both with an empty extra.
        AdParam.report(positionId, clicked ? AdParam.AdEvent.CLICK : AdParam.AdEvent.IMPRESSION, "");
    }

    /** The values of a JSON object the game gives, or none when the text is not one. */
    private static HashMap<String, Object> jsonMap(String json) {
        // Keys and values are copied as JSONObject gives them, so nested objects and arrays stay
        // JSON types and JSON null stays JSONObject.NULL.
        HashMap<String, Object> values = new HashMap<>();
        try {
            // Only this constructor can throw here, because each key read later comes from the
            // object's own key set; text that is not an object leaves the map empty.
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, object.get(key));
            }
        } catch (JSONException e) {
            LogHelper.logDebug(ConfigManager.class.getSimpleName(), json + ": " + e);
        }
        return values;
    }

    /**
     * Pays an order of the game through the pay agent of its type. Its price and name come from the agent's
     * fee item of {@code payCode} when the game gives none; the game's trade id is made from the code and time.
     */
    private void pay(String payCode, int payType, int price, String payName, String payDesc, String userData,
                     HashMap<String, String> params) {
        // Without game parameters the config starts empty; otherwise it starts from the game's
        // map.
        PayConfig config = params == null ? new PayConfig() : new PayConfig(params);
        PayAgent agent = PayManager.getInstance().getAgent(payType);
        // With no agent of the type, or no fee item for the code, item stays null and the game's
        // own values are used as given.
        XmlConfig.ConfigItem item = agent == null ? null : agent.getFeeInfo().findItem(payCode);
        // The fee item's price is used only when the game gives none (0 or less). Its value is
        // trimmed first, so " 600 " gives 600.
        if (price <= 0 && item != null) {
            try {
                price = Integer.parseInt(item.value.trim());
            } catch (NumberFormatException e) {
                // A fee value that is not a number is logged, and the game's price (0 or negative)
                // is kept.
                LogHelper.logDebug("ConfigManager", "fee item " + payCode + ": " + item.value);
            }
        }
        config.setPayType(payType);
        config.setMode(price);
        // Name order: the game's non-empty name, then the fee item's description, then the pay
        // code; this value goes to setNotifyUrl as given.
        config.setNotifyUrl(!payName.isEmpty() ? payName : item != null ? item.description : payCode);
        config.setSubject(payDesc);
        config.setBody(userData);
        // The trade id is the pay code, a dash and the current milliseconds: code "101" at 1234567
        // ms gives "101-1234567", passed to setReturnUrl.
        config.setReturnUrl(payCode + "-" + System.currentTimeMillis());
        // The raw pay code is also kept as the "pay_code" extra, next to any game parameters
        // already in the config.
        config.putExtra("pay_code", payCode);
        PayManager.getInstance().pay(config);
    }

    private static HashMap<String, String> extras(String... values) {
        HashMap<String, String> extras = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            // Keys are numbered from 1 in argument order: ("a", "b", "c") gives extra1=a,
            // extra2=b, extra3=c.
            extras.put("extra" + (i + 1), values[i]);
        }
        return extras;
    }
}
