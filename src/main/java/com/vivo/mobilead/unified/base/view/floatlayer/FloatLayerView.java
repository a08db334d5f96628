/*
 * Schedules overlay layers over an ad's content view, scene by scene. bind stores a map from scene
 * number to a queue of layer configs; obtainView, called with the current time, shows the queue's
 * head once its start time is reached and drops it after its end time passes. While a layer is up
 * the content view is hidden, a MotionTracker renders the layer, and the listener gets a show
 * report on first draw plus action and state callbacks when layers end. For the ending scene,
 * startTimer calls obtainView once per second on the main thread, passing elapsed seconds as the
 * time. show, finishScene and release end the current layer early, and isShown blocks further
 * layers until finishScene clears it.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.ad.ui.appinfo.FloatLayerHost;
import com.vivo.ad.view.AnimatableView;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.adapter.AdAdapter;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class FloatLayerView extends FrameLayout {
    private static final int ENDING_SCENE = 2; // 片尾场景
    private Handler mainHandler; // 主线程handler
    private ScheduledExecutorService scheduler; // 用于定时执行任务的ScheduledExecutorService
    /**
     * Passed to obtainView as its time, so ending-scene start and end times are compared with
     * whole seconds since startTimer ran.
     */
    private int tickCount = 0; // 定时器计数（秒）
    private View contentView; // 内容视图
    /**
     * Incremented before the show report, so the first layer after a reset reports 1.
     */
    private int showCount = 0; // 展示总次数
    /**
     * Only each queue's head is ever considered; it is removed once it expires or proves invalid.
     */
    private LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> floatLayers; // 贴片配置信息队列
    private FloatLayerConfig currentConfig; // 当前的贴片配置信息
    private int scene; // 当前的贴片场景
    private FloatLayerListener listener; // 场景改变通知
    private boolean isLayerShowing; // 是否是能看见贴片的状态
    private boolean isShown; // 是否已恢复内容视图，为true时不再展示浮层
    private AdModel adModel; // 广告
    private AdAdapter adAdapter;
    private boolean pendingHide; // 只有一条浮层时，浮层结束后需要恢复内容视图
    private MotionTracker motionTracker; // 贴片渲染和动效控制
    private OnADWidgetClickListener downloadCallback;

    public interface FloatLayerListener {

        /**
         * 场景变化, 停止动画通知外部
         * @param scene 当前的场景
         */
        void onStateChanged(int scene);

        /**
         * 上报
         * @param showCount 展示次数
         * @param layerType 浮层类型
         * @param triggerType 触发类型
         */
        void onEvent(int showCount, int layerType, String triggerType);

        /**
         * 浮层事件通知
         * @param eventCode 回调的Code码
         * @param triggerType 触发类型
         */
        void onAction(String eventCode, String triggerType);
    }

    private RelativeLayout currentFloatLayer;

    public static int getFloatlayerEndingScene(){
        return ENDING_SCENE;
    }

    /**
     * 返回贴片中用的模板所记录的指南陀螺仪角度
     * @return 返回贴片中用的模板所记录的指南陀螺仪角度
     */
    public double getAngle(){
        // Returns 0 while no layer is rendered, since resetState drops the tracker.
        return motionTracker != null ? motionTracker.getAngle() : 0;
    }

    public RelativeLayout getCurrentFloatLayer() {
        return currentFloatLayer;
    }

    /**
     * 返回贴片中用的模板所记录的陀螺仪的震动距离
     * @return 返回贴片中用的模板所记录的陀螺仪的震动距离
     */
    public double getDistance(){
        return motionTracker != null ? motionTracker.getDistance() : 0;
    }

    /**
     * 获取当前浮层的配置信息
     * @return 返回当前浮层的配置信息
     */
    public FloatLayerConfig getFloatLayerConfigInfo(){
        return currentConfig;
    }

    /**
     * 返回贴片中用的模板所记录的陀螺仪的震动速度
     * @return 返回贴片中用的模板所记录的陀螺仪的震动速度
     */
    public double getSpeed(){
        return motionTracker != null ? motionTracker.getSpeed() : 0;
    }

    public FloatLayerView(Context context) {
        super(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing focus in the ending scene drops that scene's remaining layers, but only while one
        // is showing (see finishScene).
        if (scene == ENDING_SCENE && !hasWindowFocus) {
            // 片尾界面
            finishScene();
        }
    }

    /**
     * 重置状态
     */
    private void resetState() {
        // 1.释放动效
        if (motionTracker != null) {
            motionTracker.release();
            motionTracker = null;
        }
        // 2.是否需要状态通知
        if (listener != null){
            // Sent before currentConfig is cleared, with the scene the ending layer belonged to.
            listener.onStateChanged(scene);
        }
        // 3.恢复状态
        isLayerShowing = false;
        currentConfig = null;
    }

    /**
     * 停止内容视图的动画
     */
    private void stopContent() {
        View view = contentView;
        if (view instanceof AnimatableView) {
            ((AnimatableView) view).stopAnimation();
        }
    }

    private void shutdownScheduler() {
        if (scheduler != null) {
            // shutdownNow also cancels the repeating tick, and nulling the field makes later calls
            // return at once.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * 绑定广告
     * @param adModel 广告信息
     */
    public void bind(AdModel adModel, AdAdapter adAdapter, OnADWidgetClickListener downloadCallback, FloatLayerListener floatLayerListener) {
        this.adModel = adModel;
        // 1.得到贴片配置信息
        LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> floatLayerPack = adModel.getFloatLayerConfigs();
        // A null or empty map leaves any earlier bound map in place, so floatLayers stays null if
        // no bind ever supplied layers.
        if (floatLayerPack != null && floatLayerPack.size() > 0){
            floatLayers = floatLayerPack;
        }
        // 2.其他
        this.adAdapter = adAdapter;
        this.downloadCallback = downloadCallback;
        this.listener = floatLayerListener;
    }

    /**
     * 释放当前浮层
     */
    public void release(){
        // 1.重置状态
        resetState();
        // 2.关闭定时器
        shutdownScheduler();
    }

    /** 结束当前场景的浮层 */
    public void finishScene(){
        // Clearing isShown lets obtainView show layers again even when nothing below runs.
        isShown = false;
        if (floatLayers != null){
            LinkedList<FloatLayerConfig> layerLL = floatLayers.get(scene);
            if (layerLL != null && layerLL.size() > 0){
                // Only a visible layer causes the clear, and then the whole scene queue goes: an
                // ending-scene queue of three with its first showing is emptied at once, while a
                // queue whose head hasn't started is kept.
                if (isLayerShowing){
                    layerLL.clear(); // 清空当前场景的配置
                    notifyListener(CipherStringsKt.decode(new byte[] {}, 30), currentConfig != null ? currentConfig.getTriggerType() : "");
                    release();
                }
            }
        }
    }

    /**
     * 恢复内容视图并释放浮层
     */
    public void show(){
        showCount = 0;
        isShown = true;
        if (isLayerShowing){
            if (contentView != null){
                // Cleared so an empty-queue check in obtainView won't restore the view a second
                // time.
                contentView.setVisibility(VISIBLE);
                pendingHide = false;
            }
        }
        // Sent before release clears currentConfig; with no current layer the trigger type is an
        // empty string.
        notifyListener(CipherStringsKt.decode(new byte[] {}, 183), currentConfig != null ? currentConfig.getTriggerType() : "");
        release();
    }

    /**
     * 通知前端业务
     * @param event 操作事件
     * @param triggerType 触发类型
     */
    private void notifyListener(String event, String triggerType){
        if (listener != null){
            listener.onAction(event, triggerType);
        }
    }

    /**
     * 获取贴片视图
     * @param startTime 当前时间
     * @param noticeScene 场景类型
     * @param contentView 内容视图
     * @return 浮层视图，无需展示时返回null
     */
    public View obtainView(long startTime, int noticeScene, View contentView){
        // 1.保存视图
        this.contentView = contentView;
        if (!isShown){
            scene = noticeScene; // 更新场景
            // floatLayers is read without a null check here, so bind must have supplied layers
            // before this is called.
            LinkedList<FloatLayerConfig> layerArray = floatLayers.get(scene); // 根据当前场景得到对应的贴片配置信息
            if (layerArray != null){
                int size = layerArray.size(); // 对应场景存在的贴片数量
                if (isLayerShowing){
                    // 2.当前浮层已到结束时间
                    if (currentConfig != null && currentConfig.getEndTime() < startTime){
                        // 通知当前浮层结束
                        notifyListener(XorStringDecoder.decode(new byte[] {-39}, 235), currentConfig.getTriggerType());
                        // 重置状态(控制动画)
                        resetState();
                        // The expired head is removed after resetState, so the next call finds
                        // isLayerShowing false and tries the new head: with configs spanning 0–3
                        // and 5–8 seconds, the first is dropped at tick 4 and the second appears
                        // at tick 5.
                        layerArray.remove(0);
                        isShown = false;
                    }
                    // Once the queue is empty the timer stops, and the content view comes back
                    // only in the single-layer case flagged by pendingHide; showCount restarts for
                    // a later run.
                    if (layerArray.size() == 0){
                        if (pendingHide && contentView != null) {
                            contentView.setVisibility(VISIBLE);
                        }
                        // 销毁定时器
                        shutdownScheduler();
                        showCount = 0;
                    }
                } else if (size > 0){
                    // currentConfig persists between calls, so a head that hasn't started yet is
                    // reused each tick rather than re-read.
                    if (currentConfig == null){
                        currentConfig = layerArray.get(0);
                        if (currentConfig == null){
                            return null;
                        }
                    }
                    // An invalid head is discarded and null returned; the following call moves on
                    // to the next config.
                    if (!currentConfig.isValid()) {
                        layerArray.remove(0);
                        currentConfig = null;
                        return null;
                    }
                    // 3.是否到达贴片展示的时间
                    if (currentConfig.getStartTime() <= startTime) {
                        isLayerShowing = true;
                        // 3.1.浮层到来，标准层的视图需要隐藏
                        if (size > 1){
                            stopContent();
                        } else {
                            // 只有一条浮层时，结束后需恢复内容视图
                            pendingHide = true;
                        }
                        if (contentView != null) {
                            contentView.setVisibility(GONE);
                        }
                        // 3.2.渲染
                        motionTracker = new MotionTracker(getContext(), adModel, NetworkUtil.getNetworkType(getContext()), downloadCallback, currentConfig, adAdapter);
                        showCount++;
                        // If the tracker yields no view, null is returned while isLayerShowing
                        // stays true, so later calls only wait for the end time.
                        if (motionTracker.getLayerView() != null) {
                            currentFloatLayer = motionTracker.getLayerView();
                            currentFloatLayer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // Removing itself makes the show report fire on the first draw
                                    // only; returning true lets that draw proceed, and
                                    // currentConfig is read at draw time.
                                    currentFloatLayer.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // 贴片展示上报
                                    if (listener != null){
                                        listener.onEvent(showCount, currentConfig.getType(), currentConfig.getTriggerType());
                                    }
                                    return true;
                                }
                            });
                            return currentFloatLayer;
                        }
                    }
                } else {
                    // 4.当前场景没有浮层，片尾场景下停止定时器
                    if (this.scene == ENDING_SCENE){
                        shutdownScheduler();
                    }
                }
            }
        } else {
            // 5.已恢复内容视图，停止定时器
            shutdownScheduler();
        }
        return null;
    }

    /** 开始片尾场景的定时器，每秒检查一次是否需要展示浮层 */
    public void startTimer(final FloatLayerHost holder){
        // Without ending-scene layers no timer is started.
        if (floatLayers == null) {
            return;
        }
        LinkedList<FloatLayerConfig> layerArray = floatLayers.get(ENDING_SCENE); // 根据当前场景得到对应的贴片配置信息
        if (layerArray == null || layerArray.size() <= 0){
            return;
        }
        // Ends any layer still up in the current scene and clears isShown, so the timer starts
        // from tick 0 with nothing on screen.
        finishScene();
        tickCount = 0;
        showCount = 0;
        // 1.每秒在主线程检查一次浮层
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // The single-thread executor only produces ticks; each one is posted to the main-thread
        // Handler because obtainView changes views.
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                mainHandler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // tickCount++ passes the old value, so with zero initial delay the checks
                        // run at times 0, 1, 2 and so on; a returned layer is added only when the
                        // holder's view is a ViewGroup, and onLayerAdded follows.
                        final View layerView = obtainView(tickCount++, ENDING_SCENE, null);
                        if (layerView != null) {
                            if (holder != null) {
                                View holderView = holder.getView();
                                if (holderView instanceof ViewGroup) {
                                    ((ViewGroup) holderView).addView(layerView);
                                    holder.onLayerAdded();
                                }
                            }
                        }
                    }
                });
            }
        },0L,1L,TimeUnit.SECONDS);
    }
}
