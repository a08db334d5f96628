/*
 * Defines the contract each analytics backend subclass must fulfil: setup and a debug switch,
 * Activity and Application lifecycle forwarding, custom events, payment and bonus records, level
 * progress, item use and purchase, and user sign-in. Abstract methods must be implemented by every
 * concrete subclass. The account, parameter, upload, first-launch and page hooks have empty
 * default bodies, so a subclass overrides only those it supports. No state is held here.
 */
package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsBase {

    public abstract boolean init(Context context);

    public abstract void setDebugMode(boolean debugMode);

    /**
     * From here through onPageEnd, the bodies are empty, so a subclass that does not override one
     * of these hooks drops the call without any error.
     */
    public void setAccountId(String accountID) {
    }

    public void trackCustomParameter(String parameter) {
    }

    public void trackCommonParameter(Map<String, Object> map) {
    }

    public void realTimeUpload(String tag, HashMap<String, Object> map) {
    }

    public void crashUpload(String tag, HashMap<String, Object> map) {
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    /**
     * Every concrete subclass must implement these per-Activity lifecycle forwards.
     */
    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    /**
     * The event overloads differ only in payload: none, a single label, or a string map.
     */
    public abstract void event(Context context, String id);

    public abstract void event(Context context, String id, String label);

    public abstract void event(Context context, String id, HashMap<String, String> attributes);

    public abstract void eventValue(Context context, String id, HashMap<String, String> attributes, int value);

    public abstract void pay(double cash, double coin, int gift);

    public abstract void pay(double cash, String source, int count, double price, int item);

    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int number, double price, int source);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String success);

    public abstract void failLevel(String level, String success);

    public abstract void use(String item, int count, double price);

    /**
     * 购买物品
     */
    public abstract void buy(String item, int num, double price);

    public abstract void profileSignIn(String uid, String type);

    public abstract void profileSignIn(String uid);

    public abstract void profileSignOff();

    public abstract void setPlayerLevel(int level);

    public abstract void setOpenGLContext(GL10 gl);

    /**
     * These Application-level hooks are separate from the per-Activity ones above.
     */
    public abstract void applicationOnCreate(Application application);

    public abstract void applicationAttachBaseContext(Application application);
}
