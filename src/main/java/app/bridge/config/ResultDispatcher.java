package app.bridge.config;

import org.greenrobot.eventbus.EventBus;

import app.assets.secure.LogHelper;
import app.cdkey.CodedArgs;
import app.model.data.TaggedValue;

/**
 * Hands the pay agent's account events to the game: the player's login state (0 logged in) as
 * {@code CodedArgs} 0.
 */
public class ResultDispatcher {
    private static final ResultDispatcher INSTANCE = new ResultDispatcher();

    public static ResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void onStarted(TaggedValue event) {
        LogHelper.logDebug("ResultDispatcher", "account event " + event);
    }

    public void dispatch(TaggedValue event) {
        EventBus.getDefault().post(new CodedArgs(0, event.count == 0));
    }
}
