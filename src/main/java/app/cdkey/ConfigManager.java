package app.cdkey;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.assets.secure.LogHelper;
import app.assets.secure.MainHandler;
import app.log.LogManager;
import app.net.auth.RemoteConfig;
import app.settings.AppSettings;
import app.ui.insets.DisplayCutoutHelper;

/**
 * The facade that the game (through the game activity) and the app's web pages call: each member hands
 * on to the part of the app that does its work. Results that come later go to the game as EventBus
 * {@link CodedArgs} and {@link ItemRecord} posts. A member whose part is not in the app yet returns
 * nothing (README, "ConfigManager").
 */
public class ConfigManager implements DefaultLifecycleObserver {
    /** The request code of a permission the game asks for; the game activity answers it. */
    static final int PERMISSION_REQUEST = 1;

    private static final ConfigManager INSTANCE = new ConfigManager();

    private Activity activity;
    private HashMap<String, String> deeplinkParams = new HashMap<>();
    private volatile boolean keyEnable;
    private int keyChange;
    private ExitCallback exitCallback;
    private final GameServerClient gameServer = new GameServerClient();

    public interface ResponseCallback {
        void onResponse(boolean success, String message);
    }

    public interface ExitCallback {
        void onExit();
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Object doMethod(String p0, List<Map<String, Object>> p1) {
        return null;
    }

    public String consumePayOrder(String p0) {
        return null;
    }

