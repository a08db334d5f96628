/*
 * Dispatches ad events to registered listeners held in three maps: load listeners by unit id,
 * event listeners by unit id, and event listeners by AdParam id. Each notify method resolves a
 * listener from the AdParam through findListener or findLoadListener, then calls one callback, and
 * does nothing when none matches. notifyClosed also drops the id mapping after the callback.
 * getAdProvider forwards to AdManager instead of using the maps.
 */
package ads.host;

import android.text.TextUtils;

import app.assets.secure.LogHelper;
import app.core.lib.common.singleton.SingletonBase;
import app.ads.nativead.AdEvent;
import app.crypto.strings.XorStringDecoder;

import java.util.HashMap;

public class PayOptions extends SingletonBase {
    public final HashMap<String, AdLoadListener> loadListeners = new HashMap();
    public final HashMap<String, AdEventListener> listenersByKey = new HashMap();
    public final HashMap<Integer, AdEventListener> listenersById = new HashMap();

    /**
     * Fetches the instance from SingletonBase.getInstance keyed by this class and casts it.
     */
    public static PayOptions getDispatcher() {
        return (PayOptions) SingletonBase.getInstance(PayOptions.class);
    }

    public interface AdEventListener {
        void onDestroyed(AdParam adParam);

        void onShown(AdParam adParam);

        void onClosed(AdParam adParam);

        void onClicked(AdParam adParam);

        void onLoaded(AdParam adParam, AdInfo adInfo);
    }

    public interface AdLoadListener {
        void onLoadResult(AdParam adParam, AdInfo adInfo);

        void onLoadEnd();

        void onLoadFailed(AdParam adParam);
    }

    /**
     * Removes only the id mapping; entries in listenersByKey and loadListeners stay registered.
     */
    public final void removeListener(AdParam param) {
        if (param != null && this.listenersById.size() > 0) {
            this.listenersById.remove(param.getId());
        }
    }

    public void notifyAdLoaded(AdParam param, AdInfo adInfo) {
        AdEventListener listener = this.findListener(param);
        if (listener != null) {
            listener.onLoaded(param, adInfo);
        }
    }

    public void notifyClicked(AdParam param) {
        AdEventListener listener = findListener(param);
        if (listener != null) {
            listener.onClicked(param);
        }
    }

    public void notifyShow(AdParam param) {
        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 72), XorStringDecoder.decode(new byte[]{}, 102));
        AdEventListener listener = findListener(param);
        if (listener != null) {
            LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 176), XorStringDecoder.decode(new byte[]{}, 190));
            listener.onShown(param);
        }
    }

    public void notifyClosed(AdParam param) {
        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 62), XorStringDecoder.decode(new byte[]{}, 101) + this.listenersByKey.size());
        AdEventListener listener = findListener(param);
        if (listener != null) {
            LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 131), XorStringDecoder.decode(new byte[]{}, 225));
            listener.onClosed(param);
            // Runs only when a listener was found, so an unmatched close leaves the maps
            // untouched.
            removeListener(param);
        }
    }

    /**
     * Load listeners are matched by unit id alone; a null param or empty unit id yields null.
     */
    public final AdLoadListener findLoadListener(AdParam param) {
        AdLoadListener listener = null;
        if (param != null) {
            String unitId = param.getUnitId();
            if (!TextUtils.isEmpty(unitId)) {
                listener = loadListeners.get(unitId);
            }
        }
        return listener;
    }

    public void dispatchLoadResult(AdParam param, AdInfo info) {
        AdLoadListener listener = findLoadListener(param);
        if (listener != null) {
            listener.onLoadResult(param, info);
        }
    }

    // 先按id查找，找不到再按unitId查找
    public final AdEventListener findListener(AdParam param) {
        HashMap<?, AdEventListener> map;
        AdEventListener result = null;
        if (param != null) {
            // An id match wins even over a registered unit id. With param id 5 present in
            // listenersById, that listener is returned; otherwise a param whose unit id is u1 gets
            // the u1 entry of listenersByKey. An empty map is skipped before its lookup, and a
            // null param or empty unit id falls through to null.
            if (this.listenersById.size() <= 0 || !this.listenersById.containsKey(param.getId())) {
                if (this.listenersByKey.size() > 0 && !TextUtils.isEmpty(param.getUnitId())) {
                    map = this.listenersByKey;
                    return map.get(param.getUnitId());
                }
            } else {
                map = this.listenersById;
                return map.get(param.getId());
            }
        }
        return result;
    }

    public void notifyDestroyed(AdParam param) {
        AdEventListener listener = this.findListener(param);
        if (listener != null) {
            listener.onDestroyed(param);
        }
    }

    /**
     * Looks up the raw unitId directly, without the empty check findLoadListener applies.
     */
    public void notifyLoadEnd(String unitId) {
        AdLoadListener listener = this.loadListeners.get(unitId);
        if (listener != null) {
            listener.onLoadEnd();
        }
    }

    /**
     * 从 AdManager 中请求对应类型的 AdEvent
     */
    public AdEvent getAdProvider(String unitId) {
        return AdManager.getManager().latestContentOfUnit(unitId);
    }

    /**
     * Uses the same unit id match as findLoadListener, so the failure reaches the same listener as
     * dispatchLoadResult.
     */
    public void notifyLoadFailed(AdParam param) {
        AdLoadListener listener = this.findLoadListener(param);
        if (listener != null) {
            listener.onLoadFailed(param);
        }
    }
}
