/*
 * Represents one ad slot that tracks a unit id, an optional attached AdParam and a single listener
 * notified of load and display events. A param is attached only while none is held, through load
 * or setAdParamIfAbsent, and is marked with state 1. detach, reached from close and destroy,
 * unregisters from AdHost, marks the param with state 0 and drops both the param and the listener.
 */
package ads.host;

import com.support.StringMapper;

/**
 * 一个广告槽,包含了广告View.
 * 用listener(Callback)派发逻辑事件。
 */
public class AdSlot {

    public interface AdSlotListener {
        void onInfoUpdated(AdInfo adInfo);

        void onReady();

        void onLoadFinished(boolean loaded);

        void onLoadResult(AdInfo adInfo);

        void onClose();

        void onLoaded();

        void onShow();

        void onFinish();
    }

    public String unitId = "";
    public AdParam adParam = null;
    public AdSlotListener listener = null;
    public int adType = -1;
    public boolean loadStarted = false;

    public String getUnitId() {
        return StringMapper.map(unitId);
    }

    public void notifyLoadResult(AdInfo adInfo) {
        if (this.listener != null) {
            this.listener.onLoadResult(adInfo);
        }
    }

    //只有一个活动界面触发
    public void close() {
        // The listener is told before destroy, because detach clears the listener reference.
        if (this.listener != null) {
            this.listener.onClose();
        }
        this.destroy();
    }

    /**
     * Ignores the call when a param is already held; otherwise keys it by the mapped unit id,
     * stores the raw unitId as its ad unit id and sets state 1.
     */
    public void attachAdParam(AdParam param) {
        if (this.adParam == null) {
            this.adParam = param;
            this.adParam.setKey(getUnitId());
            this.adParam.setAdUnitId(unitId);
            this.adParam.setState(1);
        }

    }

    public int getAdType() {
        return adType;
    }

    public void show() {
        if (this.listener != null) {
            this.listener.onShow();
        }
    }

    public void finishLoading() {
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    public void detach() {
        AdHost.obtain().removeListener(this);
        if (this.adParam != null) {
            this.adParam.setState(0);
        }

        this.adParam = null;
        this.listener = null;
    }

    public void notifyInfoUpdated(AdInfo adInfo) {
        if (this.listener != null) {
            this.listener.onInfoUpdated(adInfo);
        }
    }

    /**
     * 默认的view没有初始化，返回时尤其需要注意
     */
    public AdParam getAdParam() {
        return adParam;
    }

    public void notifyAdReady() {
        if (this.listener != null) {
            this.listener.onReady();
        }
    }

    // 只加载一次，结束时通知是否拿到了广告View
    public void load(AdParam param) {
        // loadStarted makes later calls no-ops even if this one attached nothing, for example when
        // param was null.
        if (!this.loadStarted) {
            this.loadStarted = true;
            if (param != null && this.adParam == null) {
                this.attachAdParam(param);
                if (this.listener != null) {
                    this.listener.onLoaded();
                }
            }

            // Reports true also when a param was attached earlier, e.g. through
            // setAdParamIfAbsent, although onLoaded is not fired in that case.
            if (this.listener != null) {
                this.listener.onLoadFinished(this.adParam != null);
            }

        }
    }

    public void destroy() {
        this.detach();
    }

    public void setAdParamIfAbsent(AdParam param) {
        if (this.adParam == null && param != null) {
            this.attachAdParam(param);
            if (this.listener != null) {
                this.listener.onLoaded();
            }
        }

    }
}
