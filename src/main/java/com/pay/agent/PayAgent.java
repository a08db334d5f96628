package com.pay.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.bridge.config.PayConfig;
import app.bridge.config.PayManager;
import app.bridge.config.ResultDispatcher;
import app.bridge.config.XmlConfig;
import app.model.data.PairData;
import app.model.data.TaggedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A pay channel of the game's pay framework: it pays an order and hands the result back to the
 * {@link PayManager}. Its fee items come from its fee-info file, read when it starts.
 */
public abstract class PayAgent {
    protected boolean mIsInited;
    protected final XmlConfig feeInfo = new XmlConfig();

    public boolean isInited() {
        return mIsInited;
    }

    /** Reads the agent's fee items; false when its file gives none. */
    public boolean initFeeInfo(Context context) {
        feeInfo.load(context, getFeeInfoFileName());
        return feeInfo.itemCount() > 0;
    }

    public XmlConfig getFeeInfo() {
        return feeInfo;
    }

    /** The agent is ready to pay. */
    public void onInitFinish() {
        PayManager.getInstance().onAgentReady(this);
    }

    public boolean init(Context context) {
        if (initFeeInfo(context)) {
            mIsInited = true;
            onInitFinish();
        }
        return mIsInited;
    }

    public abstract void pay(Activity activity, PayConfig config);

    /** The order is paid, cancelled or failed: its result goes to the pay manager. */
    public void onPayFinish(PayConfig config) {
        PayManager.getInstance().onPayFinish(config);
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    /** Asks the pay service again for the orders it holds paid but not delivered. */
    public void queryMissedOrders() {
    }

    /** The agent's paid orders that the game has not confirmed yet: (trade id, pay transaction) pairs. */
    public List<PairData> getUnshippedOrders() {
        return new ArrayList<>();
    }

    /** Asks the pay service for the player's real-name state. */
    public void fetchRealNameInfo() {
    }

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public void reportUserGameInfo(String userName, String roleName, int roleLevel, String roleId, String serverId,
                                   String serverName, int zone, int balance, String vipLevel) {
    }

    /** The player's account state (0 logged in, 1 failed or cancelled, 2 no login) goes to the game. */
    public void postEvent(String userId, int status) {
        TaggedValue event = new TaggedValue(userId, status);
        ResultDispatcher.getInstance().onStarted(event);
        ResultDispatcher.getInstance().dispatch(event);
    }
}
