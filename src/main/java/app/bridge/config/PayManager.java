package app.bridge.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pay.agent.PayAgent;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.analytics.SdkManager;
import app.assets.secure.LogHelper;
import app.cdkey.CodedArgs;
import app.crypto.strings.XorStringDecoder;
import app.model.data.PairData;
import app.settings.AppSettings;

/**
 * The host of the game's pay agents: it loads the agents the app's settings name ({@code pay_agents}), passes
 * them the application's and activities' lifecycle, picks the agent of an order by its pay type, and hands each
 * order's result to the game as {@code CodedArgs} 11.
 */
public class PayManager {
    private static final String TAG = "PayManager";
    private static final PayManager INSTANCE = new PayManager();

    private final List<PayAgent> agents = new ArrayList<>();
    private final MonthlyQuota quota = new MonthlyQuota();
    private boolean consumeOrderSwitch;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        agents.clear();
        for (String name : AppSettings.getInstance().getText("pay_agents").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                agents.add((PayAgent) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                LogHelper.logDebug(TAG, name + ": " + e);
            }
        }
    }

    public void init(Context context) {
        for (PayAgent agent : agents) {
            agent.init(context);
        }
    }

    public void applicationOnCreate(Application application) {
        quota.initPrefs("monthly_quota");
    }

    /** An activity of the game starts the agents that need one. */
    public void activityOnCreate(Activity activity) {
        for (PayAgent agent : agents) {
            if (!agent.isInited()) {
                agent.init(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        for (PayAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PayAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PayAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (PayAgent agent : agents) {
            agent.onNewIntent(intent);
        }
    }

    public void onAgentReady(PayAgent agent) {
        LogHelper.logDebug(TAG, "ready " + agent.getPayType());
    }

    /** The agent of {@code payType}, or the first one for 0; null when there is none. */
    public PayAgent getAgent(int payType) {
        for (PayAgent agent : agents) {
            if (payType == 0 || agent.getPayType() == payType) {
                return agent;
            }
        }
        return null;
    }

    public int getDefaultPayType() {
        PayAgent agent = getAgent(0);
        return agent == null ? 0 : agent.getPayType();
    }

    public boolean isPayReady() {
        PayAgent agent = getAgent(0);
        return agent != null && agent.isInited();
    }

    /**
     * Pays an order through the agent of its pay type; without one, or when it is over the month's recharge
     * limit (whose tip shows), the order fails.
     */
    public void pay(PayConfig config) {
        PayAgent agent = getAgent(config.getPayType());
        if (agent == null || quota.awardIfEligible(config.getMode())) {
            config.setResultCode(-1);
            onPayFinish(config);
            return;
        }
        config.applyPayInfo(agent);
        agent.pay(SdkManager.getSharedInstance().getTopActivity(), config);
    }

    /**
     * The order's result goes to the game: the activity's success constant for a paid order, else the
     * result code, then the price, message and the game's trade id. A paid order adds to the month's total.
     */
    public void onPayFinish(PayConfig config) {
        quota.recordEvent(config);
        String result = config.getResultCode() == 0 ? XorStringDecoder.decode(new byte[]{}, 144)
                : String.valueOf(config.getResultCode());
        EventBus.getDefault().post(new CodedArgs(11, result, String.valueOf(config.getMode()),
                config.getMessage(), config.getReturnUrl()));
    }

    /** Each agent asks its pay service for the orders paid but not delivered; its missed-order handler settles them. */
    public void queryMissedOrders() {
        for (PayAgent agent : agents) {
            agent.queryMissedOrders();
        }
    }

    /** The paid orders the game has not confirmed, as a JSON array of {tradeId, transNo}. */
    public String getUnshippedOrders() {
        JSONArray orders = new JSONArray();
        for (PayAgent agent : agents) {
            for (PairData order : agent.getUnshippedOrders()) {
                try {
                    orders.put(new JSONObject().put("tradeId", order.getFirst()).put("transNo", order.getSecond()));
                } catch (JSONException e) {
                    LogHelper.logDebug(TAG, order + ": " + e);
                }
            }
        }
        return orders.toString();
    }

    /**
     * Each unshipped order, or only the one of {@code tradeId} when it is given, goes to the game as
     * {@code CodedArgs} 26 (trade id, pay transaction).
     */
    public void postUnshippedOrders(String tradeId) {
        for (PayAgent agent : agents) {
            for (PairData order : agent.getUnshippedOrders()) {
                if (tradeId == null || tradeId.equals(order.getFirst())) {
                    EventBus.getDefault().post(new CodedArgs(26, order.getFirst(), order.getSecond()));
                }
            }
        }
    }

    /** The game has delivered the order {@code tradeId}: the order store's listeners report it complete. */
    public void confirmOrder(String tradeId) {
        SyncManager.getInstance().confirm(tradeId);
    }

    public void setConsumeOrderSwitch(boolean on) {
        consumeOrderSwitch = on;
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    /** The player's role goes to each agent's pay service. */
    public void reportUserGameInfo(String userName, String roleName, int roleLevel, String roleId, String serverId,
                                   String serverName, int zone, int balance, String vipLevel) {
        for (PayAgent agent : agents) {
            agent.reportUserGameInfo(userName, roleName, roleLevel, roleId, serverId, serverName, zone, balance, vipLevel);
        }
    }

    /** Each agent asks its pay service for the player's real-name state. */
    public void fetchRealNameInfo() {
        for (PayAgent agent : agents) {
            agent.fetchRealNameInfo();
        }
    }

    /** The fee file of the agent of {@code payType} (0: the default agent), or "" without one. */
    public String getFeeInfo(int payType) {
        PayAgent agent = getAgent(payType);
        String content = agent == null ? null : agent.getFeeInfo().getContent();
        return content == null ? "" : content;
    }

    /** The fee item {@code id} of the agent of {@code payType} as text, or "" when it has none. */
    public String getFeeItem(int payType, String id) {
        PayAgent agent = getAgent(payType);
        XmlConfig.ConfigItem item = agent == null ? null : agent.getFeeInfo().findItem(id);
        return item == null ? "" : item.describe();
    }
}