    public String getAdPositionParam(String p0, String p1) {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getAppKey() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getAppid() {
        return null;
    }

    public String getAssetsFileData(String p0) {
        return null;
    }

    public String getAutoNodeInfo() {
        return gameServer.get("getAutoNodeInfo");
    }

    public String getBuyChannel() {
        return null;
    }

    public String getBuyUserId() {
        return null;
    }

    public String getCLsn() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getConfigValue(String p0) {
        return null;
    }

    public String getConfigVigameValue(String p0) {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCustomSwitch(String p0) {
        return null;
    }

    public String getDefaultFeeInfo() {
        return null;
    }

    public String getDefaultFeeItem(String p0) {
        return null;
    }

    public String getDefaultFeeItem(int p0) {
        return null;
    }

    public String getDnid() {
        return null;
    }

    public String getFeeInfoByType(int p0) {
        return null;
    }

    public String getFeeItemByTypeAndId(int p0, String p1) {
        return null;
    }

    public String getFeeItemByTypeAndId(int p0, int p1) {
        return null;
    }

    public String getHostUrl(String value, String methodName) {
        return gameServer.get("getHostUrl", value, methodName);
    }

    public String getImei() {
        return null;
    }

    public String getImsi() {
        return null;
    }

    public String getIp() {
        return null;
    }

    public String getLanguage() {
        return null;
    }

    /** The launch and deep-link data of the last start, as a JSON object. */
    public String getLaunchOption() {
        return new JSONObject(deeplinkParams).toString();
    }

    public String getLsn() {
        return null;
    }

    public String getNativeData(String p0) {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getOpenGLVersion() {
        return null;
    }

    public String getPkgName() {
        return activity.getPackageName();
    }

    public String getPrjid() {
        return null;
    }

    public String getRedPacketSwitch() {
        return gameServer.get("getRedPacketSwitch");
    }

    public String getScreenSafeRect() {
        return null;
    }

    public String getSignature() {
        return null;
    }

    public String getSubChannel() {
        return null;
    }

    public String getTasksActvitys() {
        return null;
    }

    public String getUnshippedOrderList() {
        return null;
    }

    public String getUpdateInfo() {
        return null;
    }

    public String getUuid() {
        return null;
    }

    public String getVerName() {
        return null;
    }

    public String getWifiSSID() {
        return null;
    }

    public String getXyxConfigString() {
        return gameServer.get("getXyxConfigString");
    }

    public String nativeGetConfigString() {
        return null;
    }

    public String wordFilter(String p0) {
        return null;
    }

    public boolean CDKeyIsSupport() {
        return false;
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
        return false;
    }

    public boolean getConsumeOrderSwitch() {
        return false;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean grantedPermission(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean identityCardVerification(String p0) {
        return false;
    }

    public boolean isAdBeOpenInLevel(String p0, int p1) {
        return false;
    }

    public boolean isAdReady(String p0) {
        return false;
    }

    public boolean isAdTypeExist(String p0) {
        return false;
    }

    public boolean isBillingPointExist(String p0) {
        return false;
    }

    public boolean isExistModule(String p0) {
        return false;
    }

    /** Whether the game takes key events while it is in front. */
    public boolean isKey() {
        return !Boolean.parseBoolean(AppSettings.getInstance().getText("keys_disabled"));
    }

    public boolean isMoreGameBtn() {
        return false;
    }

    public boolean isPatch() {
        return false;
    }

    public boolean isPayReady() {
        return false;
    }

    public boolean isSingleHJ() {
        return false;
    }

    public boolean isSupportExit() {
        return false;
    }

    public boolean isSupportSocialAgent(int p0) {
        return false;
    }

    public boolean openNotificationSettings() {
        return false;
    }

    public boolean redeemEnable() {
        return false;
    }

    public int authState() {
        return 0;
    }

    public int getBannerHeight(String p0) {
        return 0;
    }

    public int getButtonType(int p0) {
        return 0;
    }

    public int getChargeStatus() {
        return 0;
    }

    public int getCurBatteryLev() {
        return 0;
    }

    public int getDefaultPayType() {
        return 0;
    }

    public int getGiftCtrlFlagUse(int p0) {
        return 0;
    }

    public int getHideAdFlag() {
        return 0;
    }

    public int getIsHarmonyOs() {
        return 0;
    }

    public int getMarketType() {
        return 0;
    }

    public int getMusicVolume() {
        return 0;
    }

    public int getNetState() {
        return 0;
    }

    public int getQuestionResState() {
        return 0;
    }

    public int getSurveyResState() {
        return 0;
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public int openDeepLink(String p0) {
        return 0;
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void OpenWebGLGame(String p0) {
    }

    public void TJChargeResult(String p0) {
    }

    public void TJCustomEvent(String p0) {
    }

    public void TJCustomEvent(String p0, HashMap<String, String> p1) {
    }

    public void TJCustomEvent(String p0, String p1) {
    }

    public void TJEventValue(String p0, HashMap<String, String> p1, int p2) {
    }

    public void TJPay(double p0, double p1, int p2) {
    }

    public void TJPayAndBuy(double p0, String p1, int p2, double p3, int p4) {
    }

    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        activity.finish();
    }

    public void bonus(String p0, int p1, double p2, int p3) {
    }

    public void bonus(double p0, int p1) {
    }

    public void buy(String p0, int p1, double p2) {
    }

    public void cashMoney(int type, String account, String name, float money, int channel) {
        gameServer.call(5, "cashMoney", type, account, name, money, channel);
    }

    public void certification(String p0, String p1) {
    }

    public void checkAndShowDialogIfBlacklist() {
    }

    public void checkOrderId(String p0) {
    }

    public void closeAccount() {
    }

    public void closeAd(String p0) {
    }

    public void closeAutoPos(String p0) {
    }

    public void closeMSGAD(String p0) {
    }

    public void contentLayoutMoveUp() {
    }

    public void d(String tag, String msg) {
        LogHelper.logDebug(tag, msg);
    }

    public void downloadApp(String p0) {
    }

    public void exposure(String p0, String p1) {
    }

    public void failLevel(String p0, String p1) {
    }

    public void finishLevel(String p0, String p1) {
    }

    public void gameHolidays() {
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
    }

    public void getBlackConfig(String p0) {
    }

    public void getCashConfig() {
        gameServer.call(5, "getCashConfig");
    }

    public void getChatList() {
    }

    public void getDhmInfo(String p0) {
    }

    public void getGameNoticeConfig() {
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
    }

    public void getLostOrderData() {
    }

    public void getLostOrderDataV3() {
    }

    public void getMailConfig(String p0) {
    }

    public void getOrderData(String p0) {
    }

    public void getOrderDataV3(String p0) {
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    public void getQuestionWinConfig() {
    }

    public void getReportUserData() {
        gameServer.call(23, "getReportUserData");
    }

    public void getSurveyVerForNet() {
    }

    public void getSurveyWinConfig() {
    }

    public void getUnshippedOrderListInThread() {
    }

    public void getUserInfo(int p0, ResponseCallback p1) {
    }

    public void getUserSysInfo(String permission) {
        gameServer.call(23, "getUserSysInfo", permission);
    }

    public void getVerForNet() {
    }

    public void getWeChatInfo(int configId) {
        gameServer.call(12, "getWeChatInfo", configId);
    }

    public void hideUpdateWin() {
    }

    public void initContext(Activity activity) {
        this.activity = activity;
    }

    public void initGameConfig(int p0) {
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
        gameServer.call(8, "inviteShare");
    }

    public void inviteVisit() {
        gameServer.call(8, "inviteVisit");
    }

    public void inviteWithDraw(int drawType, float drawMoney) {
        gameServer.call(8, "inviteWithDraw", drawType, drawMoney);
    }

    public void kafkaReport(int p0, String p1) {
    }

    public void login(int p0, ResponseCallback p1) {
    }

    public void loginAndGetUserInfo(int p0, ResponseCallback p1) {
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

    public void notifyNotification(int p0, String p1, long p2, int p3, HashMap<String, String> p4) {
    }

    public void ohayooGetAbConfig(String key) {
        gameServer.call(30, "ohayooGetAbConfig", key);
    }

    public void ohayooSetInitCallback(String code, String appId, String appKey, String channel, String openId) {
        gameServer.call(31, "ohayooSetInitCallback", code, appId, appKey, channel, openId);
    }

    public void onPageEnd(String p0) {
    }

    public void onPageStart(String p0) {
    }

    public void openActivityNotice() {
    }

    public void openActivityPage() {
    }

    public void openActivityWeb(String p0, String p1) {
    }

    public void openAd(String p0) {
    }

    public void openAd(String p0, int p1, int p2, int p3, int p4) {
    }

    public void openAppraise() {
    }

    public void openAuth() {
    }

    public void openAutoPos(String p0) {
    }

    public void openClientCenter(String p0, String p1, boolean p2) {
    }

    public void openDB() {
    }

    public void openDialogWeb(String p0, String p1) {
    }

    public void openExitGame() {
    }

    public void openFeedback() {
    }

    public void openFeedback(String p0) {
    }

    public void openFeedback(String p0, String p1) {
    }

    public void openInnerUrl(String p0) {
    }

    public void openIntegralActivity() {
    }

    public void openMarket(String p0) {
    }

    public void openMarketPlus(String p0, String p1) {
    }

    public void openMiniProgram(String p0, String p1) {
    }

    public void openMoreGame() {
    }

    public void openNewIntegralActivity(String p0) {
    }

    public void openNewIntegralActivityV3(String p0) {
    }

    public void openPrivacyPolicy() {
        RemoteConfig.shared().openPage(activity, 0);
    }

    public void openQuestionH5(String p0) {
    }

    public void openQuestionnaire(String p0) {
    }

    public void openRank() {
    }

    public void openSurveyH5(String p0) {
    }

    public void openUrl(String p0) {
    }

    public void openUserAgreement() {
        RemoteConfig.shared().openDetail(activity, 0);
    }

    public void openUserAgreementByWeb() {
    }

    public void openUserAgreementNoCompany() {
    }

    public void openWxCustomer(String p0, String p1, ResponseCallback p2) {
    }

    public void openYsAd(String p0, int p1, int p2, int p3) {
    }

    public void openYsAdLimitSize(String p0, int p1, int p2, int p3, int p4, int p5) {
    }

    public void orderPay(HashMap<String, String> p0) {
    }

    public void orderPay(String p0) {
    }

    public void orderPay(String p0, String p1) {
    }

    public void orderPay(String p0, int p1) {
    }

    public void orderPay(String p0, int p1, String p2) {
    }

    public void orderPay(String p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7) {
    }

    public void orderPay(String p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7, String p8) {
    }

    public void orderPay(String p0, int p1, int p2, String p3) {
    }

    public void orderPay(int p0) {
    }

    public void orderPay(int p0, HashMap<String, String> p1) {
    }

    public void orderPay(int p0, String p1) {
    }

    public void orderPay(int p0, int p1) {
    }

    public void orderPay(int p0, int p1, String p2) {
    }

    public void orderPay(int p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7) {
    }

    public void orderPay(int p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7, String p8) {
    }

    public void orderPay(int p0, int p1, int p2, String p3) {
    }

    public void orderPayWithType(String p0, int p1, int p2, String p3) {
    }

    public void orderPayWithType(int p0, int p1, int p2, String p3) {
    }

    public void profileSignIn(String p0, String p1) {
    }

    public void profileSignOff() {
    }

    public void pullLaunchAppList(String p0) {
    }

    public void pvpAdReport(int type) {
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
    }

    /** Asks for one permission; the game activity sends the result to the game. */
    public void requestPermissions(String permission) {
        activity.requestPermissions(new String[]{permission}, PERMISSION_REQUEST);
    }

    public void requestXyxConfig(String assetPath) {
        gameServer.call(4, "requestXyxConfig", assetPath);
    }

    public void setALiYunUpData(String p0) {
    }

    public void setAccountId(String p0) {
    }

    public void setAuthForceClose(boolean p0) {
    }

    public void setCommonParameter(String p0) {
    }

    public void setConsumeOrderSwitch(boolean p0) {
    }

    public void setDebug(boolean p0) {
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = new HashMap<>(params);
    }

    public void setDomainType(int type) {
        gameServer.call(-1, "setDomainType", type);
    }

    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    public void setForceUpdate(boolean p0) {
    }

    public void setGameName(String p0) {
    }

    public void setGameSystemUrl(String url, String type) {
        gameServer.setGameSystemUrl(url);
    }

    public void setHideAdFlag(int p0) {
    }

    /** Turns the keys on or off after {@code delayMillis}. */
    public void setKeyEnable(final boolean enable, int delayMillis) {
        final int change = ++keyChange;
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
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

    public void setSceneName(String p0) {
    }

    public void setTjParameter(String p0) {
    }

    public void setTrackArtifact(String p0) {
    }

    public void share(HashMap<String, String> p0) {
    }

    public void shockPhone() {
    }

    public void shockPhoneTime(long p0) {
    }

    public void showCdKeyDialog(String p0) {
    }

    public void showMsgAD(String p0, String p1) {
    }

    public void showPayFailDialog() {
    }

    public void showTipDialog(String p0, String p1) {
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void startLevel(String p0) {
    }

    public void sumbitRankData(String p0, int p1, int p2, int p3, int p4) {
    }

    public void updateADCfg() {
    }

    public void updateOrderState(String p0) {
    }

    public void updateOrderStateV3(String p0) {
    }

    public void use(String p0, int p1, double p2) {
    }

    public void useCDKey(String p0) {
    }

    public void wordFilterUpdate() {
    }

    public void xyxAdClickExposure(boolean p0, String p1) {
    }
}
