package ads.host;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.banner.VivoAdManager2;
import ad.sdk.view.AdImageLoader;
import app.ads.nativead.AdEvent;
import app.ads.nativead.NativeAdContent;
import app.analytics.SdkManager;
import app.assets.secure.LogHelper;
import app.assets.secure.MainHandler;
import app.cdkey.CodedArgs;
import app.cdkey.ItemRecord;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's ad hub: the ad positions of the app's ad config file ({@code assets/ad_config.json}), the ad
 * requests ({@link AdParam}) by id, the platform adapter that loads and shows them (the vivo ad SDK's,
 * {@link VivoAdManager2}), the native ads' contents, and the containers their views are put in. The events
 * of each request go back to the game as EventBus posts that the game activity sends on to Unity.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    static final String CONFIG_FILE = "ad_config.json";
    /** How long a load may take before the request is dropped as timed out, unless its position says. */
    static final long LOAD_TIMEOUT_MILLIS = 8000;
    /** The ad types this hub tells apart, as the ad config file names them. */
    static final String SPLASH = "splash";
    static final String VIDEO = "video";
    /** The extra of a message ad's request that holds the game's message. */
    static final String MSG = "msg";

    private static final AdManager INSTANCE = new AdManager();

    private final Map<String, AdParam> positions = new LinkedHashMap<>();
    private final SparseArray<AdParam> adParams = new SparseArray<>();
    private final SparseArray<AdEvent> contents = new SparseArray<>();
    private final Map<String, FrameLayout> containers = new HashMap<>();
    private String vivoAppId = "";
    private VivoAdManager2 platform;
    private OkHttpClient httpClient;

    private AdManager() {
    }

    public static AdManager getManager() {
        return INSTANCE;
    }

    public Application getApplication() {
        return SdkManager.getSharedInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return SdkManager.getSharedInstance().getTopActivity();
    }

    /** Reads the ad positions and starts the ad platform, if not yet done. */
    public void start() {
        platform();
    }

    /** Reads the ad positions and starts the ad platform, once. */
    private synchronized VivoAdManager2 platform() {
        if (platform == null) {
            readConfig();
            platform = VivoAdManager2.getInstance();
            platform.init();
            platform.initSDK(new ConfigStore(vivoAppId));
        }
        return platform;
    }

    private void readConfig() {
        try (InputStream in = getApplication().getAssets().open(CONFIG_FILE)) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            vivoAppId = config.optString("app_id");
            for (AdParam position : parseAdParams(config.optString("positions", "[]"))) {
                positions.put(position.getAdKey(), position);
            }
        } catch (IOException | JSONException e) {
            LogHelper.logThrowable(TAG, CONFIG_FILE, e);
        }
    }

    /** The ad positions of a JSON list, each an object of its settings. */
    public List<AdParam> parseAdParams(String json) {
        List<AdParam> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                HashMap<String, String> params = new HashMap<>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, item.getString(key));
                }
                list.add(new AdParam(params));
            }
        } catch (JSONException e) {
            LogHelper.logDebug(TAG, "ad positions: " + e);
        }
        return list;
    }

    /** The key of the position of a unit id, or the id itself when no position has it. */
    public String getAdKeyOfUnit(String unitId) {
        platform();
        for (AdParam position : positions.values()) {
            if (position.getUnitId().equals(unitId)) {
                return position.getAdKey();
            }
        }
        return unitId;
    }

    /** The position of an ad key, or null. */
    AdParam getPosition(String adKey) {
        platform();
        return positions.get(adKey);
    }

    // The game's calls.

    /** Loads the ad of a position and shows it when it is ready; a key with no position fails. */
    public void openAd(String adKey) {
        AdParam param = newRequest(adKey);
        if (param != null) {
            open(param);
        }
    }

    /** As {@link #openAd(String)}, with the view's place and size in pixels. */
    public void openAd(String adKey, int x, int y, int width, int height) {
        AdParam param = newRequest(adKey);
        if (param != null) {
            param.putExtra("x", String.valueOf(x));
            param.putExtra("y", String.valueOf(y));
            param.putExtra("width", String.valueOf(width));
            param.putExtra("height", String.valueOf(height));
            open(param);
        }
    }

    /** A new request for the position of a key; with no position, the game hears of the failure. */
    private AdParam newRequest(String adKey) {
        AdParam position = getPosition(adKey);
        if (position == null) {
            LogHelper.logDebug(TAG, "no ad position " + adKey);
            postResult(adKey, -1, adKey, 1, 0, "no position");
            return null;
        }
        return new AdParam(new HashMap<>(position.getParamMap()));
    }

    /** Opens a request: a splash through the platform's splash start, the others by loading them first. */
    private void open(AdParam param) {
        if (SPLASH.equals(param.getAdType())) {
            adParams.put(param.getId(), param);
            param.load();
            platform().openSplash(param, getCurrentActivity().getClass().getName());
            dropWhenNotLoaded(param);
        } else {
            loadAd(param);
        }
    }

    /** Opens the message ad of a key; its result goes to the game as a message-ad result. */
    public void showMsgAd(String adKey, String message) {
        AdParam param = newRequest(adKey);
        if (param != null) {
            param.putExtra(MSG, message);
            open(param);
        }
    }

    /** Reads the ad config file again: the positions of later requests follow it. */
    public synchronized void updateConfig() {
        positions.clear();
        readConfig();
    }

    /** Whether the ads of a key show in a level: from the position's first level on. */
    public boolean isAdOpenInLevel(String adKey, int levelId) {
        AdParam position = getPosition(adKey);
        return position != null && levelId >= Math.max(position.getIntParam("open_level"), 0);
    }

    /** How many reward videos the game may open: the limit of the first video position. */
    public int getVideoLimitOpenNum() {
        return Math.max(toInt(getAdPositionParam(VIDEO, "limit")), 0);
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Closes the ads of a key that are loading or showing, and removes their views. */
    public void closeAd(String adKey) {
        for (AdParam param : paramsOf(adKey)) {
            platform().closeAD(param);
            View view = views.get(param.getId());
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            param.dismiss();
            removeAdParam(param);
        }
    }

    public boolean isAdTypeExist(String adType) {
        platform();
        for (AdParam position : positions.values()) {
            if (position.getAdType().equals(adType)) {
                return true;
            }
        }
        return false;
    }

    /** A setting of the first position of a type, by name, or "". */
    public String getAdPositionParam(String adType, String name) {
        platform();
        for (AdParam position : positions.values()) {
            if (position.getAdType().equals(adType)) {
                return position.getParamValue(name);
            }
        }
        return "";
    }

    /** Whether an ad of the key has loaded and waits to be shown. */
    public boolean isAdReady(String adKey) {
        for (AdParam param : paramsOf(adKey)) {
            if (param.getState() == 2) {
                return true;
            }
        }
        return false;
    }

    /** The height in pixels of a key's banner: the position's height in dp. */
    public int getBannerHeight(String adKey) {
        AdParam position = getPosition(adKey);
        if (position == null) {
            return 0;
        }
        float density = getApplication().getResources().getDisplayMetrics().density;
        return Math.round(position.getIntParam("height") * density);
    }

    /** The requests of a key that are loading or showing. */
    public List<AdParam> paramsOf(String adKey) {
        List<AdParam> list = new ArrayList<>();
        for (int i = 0; i < adParams.size(); i++) {
            if (adParams.valueAt(i).getAdKey().equals(adKey)) {
                list.add(adParams.valueAt(i));
            }
        }
        return list;
    }

    // The requests.

    public AdParam getAdParamById(int id) {
        return adParams.get(id);
    }

    /** Loads a request through the platform; one that has not loaded in time is dropped as failed. */
    public void loadAd(final AdParam param) {
        adParams.put(param.getId(), param);
        param.load();
        platform().loadAD(param);
        dropWhenNotLoaded(param);
    }

    private void dropWhenNotLoaded(final AdParam param) {
        final long timeout = param.getIntParam("timeout") > 0 ? param.getIntParam("timeout") : LOAD_TIMEOUT_MILLIS;
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (param.getState() == 1 && adParams.get(param.getId()) == param) {
                    platform().clearTimeOutAd(param);
                    param.onFailed("load", "timeout", "", "no ad in " + timeout + " ms");
                    removeAdParam(param);
                }
            }
        }, timeout);
    }

    /** A native ad's content has come: kept for the views that show it, its big image fetched ahead. */
    public void onContentReady(AdParam param, NativeAdContent content) {
        contents.put(param.getId(), content);
        AdImageLoader.loadBigImage(param);
        if (param.getState() != -1) {
            onAdEvent(param, AdParam.AdEvent.READY, "");
        }
    }

    /** The content of a request's native ad, for its view. */
    public AdEvent getNativeContent(AdParam param) {
        return contents.get(param.getId());
    }

    /** The content of the latest native ad of a unit. */
    public AdEvent latestContentOfUnit(String unitId) {
        for (int i = contents.size() - 1; i >= 0; i--) {
            if (contents.valueAt(i).getADParam().getUnitId().equals(unitId)) {
                return contents.valueAt(i);
            }
        }
        return null;
    }

    /** Shows a request's loaded native ad through its host. */
    public void showNativeAd(AdParam param, AdViewHost host) {
        if (getNativeContent(param) == null) {
            param.onFailed("show", "", "", "not loaded");
        } else if (!NativeAdProxy.getInstance().show(param, host)) {
            param.onFailed("show", "", "", "no view for the ad");
        }
    }

    /** Closes a request's native ad view. */
    public void closeNativeAd(AdParam param) {
        NativeAdProxy.getInstance().closeById(param.getId());
        View view = views.get(param.getId());
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void removeAdParam(AdParam param) {
        adParams.remove(param.getId());
        contents.remove(param.getId());
        views.remove(param.getId());
    }

    /**
     * An event of a request: a ready ad is shown, and the game hears of the show (CodedArgs 20), the click
     * (an ItemRecord of size 0) and the result, on close or failure (an ItemRecord of size 3, type 0 or 1;
     * for a splash also CodedArgs 25, for a message ad CodedArgs 21, with 1 or 0).
     */
    public void onAdEvent(AdParam param, AdParam.AdEvent event, String message) {
        switch (event) {
            case READY:
                platform().openAD(param, createViewHost(param));
                break;
            case SHOW:
                EventBus.getDefault().post(new CodedArgs(20, true, param.getAdKey()));
                break;
            case CLICK:
                EventBus.getDefault().post(new ItemRecord(param.getAdKey(), param.getId(), param.getAdName(),
                        "", "", param.getAdType(), 0, 0, param.getState(), message, false));
                break;
            case CLOSE:
            case FAILED:
                int type = event == AdParam.AdEvent.CLOSE ? 0 : 1;
                postResult(param.getAdKey(), param.getId(), param.getAdType(), type,
                        param.isExposed() ? AdParam.SPECIAL_STATUS : 0, message);
                if (SPLASH.equals(param.getAdType())) {
                    EventBus.getDefault().post(new CodedArgs(25, param.getAdKey(), String.valueOf(1 - type)));
                }
                if (param.getExtras().containsKey(MSG)) {
                    EventBus.getDefault().post(new CodedArgs(21, param.getAdKey() + ":" + (1 - type)));
                }
                removeAdParam(param);
                break;
            default:
                break;
        }
    }

    private void postResult(String adKey, int id, String adType, int type, int status, String message) {
        EventBus.getDefault().post(new ItemRecord(adKey, id, adKey, message, "", adType, type, 3, status,
                message, false));
    }

    /** Calls an ad's tracking URL for an event. */
    public void track(String url, AdParam.AdEvent event, String extra) {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        try {
            httpClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogHelper.logDebug(TAG, event + " " + url + ": " + e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        } catch (IllegalArgumentException e) {
            LogHelper.logDebug(TAG, event + " " + url + ": " + e);
        }
    }

    // Where the ad views go.

    private final SparseArray<View> views = new SparseArray<>();

    /** The container of an id over the current activity's content, made on first use. */
    public FrameLayout getContainer(String id) {
        Activity activity = getCurrentActivity();
        FrameLayout container = containers.get(id);
        if (container == null || container.getContext() != activity) {
            container = new FrameLayout(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            containers.put(id, container);
        }
        return container;
    }

    public void attachView(View view, String containerId) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        getContainer(containerId).addView(view);
    }

    /** The host a request's views go into: its position's container, on the current activity. */
    public AdViewHost createViewHost(final AdParam param) {
        return new AdViewHost() {
            @Override
            public void addADView(View view, String unitId) {
                views.put(param.getId(), view);
                attachView(view, param.getContainerId());
            }

            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }
        };
    }
}
