/*
 * Plays a full-screen rewarded video ad built from a virtual-view template and runs its reward,
 * exposure, click and close flow. bindData reads the ad's detail settings, finds the template's
 * named nodes, wires the player, panel and end-card widgets, and starts playback. Player callbacks
 * count down to the reward, detect stalls, settle the countdown or call-to-action, and hand
 * completion to handleVideoEnd, an end card, an end page or closeView. Template events reach
 * process, and panel, dialog and controller callbacks feed clicks into reportClickWithCallback or
 * launchWithCallback; startTime keys the TimerManager entries that close and destroy cancel.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.feedback.dialog.PopupHelper;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdRuleItem;
import com.vivo.ad.model.ClickReportInfo;
import com.vivo.ad.view.RewardDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.model.ReportTypes.ExposureSource;
import com.vivo.mobilead.nnative.NativeHelper;
import com.vivo.mobilead.parse.BaseParser;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.i.ErrorMessages;
import com.vivo.mobilead.unified.base.vaf.VideoActionListener;
import com.vivo.mobilead.unified.base.j.d.VafHelper;
import com.vivo.mobilead.unified.base.vaf.widget.EndCardView;
import com.vivo.mobilead.unified.base.vaf.widget.PanelComponent;
import com.vivo.mobilead.unified.base.vaf.widget.RatingView;
import com.vivo.mobilead.unified.base.vaf.widget.ToggleView;
import com.vivo.mobilead.unified.base.vaf.widget.VideoComponent;
import com.vivo.mobilead.unified.base.view.ActionDialog;
import com.vivo.mobilead.unified.base.view.CountdownDialog;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.dialog.AdDialogBase;
import com.vivo.mobilead.unified.base.view.dialog.callback.ActionListener;
import com.vivo.mobilead.unified.base.view.dialog.info.ActionInfo;
import com.vivo.mobilead.unified.base.view.light.AdViewController;
import com.vivo.mobilead.unified.base.view.light.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdTypes;
import com.vivo.mobilead.util.AppUtil;
import com.vivo.mobilead.util.ClickUtil;
import com.vivo.mobilead.util.DownloadStatusUtil;
import com.vivo.mobilead.util.DownloadUtil;
import com.vivo.mobilead.util.ExposureReporter;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtil;
import com.vivo.mobilead.util.StringUtil;
import com.vivo.mobilead.util.TimerManager;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

/**
 * Reward video ad full-screen container view.
 * Hosts the VAF template (video player, end card, panels and tip views)
 * and drives the reward-video flow: playback, reward verification,
 * exposure and click reporting.
 */
public class RewardVideoView extends BaseAdView implements IEventProcessor, VideoActionListener {

    public AdModel adModel;
    private TipView tipView;
    public boolean portraitLayout;
    private int sceneType;
    public String sourceTag;
    public String requestId;
    /**
     * Replaced in bindData by a CountdownDialog or a fresh ActionDialog depending on the ad
     * detail, so the dialog built in the constructor is used only if bindData never runs that
     * branch.
     */
    private AdDialogBase<AdModel> actionDialog;

    public VideoComponent videoPlayer;
    public ToggleView muteToggle;
    private boolean fullScreen;
    public EndCardView vafEndCard;
    public PanelComponent panelView;
    /**
     * Set when the controller reports a loaded page and cleared on a load error in full-screen
     * mode.
     */
    public boolean clickedOnce;
    private boolean mediaError;
    /**
     * Set when playback has to restart later: after an error while offline, or after an
     * interruption while the window lacks focus. onWindowFocusChanged re-prepares the player and
     * onResume stops it and seeks back to pausePosition.
     */
    private boolean pendingStart;
    /**
     * Set when the download callback routes a jump ad to the end page.
     */
    private boolean clickHandled;
    public boolean rewardArrivedPlaceholderUnused;
    /**
     * Gate for template events: while false, process consumes every event without acting. It is
     * cleared at bind time and in the last 500 ms of the video, and set again when the player is
     * prepared, fails, or half a second after the end approaches.
     */
    private boolean inputReady;
    /**
     * Becomes true once the skip threshold is crossed or the player fails; handleBackPress then
     * pauses and shows the panel instead of ending the video.
     */
    private boolean finishedPlayback;
    /**
     * True only when showEndCard ran as part of the end of the video; onCloseAction reads it to
     * decide between resuming playback and closing.
     */
    private boolean inEndPhase;
    private boolean renderReported;
    public long currentPosition;
    public long videoDuration;
    /**
     * Player position saved in onError, used by onResume to seek back after a pending restart.
     */
    private long pausePosition;
    /**
     * Together with pauseRequested, decides in showEndCard whether the controller component can be
     * shown at once or the end card has to be prepared first.
     */
    private boolean showProgress;
    private boolean pauseRequested;
    /**
     * Set by handleVideoEnd; while true, showCloseHint does nothing.
     */
    private boolean closing;
    private boolean windowFocused;
    public boolean muted;

    /**
     * Percentage of the duration after which finishedPlayback flips; the default of 80 is replaced
     * from the ad detail in bindData.
     */
    private int skipThreshold;
    /**
     * Number of progress callbacks between stall checks; default 5, replaced from the ad detail.
     */
    private int checkInterval;
    private int progressCounter;
    private long lastCheckPosition;
    /**
     * Seconds of playback needed before the reward is granted; zero grants it as soon as the video
     * starts.
     */
    private int rewardDuration;
    /**
     * Seconds showEndCard waits before showing the controller component; zero shows it at once.
     */
    private long delaySeconds;
    public int adPosition;
    /**
     * Countdown start in seconds, the smaller of the video duration and rewardDuration, computed
     * when the player is prepared.
     */
    private int skipCountdown;

    /**
     * Raw screen coordinates of the last touch, recorded after each dispatch and used by clicks
     * that carry no coordinates of their own.
     */
    private int lastTouchX;
    private int lastTouchY;

    /**
     * Result of the last click handled through DownloadUtil; later click reports attach it.
     */
    public int clickResult;
    private AdContainer container;
    /**
     * Exposure mode from the ad detail: 0 reports through scheduleExposureReport once the position
     * is positive, 1 calls initStarting from the same poll, 2 calls initStarting at video start, 3
     * at the first pre-draw. bindAdInfo forces 0 unless the ad style is 9 and a video URL exists.
     */
    private int playMode;
    public AdViewController viewController;
    private Context appContext;
    private NativeText titleText;
    private NativeImage appIcon;
    public boolean videoEnded;
    private NativeImage actionImage;
    private NativeText countdownText;
    private NativeText ctaButton;
    private NativeLine dividerLine;
    public boolean dialogShowing;
    /**
     * Checked before every grant in this class so onRewardVerify fires once per view through these
     * paths.
     */
    public volatile boolean rewardArrived;
    private boolean downloadAd;
    private boolean toggleEnabled;
    public BackUrlInfo backUrlInfo;
    private Handler uiHandler;
    /**
     * Makes the video-start exposure event fire only on the first start, even if the player
     * restarts.
     */
    private boolean exposureReported;
    private String placeholderId;
    private boolean allowMute;
    private ScheduledExecutorService scheduler;
    private RewardDialog dialog;
    private String videoUrl;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    /**
     * Show time in milliseconds; it is also the key passed to TimerManager for schedule,
     * markClicked and cancel, and it stays zero until an exposure path sets it.
     */
    public long startTime;
    private DownloadUtil.DownloadCallback downloadCallback;
    public MediaListener mediaListener;
    private DialogInterface.OnShowListener showListener;
    public MediaCallback playerCallback;
    public ViewBase skipView;
    private DialogInterface.OnDismissListener dismissListener;
    private RewardDialog.DialogCallback dialogCallback;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Action ids sent by the action dialog to the listener set in showPanel; 503 and 505 also
     * change what reportAdEvent and the button handlers do.
     */
    private static final int ACTION_CLOSE = 501;
    private static final int ACTION_CONTINUE = 502;
    private static final int ACTION_FIRST_BUTTON = 503;
    private static final int ACTION_CLOSE_BUTTON = 504;
    private static final int ACTION_SECOND_BUTTON = 505;

    public RewardVideoView(final Context ctx, AdContainer container, int sceneType) {
        super(ctx);

        // This local only supplies the false default for the scene-type check below; the field is
        // assigned there.
        boolean fullScreen=false;
        this.downloadAd=false;
        this.muted=false;
        this.closing=false;
        this.pauseRequested=false;
        this.showProgress=false;
        this.rewardArrived=false;
        this.finishedPlayback=false;
        this.clickedOnce=false;
        // Defaults used until bindData copies the ad detail's values over them.
        this.skipThreshold=80;
        this.checkInterval=5;
        this.rewardDuration=30;
        this.progressCounter=0;
        this.lastCheckPosition=0L;
        this.skipCountdown=0;
        // Bound to the main looper so the delayed end-card reveal in showEndCard runs on the UI
        // thread.
        this.uiHandler=new Handler(Looper.getMainLooper());
        this.delaySeconds=0L;
        this.inputReady=false;
        this.toggleEnabled=true;
        this.exposureReported=false;
        this.inEndPhase=false;
        this.allowMute=true;
        this.startTime=0L;

        // Passed to every click routed through DownloadUtil; its two hooks send download ads to
        // the end card and jump ads to the end page, with reason 1.
        this.downloadCallback=new DownloadUtil.DownloadCallback() {
            @Override
            public void onOpenFailed(AdModel ad) {
                if(downloadAd){
                    showEndCard(false,1);
                }else{
                    jumpToEndPage(false,1);
                }
            }

            @Override
            public boolean onIntercept(AdModel ad) {
                // Returns true after routing to the end card or end page. For a download ad the
                // end card is shown; for a jump ad clickHandled is set and the end page opens; any
                // other ad returns false.
                if(downloadAd){
                    showEndCard(false,1);
                    return true;
                }
                if(ad.isJumpAd()){
                    clickHandled=true;
                    jumpToEndPage(false,1);
                    return true;
                }
                AdAppInfo2 app=ad.getAppInfo();
                if(downloadAd&&app!=null&&app.getJumpType()==1){
                    showEndCard(false,1);
                    return true;
                }
                if(app!=null&&app.getJumpType()==1&&ad.isJumpAd()&&!ClickUtil.isAppInstalled(appContext,app.getPackageName())){
                    clickHandled=true;
                    jumpToEndPage(false,1);
                    return true;
                }
                return false;
            }
        };

        this.showListener=new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dlg) {
                onDialogShown();
            }
        };
        this.dismissListener=new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dlg) {
                onDialogDismissed();
            }
        };

        // Forwards player events to the media listener and keeps the reward, countdown, stall and
        // exposure state in step with playback.
        this.playerCallback=new MediaCallback() {
            // Ensures the re-enable runnable is posted only once, even though every tick in the
            // last 500 ms enters that branch.
            public boolean scheduled=false;
            public Runnable markRunnable=new Runnable() {
                @Override
                public void run() {
                    markInteractive();
                }
            };

            @Override
            public void onError(int code, int extra, String msg) {
                // An error counts as finished playback and reopens input so the panel and close
                // actions still work. The saved position lets onResume seek back, and pendingStart
                // is set only when the network is down.
                finishedPlayback=true;
                mediaError=true;
                markInteractive();
                hideCountdownViews();
                if(mediaListener!=null){
                    mediaListener.onVideoError(new VivoAdError(ErrorMessages.decodeIntFirst(code),msg));
                }
                VideoComponent p=videoPlayer;
                if(p!=null){
                    pausePosition=p.getLastPosition();
                }
                if(!NetUtil.isNetworkConnected(getContext())) {
                    pendingStart = true;
                }
                AdReporter.reportVideoError(adModel,1,sourceTag,requestId);
            }

            @Override
            public void onPrepared() {
                // Computes the countdown start from the prepared duration and shows the full count
                // with zero seconds elapsed.
                updateSkipCountdown();
                updateCountdownText(skipCountdown,0L);
                markInteractive();
            }

            @Override
            public void onVideoCompletion() {
                onVideoFinished();
            }

            @Override
            public void onVideoPause() {
                if(mediaListener!=null){
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if(mediaListener!=null){
                    mediaListener.onVideoPlay();
                }
            }

            @Override
            public void onVideoStart() {
                // Start steps run in this order: hide the cover, notify listeners, fire onAdShow
                // for mode 0, grant an immediate reward when rewardDuration is 0, report the start
                // and first exposure, run mode-2 exposure, show the tip, and begin polling for a
                // positive position.
                VideoComponent p=videoPlayer;
                if(p!=null){
                    p.hideCover();
                }
                if(mediaListener!=null){
                    mediaListener.onVideoStart();
                    mediaListener.onVideoPlay();
                }
                if(playMode==0&&rewardListener!=null){
                    rewardListener.onAdShow();
                }
                if(!rewardArrived&&rewardDuration==0){
                    rewardArrived=true;
                    if(rewardListener!=null){
                        rewardListener.onRewardVerify();
                    }
                    hideCountdownViews();
                }
                AdReporter.reportVideoStart(adModel,sourceTag,requestId,String.valueOf(BaseParser.Version.code));
                if(!exposureReported){
                    exposureReported=true;
                    ExposureReporter.reportEvent(adModel,ExposureSource.VIDEO_START,sourceTag);
                }
                if(playMode==2){
                    initStarting();
                }
                showTipText();
                startScheduler();
            }

            @Override
            public void onPlayInterrupted(int code) {
                VideoComponent p=videoPlayer;
                // A nonzero interruption code restarts preparation at once if the window has
                // focus; otherwise the restart waits for onWindowFocusChanged.
                if(p!=null&&code!=0){
                    if(windowFocused){
                        p.prepare();
                    }else{
                        pendingStart=true;
                    }
                }
            }

            @Override
            public void onProgress(long position, long duration) {
                // Saved so position reads still work after releasePlayer clears videoPlayer.
                currentPosition=position;
                videoDuration=duration;
                // Near the end input is blocked and reopened 500 ms later: with a 30000 ms video,
                // ticks at 29500 ms and after clear inputReady, and only the first posts the
                // runnable.
                if(duration-position<=500L){
                    clearReadyFlag();
                    if(!scheduled){
                        scheduled=true;
                        RewardVideoView.this.postDelayed(markRunnable,500L);
                    }
                }
                progressCounter++;
                // Every checkInterval ticks, a position that barely moved means the video stalled.
                if(progressCounter%checkInterval==0){
                    // With checkInterval 5, ticks 5, 10, 15 compare against the position saved at
                    // the previous check; positions 12000 and 12400 differ by 400 ms, under 1000,
                    // so playback stops, an error goes to the media listener and the end flow
                    // runs.
                    if(Math.abs(lastCheckPosition-position)<1000L){
                        stopPlayback();
                        if(mediaListener!=null){
                            mediaListener.onVideoError(new VivoAdError(40221, CipherStringsKt.decodeString(new byte[]{}, 127)));
                        }
                        VideoComponent p=videoPlayer;
                        if(p!=null){
                            p.onPlayStuck();
                        }
                        handleVideoEnd(adModel);
                        return;
                    }
                    lastCheckPosition=position;
                }
                // Seconds are truncated: with rewardDuration 30, position 29999 gives 29 and
                // waits, while 30000 gives 30 and grants the reward.
                if(!rewardArrived&&position/1000L>=rewardDuration){
                    rewardArrived=true;
                    if(rewardListener!=null){
                        rewardListener.onRewardVerify();
                    }
                    hideCountdownViews();
                }
                if(!rewardArrived) {
                    // The countdown shows skipCountdown minus whole elapsed seconds, for example
                    // 15 minus 4 shows 11.
                    updateCountdownText(skipCountdown,position/1000L);
                }
                // The extra second reaches the threshold early: with duration 30000 and threshold
                // 80, position 23000 gives 0.8, not above 0.8, and 23500 gives about 0.817, which
                // flips finishedPlayback and shows the countdown or, once rewarded, the
                // call-to-action.
                if(!finishedPlayback&&(float)(position+1000L)/duration>skipThreshold/100.0F){
                    finishedPlayback=true;
                    if(rewardArrived) {
                        hideCountdownViews();
                    }else{
                        showCountdownViews();
                    }
                }
            }

            @Override
            public void onRenderStart() {
                // Reported once per view, with a prepare time of 0 when the player is already
                // gone.
                if(!renderReported){
                    renderReported=true;
                    VideoComponent p=videoPlayer;
                    long prepareTime=p==null?0L:p.getPrepareTime();
                    AdReporter.reportVideoPrepared(adModel,sourceTag,requestId,String.valueOf(BaseParser.Version.code),prepareTime,videoUrl);
                }
            }
        };

        this.dialogCallback=new RewardDialog.DialogCallback() {
            @Override
            public void dismiss() {
                onDialogDismissed();
            }

            @Override
            public void onShow() {
                onDialogShown();
            }
        };
        // Removes itself on the first pre-draw, so mode-3 exposure runs once per attach;
        // onAttachedToWindow adds it again.
        this.preDrawListener=new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                if(playMode==3){
                    initStarting();
                }
                return true;
            }
        };

        this.appContext=ctx;
        this.container=container;
        this.sceneType=sceneType;
        // Full-screen mode is on only for scene type 45; it changes how the controller's load
        // errors and download clicks are handled.
        this.fullScreen=(sceneType==45)?true:fullScreen;

        this.tipView=new TipView(ctx);
        this.actionDialog=new ActionDialog(ctx);
        this.viewController=new AdViewController(ctx);
    }

    public void showCloseHint() {
        if(!this.closing&&getContext()!=null){
            // The hint chosen depends on canClose, that is whether the call-to-action or the
            // controller's bottom view is visible.
            String hint=canClose()? XorStringDecoder.decodeString(new byte[]{}, 135):CipherStringsKt.decodeString(new byte[]{},75);
            setTipText(hint);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
    }

    /**
     * Hides the countdown text and divider but reveals the call-to-action, so after the reward
     * only the action stays in that area.
     */
    public void hideCountdownViews() {
        if(this.countdownText!=null&&this.countdownText.getVisibility()!=ViewBase.GONE){
            this.countdownText.setVisibility(ViewBase.GONE);
        }
        if(this.dividerLine!=null&&this.dividerLine.getVisibility()!=ViewBase.GONE){
            this.dividerLine.setVisibility(ViewBase.GONE);
        }
        if(this.ctaButton!=null&&this.ctaButton.getVisibility()!=ViewBase.VISIBLE){
            this.ctaButton.setVisibility(ViewBase.VISIBLE);
        }
    }

    public void hideSkipView() {
        if(this.skipView!=null){
            this.skipView.setVisibility(ViewBase.GONE);
        }
    }

    public void showSkipView() {
        if(this.skipView!=null){
            this.skipView.setVisibility(ViewBase.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are recorded after the normal dispatch; onActionClick and openLandingPage
        // read them later.
        boolean res=super.dispatchTouchEvent(ev);
        this.lastTouchX=(int)ev.getRawX();
        this.lastTouchY=(int)ev.getRawY();
        return res;
    }

    public void showPanel() {
        // The listener is set again on each call and dispatches by action id: 501 and 504 close,
        // 502 resumes, 503 and 505 run the first and second button handlers. The show and dismiss
        // listeners pause and resume playback around the dialog.
        this.actionDialog.setActionListener(new ActionListener() {
            @Override
            public void onAction(int id, ActionInfo info, ClickSource clickSource) {
                AdModel ad=adModel;
                switch(id){
                    case ACTION_CLOSE:
                        closeFromTimer();
                        break;
                    case ACTION_CONTINUE:
                        onResume();
                        break;
                    case ACTION_FIRST_BUTTON:
                        if(ad!=null&&info!=null){
                            handleFirstAction(info.getX(),info.getY(),id,adModel,clickSource);
                        }
                        break;
                    case ACTION_CLOSE_BUTTON:
                        if(ad!=null){
                            closeFromClick();
                        }
                        break;
                    case ACTION_SECOND_BUTTON:
                        if(ad!=null){
                            handleSecondAction(info.getX(),info.getY(),id,ad,clickSource);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        this.actionDialog.setOnDismissListener(this.dismissListener);
        this.actionDialog.setOnShowListener(this.showListener);
        this.actionDialog.show();
    }

    public void showTipText() {
        if(this.tipView==null){
            return;
        }
        this.tipView.show(CipherStringsKt.decodeString(new byte[]{},80));
    }

    public void setTitleAndIcon(String title, Bitmap icon) {
        // A missing bitmap hides the icon view; an empty title leaves the existing text.
        if(icon!=null&&this.appIcon!=null){
            this.appIcon.setBitmap(icon);
        }else if(icon==null&&this.appIcon!=null){
            this.appIcon.setVisibility(ViewBase.GONE);
        }
        if(this.titleText!=null&&!TextUtils.isEmpty(title)){
            this.titleText.setText(title);
        }
    }

    private void startScheduler() {
        // A one-thread executor polls every 100 ms until the player position is positive, then
        // runs the exposure for mode 0 or 1 and shuts itself down; stopPlayback also shuts it. The
        // task runs off the UI thread.
        this.scheduler=new ScheduledThreadPoolExecutor(1);
        this.scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int pos;
                if(videoPlayer==null){
                    pos=(int)currentPosition;
                }else{
                    pos=videoPlayer.getCurrentPosition();
                }
                if(pos>0){
                    if(playMode==0){
                        scheduleExposureReport();
                    }
                    if(playMode==1){
                        initStarting();
                    }
                    scheduler.shutdown();
                }
            }
        },0L, 100L, TimeUnit.MILLISECONDS);
    }

    private void initStarting() {
        // Marks the show moment: notifies onAdShow, stores startTime on the view tag and on the ad
        // model, then reports exposure with the view's on-screen location.
        if(this.rewardListener!=null){
            this.rewardListener.onAdShow();
        }
        this.startTime=System.currentTimeMillis();
        setTag(538120228,Long.valueOf(this.startTime));
        this.adModel.setShowTimestamp(this.startTime);
        this.adModel.setExposureTimestamp(this.startTime);
        AdReporter.reportExposureWithMode(this.adModel,this.sourceTag,this.requestId,String.valueOf(BaseParser.Version.code),1,this.placeholderId,this.playMode);
        int[] loc=SystemUtil.getViewLocation(this);
        ExposureReporter.reportExposure(this.adModel,ExposureSource.EXPOSURE,loc[0],loc[1],loc[2],loc[3],this.sourceTag);
        NativeHelper.notifyShow();
    }

    private void closeFromTimer() {
        this.closeView(false);
    }

    private void clearReadyFlag() {
        this.inputReady=false;
    }

    private void markInteractive() {
        this.inputReady=true;
    }

    public void stopPlayback() {
        // Re-enables the mute toggle, hides the tip, stops the player and shuts the polling
        // executor; exceptions from the shutdown are ignored.
        this.toggleEnabled=true;
        hideTip();
        VideoComponent p=this.videoPlayer;
        if(p!=null){
            p.stop();
        }
        try{
            if(this.scheduler!=null){
                this.scheduler.shutdown();
            }
        }catch(Exception e){
        }
    }

    public void hideTip() {
        if(this.tipView!=null){
            this.tipView.hide();
        }
    }

    private boolean grantRewardOnce() {
        // Returns true only when this call granted the reward and a listener received it; without
        // a listener the state still flips and the countdown still hides.
        if(!rewardArrived){
            rewardArrived=true;
            if(rewardListener!=null){
                rewardListener.onRewardVerify();
                hideCountdownViews();
                return true;
            }
            hideCountdownViews();
        }
        return false;
    }

    private boolean canClose() {
        // Either a visible call-to-action or a visible bottom view from the controller makes this
        // true.
        return this.ctaButton!=null&&this.ctaButton.getVisibility()==ViewBase.VISIBLE||viewController.isBottomVisible();
    }

    public void releasePlayer() {
        // After this, position reads fall back to the currentPosition field, and closeView reports
        // 0.
        VideoComponent p=this.videoPlayer;
        if(p!=null){
            p.stop();
            p.setVisibility(ViewBase.GONE);
            this.videoPlayer=null;
        }
    }

    private void updateSkipCountdown() {
        VideoComponent p=this.videoPlayer;
        if(p!=null){
            // Duration is in milliseconds and divided with integer math: a 15000 ms video with
            // rewardDuration 30 gives 15, a 45000 ms video gives 30.
            this.skipCountdown=Math.min(p.getDuration()/1000,this.rewardDuration);
        }
    }

    private void handleBackPress() {
        // Portrait layouts close once rewarded and otherwise pause and show the panel. Other
        // layouts end the video once rewarded, pause and show the panel after the threshold or an
        // error, and otherwise stop and end the video.
        if(this.portraitLayout){
            if(this.rewardArrived){
                closeFromTimer();
            }else{
                VideoComponent p=this.videoPlayer;
                if(p!=null){
                    p.pause();
                }
                showPanel();
            }
        }else if(this.rewardArrived){
            stopPlayback();
            handleVideoEnd(adModel);
        }else if(this.finishedPlayback||this.mediaError){
            VideoComponent p=this.videoPlayer;
            if(p!=null){
                p.pause();
            }
            showPanel();
        }else{
            stopPlayback();
            handleVideoEnd(adModel);
        }
    }

    public void onDialogShown() {
        // Dialog show and dismiss map onto onPause and onResume; dialogShowing keeps onResume from
        // restarting playback while any dialog is up.
        this.dialogShowing=true;
        onPause();
    }

    public void onDialogDismissed() {
        this.dialogShowing=false;
        onResume();
    }

    private void scheduleExposureReport() {
        AdDetail detail=this.adModel.getAdDetail();
        AdReporter.reportShowStart(this.adModel,this.sourceTag,this.requestId,String.valueOf(BaseParser.Version.code),1,this.placeholderId);
        // With no detail or no exposure delay, the exposure is reported at once; otherwise it is
        // scheduled on TimerManager under startTime.
        if(detail==null||detail.getExposureDelay()==0){
            AdReporter.reportExposure(this.adModel,this.sourceTag,this.requestId,String.valueOf(BaseParser.Version.code),1,this.placeholderId,-1);
            int[] loc=SystemUtil.getViewLocation(this);
            ExposureReporter.reportExposure(this.adModel,ExposureSource.EXPOSURE,loc[0],loc[1],loc[2],loc[3],this.sourceTag);
            return;
        }
        long delay=detail.getExposureDelay();
        // The timer fires 100 ms before the configured delay: a delay of 1000 triggers at 900, and
        // a delay of 50 gives -50, clamped to 0.
        long trigger=(delay==0L)?0L:(delay-100L);
        if(trigger<=0L){
            trigger=0L;
        }
        this.startTime=System.currentTimeMillis();
        setTag(538120228,Long.valueOf(this.startTime));
        this.adModel.setShowTimestamp(this.startTime);
        this.adModel.setExposureTimestamp(this.startTime);
        AdDialogBase<AdModel> dialog=this.actionDialog;
        // The countdown dialog gets the same start time so its count lines up with the scheduled
        // exposure.
        if(dialog instanceof CountdownDialog){
            ((CountdownDialog)dialog).setStartTime(this.startTime);
        }
        TimerManager.getInstance().schedule(this.startTime,new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdReporter.reportExposure(adModel,sourceTag,requestId,String.valueOf(BaseParser.Version.code),1,placeholderId,-1);
                int[] loc=SystemUtil.getViewLocation(RewardVideoView.this);
                ExposureReporter.reportExposure(adModel,ExposureSource.EXPOSURE,loc[0],loc[1],loc[2],loc[3],sourceTag);
            }
        },trigger,this.adModel);
    }

    public void onVideoFinished() {
        // Grants any missing reward, reports completion with the player's position and duration or
        // the saved fields, sends the completion event only the first time, then stops playback
        // and runs the end flow.
        if(!this.rewardArrived){
            this.rewardArrived=true;
            if(this.rewardListener!=null){
                this.rewardListener.onRewardVerify();
            }
            hideCountdownViews();
        }
        if(this.mediaListener!=null){
            this.mediaListener.onVideoCompletion();
        }
        VideoComponent p=this.videoPlayer;
        int pos=(p==null)?(int)this.currentPosition:p.getCurrentPosition();
        int dur=(p==null)?(int)this.videoDuration:p.getDuration();
        AdReporter.reportVideoComplete(this.adModel,pos,dur,1,this.sourceTag,this.requestId);
        if(!this.videoEnded){
            this.videoEnded=true;
            ExposureReporter.reportEvent(this.adModel,ExposureSource.VIDEO_COMPLETE,this.sourceTag);
        }
        stopPlayback();
        handleVideoEnd(this.adModel);
    }

    public void showCountdownViews() {
        // Reveals the countdown, divider and call-to-action together, the state used when the
        // threshold is crossed before the reward.
        if(this.countdownText!=null&&this.countdownText.getVisibility()!=ViewBase.VISIBLE){
            this.countdownText.setVisibility(ViewBase.VISIBLE);
        }
        if(this.dividerLine!=null&&this.dividerLine.getVisibility()!=ViewBase.VISIBLE){
            this.dividerLine.setVisibility(ViewBase.VISIBLE);
        }
        if(this.ctaButton!=null&&this.ctaButton.getVisibility()!=ViewBase.VISIBLE){
            this.ctaButton.setVisibility(ViewBase.VISIBLE);
        }
    }

    /** A tap on the controller's call-to-action text: a click on the ad. */
    public void onActionClick() {
        // No action parameter is passed, and the coordinates come from the last touch on this
        // view.
        ClickInfo info=new ClickInfo().setRawX(this.lastTouchX).setRawY(this.lastTouchY).setClickSource(ClickSource.CLICK);
        reportClickWithCallback(null,info,"",this.placeholderId,this.downloadCallback);
    }

    public void closeFromClick() {
        this.closeFromTimer();
    }

    @Override
    public void bindData(AdModel ad,BackUrlInfo backUrlInfo,String sourceTag,int index,int position) {
        // The request id and download status are read from the ad before the null check below.
        this.adModel=ad;
        this.backUrlInfo=backUrlInfo;
        this.sourceTag=sourceTag;
        this.requestId=ad.getRequestId();
        this.adPosition=index;
        this.downloadAd= DownloadStatusUtil.isDownloadAd(ad);
        if(ad!=null){
            if(ad.getAdDetail()!=null&&this.appContext!=null){
                // Reward style 1 with any dialog style other than 1 gets a countdown dialog built
                // from the ad's countdown config; every other case gets a plain action dialog.
                if(ad.getAdDetail().getRewardStyle()==1&&ad.getAdDetail().getDialogStyle()!=1){
                    this.actionDialog=new CountdownDialog(this.appContext,ad.getAdDetail().getCountdownConfig());
                }else{
                    this.actionDialog=new ActionDialog(this.appContext);
                }
                this.muted = ad.getAdDetail().isDefaultMute();
            }
            AdDialogBase<AdModel> dlg=this.actionDialog;
            if(dlg!=null){
                dlg.setData(ad);
            }
        }
        clearReadyFlag();
        AdDetail detail=ad.getAdDetail();
        if(detail!=null){
            // Bit 3 of the detail flags selects the portrait layout, which changes the back-press
            // handling.
            this.portraitLayout= ClickUtil.getFlag(detail.getFlags(),3)==1;
            this.skipThreshold=detail.getSkipPercent();
            this.checkInterval=detail.getStallCheckInterval();
            detail.getCloseDelay();
            this.rewardDuration=detail.getRewardTime();
            this.delaySeconds=detail.getEndCardDelay();
            this.allowMute=detail.isVolumeControlEnabled();
            // May be reset to 0 later by bindAdInfo during bindView.
            this.playMode=detail.getExposureMode();
            this.muted=detail.isDefaultMute();
        }
        // The controller is bound before bindView because bindView hands it the template nodes and
        // content.
        this.viewController.bind(ad,sourceTag,backUrlInfo,index,position);
        bindView(ad,null,this.appContext);
        this.viewController.setDownloadAd(this.downloadAd);
        this.viewController.setFullScreen(this.fullScreen);
        this.viewController.setMute(this.muted);
        VideoComponent p=this.videoPlayer;
        if(p!=null){
            p.setMute(this.muted);
        }
        // Controller callbacks: load errors either clear clickedOnce or block the immediate reveal
        // in showEndCard and report once; a loaded page allows that reveal; download clicks in
        // full-screen mode are reported and notify onAdClick.
        this.viewController.setComponentListener(new WebCallback() {
            private boolean reported=false;

            @Override
            public void onLoadError() {
                if(fullScreen){
                    clickedOnce=false;
                }else{
                    pauseRequested=true;
                    if(!reported){
                        AdModel ad=adModel;
                        AdReporter.reportEvent(ad,CipherStringsKt.decodeString(new byte[]{}, 112),sourceTag,"");
                        reported=true;
                    }
                }
            }

            @Override
            public void onPageLoaded(String url) {
                clickedOnce=true;
                showProgress=true;
            }

            @Override
            public void onDownloadClick(int code, boolean appShowing,ClickSource clickSource) {
                if(fullScreen){
                    // The -999 values fill coordinates the controller does not supply; trigger
                    // position 6 and mode 1 mark this click source.
                    ClickInfo info=new ClickInfo().setRawX(-999).setRawY(-999).setX(-999).setY(-999).setOffsetX(0.0).setOffsetY(0.0).setTriggerPosition(6).setTriggerMode(1).setClickSource(clickSource);
                    reportAdEvent(info,false,"",-1);
                    if(rewardListener!=null){
                        rewardListener.onAdClick();
                    }
                }
            }

            @Override
            public void onTimerTick() {
            }
        });
        this.viewController.bindComponent();
    }

    private void openLandingPage(ClickInfo info) {
        // Only a live Activity can open the page; the click is then reported with reason -2, and
        // jump type 2 marks it as a double jump.
        Context ctx=getContext();
        if(ctx instanceof Activity&&!((Activity)ctx).isFinishing()){
            boolean deep=info.jumpType==2;
            info.setSourceAppend(this.sourceTag).setRequestId(this.requestId).setBackUrlInfo(this.backUrlInfo).setPlayScene(1).setAdPosition(this.adPosition).setRawX(this.lastTouchX).setRawY(this.lastTouchY).setOffsetY(0.0).setOffsetX(0.0).setDoubleJump(deep);
            DownloadUtil.handleClick(ctx,this.adModel,info);
            reportAdEvent(info,false,XorStringDecoder.decodeString(new byte[]{}, 102),-2);
        }
    }

    @Override
    public void destroy() {
        // Slide metrics default to zero when no panel was bound. Playback stops and the timer
        // entry under startTime is cancelled before the component and container are destroyed.
        double slideSpeed=0.0;
        double slideDistance=0.0;
        double slideAngle=0.0;
        PanelComponent pc=this.panelView;
        if(pc!=null){
            slideDistance=pc.getSlideDistance();
            slideSpeed=pc.getSlideSpeed();
            slideAngle=pc.getSlideAngle();
        }
        AdReporter.reportSlideData(this.adModel,this.sourceTag,slideDistance,slideSpeed,slideAngle);
        stopPlayback();
        TimerManager.getInstance().cancel(this.startTime);
        this.viewController.destroyComponent();
        if(this.container!=null){
            this.container.destroy();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBackKeyDown() {
        showCloseHint();
    }

    @Override
    public void onPause() {
        // The controller is muted here regardless of the muted field; onResume restores it only in
        // the web branch.
        VideoComponent p=this.videoPlayer;
        if(p!=null){
            p.pause();
        }
        this.viewController.pauseComponent();
        this.viewController.setMute(true);
    }

    @Override
    public void onResume() {
        // No resume while a dialog is showing or after a media error.
        if(this.dialogShowing||this.mediaError){
            return;
        }
        VideoComponent p=this.videoPlayer;
        // A pending restart stops the player and seeks to the position saved in onError before
        // resuming.
        if(this.pendingStart&&p!=null){
            this.pendingStart=false;
            p.stop();
            p.seekTo(this.pausePosition);
        }
        // With the controller's web content showing, that component is unpaused and its mute
        // restored; otherwise the player resumes.
        if(!this.viewController.isWebShowing()){
            if(p!=null){
                p.resume();
            }
        }else{
            this.viewController.setComponentPaused(false);
            this.viewController.setMute(this.muted);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus is remembered for onPlayInterrupted, and regaining focus runs a deferred prepare.
        this.windowFocused=hasFocus;
        if(hasFocus){
            VideoComponent p=this.videoPlayer;
            if(this.pendingStart&&p!=null){
                p.prepare();
                this.pendingStart=false;
            }
        }
    }

    private void showEndCard(boolean immediate, int reason) {
        try{
            // Reason 1 comes from the download callback during playback and reason 2 from the end
            // of the video; only the first pauses the player. immediate is stored so onCloseAction
            // can tell the two apart.
            this.inEndPhase=immediate;
            if(!immediate){
                VideoComponent p=this.videoPlayer;
                if(p!=null){
                    p.pause();
                }
            }
            if(this.panelView!=null){
                this.panelView.pause();
            }
            AdViewController vc=this.viewController;
            if(vc!=null){
                if(this.delaySeconds>0L){
                    // With a delay, the component is shown at once only when a page loaded and no
                    // load error was seen; otherwise the end card is prepared, and either way the
                    // component is shown again after the delay.
                    if(!this.pauseRequested&&this.showProgress){
                        vc.showComponent();
                    }else{
                        vc.prepareEndCard();
                    }
                    hideSkipView();
                    this.viewController.onVideoEnd();
                    this.viewController.setCloseReason(reason);
                    // The delay is in seconds: 3 posts the reveal after 3000 ms.
                    this.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewController.showComponent();
                        }
                    },this.delaySeconds*1000L);
                }else{
                    hideSkipView();
                    this.viewController.onVideoEnd();
                    this.viewController.setCloseReason(reason);
                    this.viewController.showComponent();
                }
            }
        }catch(Exception e){
            LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 81),XorStringDecoder.decodeString(new byte[]{}, 126)+e.getMessage());
        }
    }

    private void jumpToEndPage(boolean autoClosed, int reason) {
        String detail=CipherStringsKt.decodeString(new byte[]{},193);
        // The end page is marked aborted only when it was not opened automatically and the video
        // either failed or ended; the detail text differs for a clean end.
        boolean aborted=!autoClosed&&(this.mediaError||this.videoEnded);
        if(this.videoEnded&&!this.mediaError){
            detail=XorStringDecoder.decodeString(new byte[]{}, 57);
        }
        int pos=(this.videoPlayer==null)?(int)this.currentPosition:this.videoPlayer.getCurrentPosition();
        ClickUtil.openEndPage(this.appContext,this.adModel,false,false,this.backUrlInfo,this.sourceTag,-1,1,this.adPosition,aborted,detail,pos,autoClosed,reason);
    }

    public void closeView(boolean fromCard) {
        // Notifies onAdClose, reports the close with code 7 or, for the card path, code 16 with a
        // detail that depends on a clean end, cancels the exposure timer, stops playback and
        // finishes the hosting Activity.
        if(this.rewardListener!=null){
            this.rewardListener.onAdClose();
        }
        VideoComponent p=this.videoPlayer;
        int pos=(p==null)?0:p.getCurrentPosition();
        if(!fromCard){
            AdReporter.reportClose(this.adModel,this.sourceTag,this.requestId,1,pos,7);
        }else{
            String detail=XorStringDecoder.decodeString(new byte[]{}, 168);
            if(this.videoEnded&&!this.mediaError){
                detail=XorStringDecoder.decodeString(new byte[]{}, 67);
            }
            AdReporter.reportCloseWithReason(this.adModel,this.sourceTag,this.requestId,-1,pos,16,detail,-1,null);
        }
        TimerManager.getInstance().cancel(this.startTime);
        this.stopPlayback();
        Context ctx=this.getContext();
        if(ctx instanceof Activity){
            ((Activity)ctx).finish();
        }
    }

    private void handleVideoEnd(AdModel ad) {
        // Stops the panel and marks the view as closing before choosing the end route.
        PanelComponent pc=this.panelView;
        if(pc!=null){
            pc.stop();
        }
        this.closing=true;
        // With no end page URL: download ads show the end card at once, jump ads open the end page
        // and close, and other ads hide the skip view and show the controller background. With a
        // URL the landing page opens and the view closes.
        if(TextUtils.isEmpty(ad.getEndPageUrl())){
            releasePlayer();
            if(this.downloadAd){
                showEndCard(true,2);
            }else if(ad.isJumpAd()){
                jumpToEndPage(true,2);
                closeView(true);
            }else{
                ViewBase skip=this.skipView;
                if(skip!=null){
                    skip.setVisibility(ViewBase.GONE);
                }
                this.viewController.showBackground();
                String tag=this.sourceTag;
                AdReporter.reportEvent(ad,CipherStringsKt.decodeString(new byte[]{}, 159),tag,"");
            }
        }else{
            releasePlayer();
            ClickUtil.openLandingPage(getContext(),ad,false,false,this.backUrlInfo,this.sourceTag,-1,1,this.adPosition,false,"",-1,false);
            closeFromTimer();
        }
    }

    public void onCloseAction() {
        try{
            // While the end card comes from a mid-play click on a download ad, closing it resumes
            // the panel and video and brings back the skip view; otherwise the view closes and an
            // end-card close is reported.
            if(!this.inEndPhase&&this.downloadAd){
                PanelComponent pc=this.panelView;
                if(pc!=null){
                    pc.resume();
                }
                VideoComponent p=this.videoPlayer;
                if(p!=null){
                    p.resume();
                }
                this.showSkipView();
                this.viewController.hideBackground();
            }else{
                PanelComponent pc=this.panelView;
                if(pc!=null){
                    pc.stop();
                }
                this.closeView(true);
                AdReporter.reportEndCardClose(this.adModel, this.sourceTag);
            }
        }catch(Exception e){
            LogUtil.e(CipherStringsKt.decodeString(new byte[]{},201),XorStringDecoder.decodeString(new byte[]{}, 210)+e.getMessage());
        }
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener=listener;
    }

    public void setTipText(String text) {
        if(this.tipView!=null){
            this.tipView.show(text);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener=listener;
    }

    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public boolean process(EventData ev) {
        // Events missing their view or container return false; once valid, every event is reported
        // as consumed.
        if(ev==null||ev.mVB==null||ev.mContainer==null){
            return false;
        }
        // Clicks are dropped while input is not ready, such as near the end of the video.
        if(!this.inputReady){
            return true;
        }
        String action=ev.mVB.getAction();
        int rawX=ev.rawX;
        int rawY=ev.rawY;
        int touchX=ev.x;
        int touchY=ev.y;
        String visibilityNote=CipherStringsKt.decodeString(new byte[]{},4)+action+CipherStringsKt.decodeString(new byte[]{},4)+ev.mView.getVisibility()
                +XorStringDecoder.decodeString(new byte[]{},127)
                +ev.mVB.decideFinalVisibility();
        VOpenLog.d(XorStringDecoder.decodeString(new byte[]{},88),visibilityNote);
        String srcUrl="";
        // This action opens the ad through reportClickWithCallback, with a click parameter read
        // from the node's JSON action parameter; a missing or unparsable parameter gives an empty
        // string.
        if(XorStringDecoder.decodeString(new byte[]{}, 39).equals(action)){
            boolean autoDl=ev.mVB.isAutoDL();
            String clickParam;
            if(!TextUtils.isEmpty(ev.mVB.getActionParam())){
                String param=ev.mVB.getActionParam();
                if(!com.vivo.advv.TextUtils.isEmpty(param)){
                    try{
                        JSONObject json=new JSONObject(param);
                        clickParam=JsonParserUtil.getString(XorStringDecoder.decodeString(new byte[]{}, 60),json);
                    }catch(Exception e){
                        LogUtil.e(XorStringDecoder.decodeString(new byte[]{},43),""+e.getMessage());
                        clickParam="";
                    }
                }else{
                    clickParam="";
                }
            }else{
                clickParam="";
            }
            ClickInfo info=new ClickInfo().setAutoDownload(autoDl).setRawX(rawX).setRawY(rawY).setX(touchX).setY(touchY).setClickSource(ClickSource.CLICK);
            reportClickWithCallback(null,info,clickParam,this.placeholderId,this.downloadCallback);
        }else if(!com.vivo.advv.TextUtils.isEmpty(action)){
            ev.mVB.isAutoDL();
            if(!TextUtils.isEmpty(ev.mVB.getActionParam())){
                try{
                    JSONObject json=new JSONObject(ev.mVB.getActionParam());
                    srcUrl=JsonParserUtil.getString(XorStringDecoder.decodeString(new byte[]{}, 23),json);
                }catch(Exception e){
                    LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 253),CipherStringsKt.decodeString(new byte[]{},43)+e.getMessage());
                }
            }
            ClickInfo info=new ClickInfo().setRawX(rawX).setRawY(rawY).setX(touchX).setY(touchY).setClickResult(this.clickResult).setSourceAppend(this.sourceTag).setRequestId(this.requestId).setPlayScene(1).setClickSource(ClickSource.CLICK);
            AdReporter.reportClick(this.adModel,info,srcUrl,String.valueOf(BaseParser.Version.code),"",-1,this.placeholderId);
        }
        // When the action image is visible, this action opens a popup whose gravity and weight
        // come from the action parameter, and the method returns here.
        if(CipherStringsKt.decodeString(new byte[]{}, 75).equals(action)){
            if(this.actionImage!=null&&this.actionImage.getVisibility()==ViewBase.VISIBLE){
                int gravity=Gravity.CENTER;
                float weight=0.0F;
                if(TextUtils.isEmpty(ev.mVB.getActionParam())){
                    gravity=Gravity.CENTER;
                }else{
                    try{
                        JSONObject json=new JSONObject(ev.mVB.getActionParam());
                        // Direction 1 is center, 2 bottom, 3 top; any other value, or no
                        // parameter, keeps center.
                        int dir=JsonParserUtil.getInt(XorStringDecoder.decodeString(new byte[]{}, 49),json);
                        if(dir==1){
                            gravity=Gravity.CENTER;
                        }else if(dir==2){
                            gravity=Gravity.BOTTOM;
                        }else if(dir==3){
                            gravity=Gravity.TOP;
                        }else{
                            gravity=Gravity.CENTER;
                        }
                        weight=JsonParserUtil.getFloat(XorStringDecoder.decodeString(new byte[]{},73),json);
                    }catch(Exception e){
                        LogUtil.e(CipherStringsKt.decodeString(new byte[]{},215),CipherStringsKt.decodeString(new byte[]{},106)+e.getMessage());
                    }
                }
                new PopupHelper(this.appContext)
                        .setAd(this.adModel)
                        .setSourceAppend(this.sourceTag)
                        .setOnShowListener(this.showListener)
                        .setOnDismissListener(this.dismissListener)
                        .show(gravity, weight);
            }
            return true;
        }
        // These two actions start or pause the video node found by name in the container's root
        // view.
        if(CipherStringsKt.decodeString(new byte[]{},94).equals(action)){
            ViewBase topView=ev.mContainer.getVirtualView();
            if(topView!=null){
                ViewBase target=topView.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},25));
                if(target instanceof VideoComponent){
                    ((VideoComponent)target).start();
                }
            }
        }else if(XorStringDecoder.decodeString(new byte[]{},217).equals(action)){
            ViewBase topView=ev.mContainer.getVirtualView();
            if(topView!=null){
                ViewBase target=topView.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},242));
                if(target instanceof VideoComponent){
                    ((VideoComponent)target).pause();
                }
            }
        }
        // Skipped while toggleEnabled is false; otherwise the mute state flips on the named video
        // node and the toggle image follows.
        if(XorStringDecoder.decodeString(new byte[]{},206).equals(action)){
            if(!this.toggleEnabled){
                return true;
            }
            ViewBase topView=ev.mContainer.getVirtualView();
            if(topView!=null){
                ViewBase target=topView.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},62));
                if(target instanceof VideoComponent){
                    VideoComponent vc=(VideoComponent)target;
                    this.muted = (this.muted ^ true);
                    vc.setMute(this.muted);
                    target = topView.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},48));
                    if(target instanceof ToggleView){
                        ToggleView toggle=(ToggleView)target;
                        if(this.muted){
                            toggle.showMuted();
                        }else{
                            toggle.showUnmuted();
                        }
                    }
                }
            }
        }else if(XorStringDecoder.decodeString(new byte[]{},116).equals(action)){
            // Both feedback actions report the feedback click and open the reward dialog, with
            // position 1 or 0.
            AdReporter.reportFeedbackClick(this.adModel, this.sourceTag);
            showDialog(1);
        }else if(CipherStringsKt.decodeString(new byte[]{},211).equals(action)){
            AdReporter.reportFeedbackClick(this.adModel, this.sourceTag);
            showDialog(0);
        }else if(XorStringDecoder.decodeString(new byte[]{},180).equals(action)){
            // These two actions reuse the back-press and close paths.
            VOpenLog.w(CipherStringsKt.decodeString(new byte[]{},32),CipherStringsKt.decodeString(new byte[]{},24));
            onBackPressed();
        }else if(CipherStringsKt.decodeString(new byte[]{},71).equals(action)){
            VOpenLog.w(XorStringDecoder.decodeString(new byte[]{},253),XorStringDecoder.decodeString(new byte[]{},170));
            onCloseAction();
        }
        return true;
    }

    public void updateCountdownText(long total,long finished) {
        // Negative inputs leave the text unchanged; otherwise the countdown view is made visible
        // and shows total minus finished, for example 30 minus 12 shows 18.
        if(total>=0L&&finished>=0L){
            if(this.countdownText!=null){
                if(this.countdownText.getVisibility()!=ViewBase.VISIBLE){
                    this.countdownText.setVisibility(ViewBase.VISIBLE);
                }
                String text=CipherStringsKt.decodeString(new byte[]{},31)+(total-finished)+CipherStringsKt.decodeString(new byte[]{},44);
                this.countdownText.setText(text);
            }
        }
    }

    @Override
    public void onClick(ViewBase node, boolean clickable, String actionParam, int downX, int downY, int posX, int posY) {
        // Template node clicks and slides go through the same click path, differing only in click
        // source.
        ClickInfo info=new ClickInfo();
        info.setRawX(downX).setRawY(downY).setX(posX).setY(posY).setClickSource(ClickSource.CLICK);
        reportClickWithCallback(null,info,actionParam,this.placeholderId,this.downloadCallback);
    }

    @Override
    public void onSlide(ViewBase node, boolean clickable, String actionParam, int clickType, double pressure, int downX, int downY, int posX, int posY) {
        ClickInfo info=new ClickInfo();
        info.setRawX(downX).setRawY(downY).setX(posX).setY(posY).setClickSource(ClickSource.SLIDE);
        reportClickWithCallback(null,info,actionParam,this.placeholderId,this.downloadCallback);
    }

    /** Click handler triggered by a VAF virtual view. */
    @Override
    public void onAreaClick(ViewBase node, ClickReportInfo area, boolean autoDl) {
        // Area clicks have no touch coordinates, so -999 is sent, and the area info is passed
        // through to the exposure report.
        String actionParam=VafHelper.getActionParamValue(node);
        ClickInfo info=new ClickInfo();
        info.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickSource(ClickSource.SLIDE);
        reportClickWithCallback(area,info,actionParam,this.placeholderId,this.downloadCallback);
    }

    private void reportClickWithCallback(ClickReportInfo area, ClickInfo info, String actionParam, String extra, DownloadUtil.DownloadCallback callback) {
        // onAdClick is notified even when the context is not a live Activity; only then is nothing
        // opened or reported.
        if(this.rewardListener!=null){
            this.rewardListener.onAdClick();
        }
        Context ctx=getContext();
        if(ctx instanceof Activity&&!((Activity)ctx).isFinishing()){
            info.setTriggerPosition(-1).setTriggerType(-1).setSourceAppend(this.sourceTag).setRequestId(this.requestId).setBackUrlInfo(this.backUrlInfo).setPlayScene(1).setAdPosition(this.adPosition).setDoubleJump(false);
            // The result is stored before reportClick so the report carries it.
            this.clickResult=DownloadUtil.handleClickWithCallback(ctx,this.adModel,info,callback);
            reportClick(area,info,actionParam,"",-1,extra);
        }
    }

    public void reportClick(ClickReportInfo area, ClickInfo info, String actionParam, String dest, int code, String extra) {
        // Fields this view does not track are sent as -999. The click is also marked on
        // TimerManager under startTime.
        ExposureReporter.reportClick(this.adModel,ExposureSource.CLICK,info.rawX,info.rawY,info.x,info.y,-999,-999,-999,-999,area,this.sourceTag,info.reportType);
        info.setSourceAppend(this.sourceTag).setClickResult(this.clickResult).setRequestId(this.requestId).setPlayScene(1);
        AdReporter.reportClick(this.adModel,info,actionParam,String.valueOf(BaseParser.Version.code),dest,code,extra);
        TimerManager.getInstance().markClicked(this.startTime);
    }

    public void reportAdEvent(ClickInfo info, boolean autoClick, String detail, int reason) {
        // Builds an area record from the ad id and the click offsets for the exposure report, then
        // reports the click event with the stored click result.
        ClickReportInfo area=new ClickReportInfo(this.adModel.getId());
        area.setOffsetX(info.offsetX);
        area.setOffsetY(info.offsetY);
        ExposureReporter.reportClick(this.adModel,ExposureSource.CLICK,info.rawX,info.rawY,info.x,info.y,-999,-999,-999,-999,area,this.sourceTag,info.reportType);
        AdModel ad=this.adModel;
        Map<String,String> map=new HashMap<>();
        // For reward style 1 with reasons 3, 4, 503 or 505, the first reward rule's count is
        // added: reasons 3 and 4 add it when positive, the button reasons add 10 when the count is
        // at least 10.
        if((reason==3||reason==4||reason==ACTION_SECOND_BUTTON||reason==ACTION_FIRST_BUTTON)&&ad!=null&&ad.getAdDetail()!=null&&ad.getAdDetail().getRewardStyle()==1){
            List<AdRuleItem> list=ad.getAdDetail().getRewardRules();
            if(list!=null&&list.size()>0){
                AdRuleItem item=list.get(0);
                if(item!=null){
                    int count=item.getCount();
                    if(reason!=ACTION_SECOND_BUTTON&&reason!=ACTION_FIRST_BUTTON){
                        if(count>0){
                            map.put(CipherStringsKt.decodeString(new byte[]{},174),String.valueOf(count));
                        }
                    }else if(count>=10){
                        map.put(XorStringDecoder.decodeString(new byte[]{},122),String.valueOf(10));
                    }
                }
            }
        }
        if(reason==ACTION_SECOND_BUTTON){
            map.put(CipherStringsKt.decodeString(new byte[]{},79),String.valueOf(0));
        }else if(reason==ACTION_FIRST_BUTTON){
            map.put(CipherStringsKt.decodeString(new byte[]{},13),String.valueOf(1));
        }
        info.setClickResult(this.clickResult).setSourceAppend(this.sourceTag).setRequestId(this.requestId).setPlayScene(1);
        AdReporter.reportClickEvent(this.adModel,-1,info,String.valueOf(BaseParser.Version.code),autoClick,detail,-999);
        TimerManager.getInstance().markClicked(this.startTime);
    }

    private void launchWithCallback(ClickInfo info, boolean autoClick, int reason, DownloadUtil.DownloadCallback callback) {
        // Like openLandingPage but passes a download callback and a caller-chosen reason and
        // autoClick to reportAdEvent.
        Context ctx=getContext();
        if(ctx instanceof Activity&&!((Activity)ctx).isFinishing()){
            boolean deep=info.jumpType==2;
            info.setSourceAppend(this.sourceTag).setRequestId(this.requestId).setBackUrlInfo(this.backUrlInfo).setPlayScene(1).setAdPosition(this.adPosition).setDoubleJump(deep);
            DownloadUtil.handleClickWithCallback(ctx,this.adModel,info,callback);
            reportAdEvent(info,autoClick,"",reason);
        }
    }

    private void showDialog(int position) {
        // A new dialog is built on each call, wired to the shared show and dismiss callbacks, and
        // shown only if not already showing.
        AdModel ad=this.adModel;
        if(ad==null){
            return;
        }
        this.dialog=new RewardDialog(this.getContext(),ad,this.sourceTag);
        if(this.dialogCallback!=null){
            this.dialog.setDialogCallback(this.dialogCallback);
        }
        Dialog dlg=this.dialog;
        if(dlg!=null&&!dlg.isShowing()){
            this.dialog.show(position);
        }
    }

    private void bindBadgeViews(ViewBase container, AdModel ad,Context ctx) {
        // Template nodes are filled from the ad's app info only when their text or image is empty;
        // without app info all five nodes are hidden.
        AdAppInfo2 app=ad.getAppInfo();
        ViewBase ratingContainer=container.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},227));
        ViewBase ratingText=container.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},171));
        ViewBase ctaText=container.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},39));
        ViewBase footerText=container.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},242));
        ViewBase footerIcon=container.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},133));
        if(app!=null){
            // The rating is clamped to 4.0 through 5.0: 3.2 shows 4.0, 4.6 stays 4.6, 5.3 shows
            // 5.0.
            float score=app.getRating();
            if(score<4.0F){
                score=4.0F;
            }
            float rating=score;
            if(rating>5.0F){
                rating=5.0F;
            }
            if(ratingContainer instanceof RatingView){
                ((RatingView)ratingContainer).setRating(rating);
            }
            if(ratingText instanceof NativeText){
                NativeText txt=(NativeText)ratingText;
                if(com.vivo.advv.TextUtils.isEmpty(txt.getText())){
                    txt.setText(String.valueOf(rating));
                }
            }
            if(footerText instanceof NativeText){
                NativeText txt=(NativeText)footerText;
                if(com.vivo.advv.TextUtils.isEmpty(txt.getText())){
                    String count=app.getDownloadCount();
                    if(!com.vivo.advv.TextUtils.isEmpty(count)){
                        txt.setText(count+XorStringDecoder.decodeString(new byte[]{},25));
                    }
                }
            }
            if(footerIcon instanceof NativeImage){
                NativeImage img=(NativeImage)footerIcon;
                if(com.vivo.advv.TextUtils.isEmpty(img.getSrc())){
                    img.setImageDrawable(DrawableUtil.loadDrawable(ctx,CipherStringsKt.decodeString(new byte[]{},202)),true);
                }
            }
        }else{
            if(ratingContainer!=null){
                ratingContainer.setVisibility(ViewBase.GONE);
            }
            if(ratingText!=null){
                ratingText.setVisibility(ViewBase.GONE);
            }
            if(ctaText!=null){
                ctaText.setVisibility(ViewBase.GONE);
            }
            if(footerText!=null){
                footerText.setVisibility(ViewBase.GONE);
            }
            if(footerIcon!=null){
                footerIcon.setVisibility(ViewBase.GONE);
            }
        }
    }

    private void bindAdInfo(AdModel ad) {
        // The video URL is read first so the exposure-mode check below sees it; the player is
        // prepared and started only with a non-empty URL.
        AdExtra extra=ad.getAdExtra();
        this.videoUrl="";
        if(extra!=null){
            String url=extra.getVideoUrl();
            this.videoUrl=url;
            VideoComponent vp=this.videoPlayer;
            if(!TextUtils.isEmpty(url)&&vp!=null){
                vp.setPreviewUrl(extra.getPreviewUrl());
                vp.setVideoId(extra.getVideoId());
                vp.setMaterialInfo(ad.getVideoInfo());
                vp.setPositionInfo(ad.getPositionInfo());
                vp.setMute(this.muted);
                vp.setMediaCallback(this.playerCallback);
                vp.prepare();
                vp.start();
            }
        }
        // Any ad style other than 9, or an empty video URL, forces exposure mode 0.
        if(ad.getAdStyle()!=9||TextUtils.isEmpty(this.videoUrl)){
            this.playMode=0;
        }
    }

    private void bindDetailViews(ViewBase container, AdModel ad) {
        // The app detail nodes are hidden when the ad shows no app; otherwise each empty node is
        // filled from the app info.
        ViewBase appNameView=container.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{}, 128));
        ViewBase versionView=container.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},180));
        ViewBase sizeView=container.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},50));
        ViewBase permissionBtn=container.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{}, 181));
        ViewBase permissionUrl=container.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},215));
        ViewBase developerView=container.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},124));
        if(!AppUtil.isAppShowing(ad)){
            if(appNameView!=null){
                appNameView.setVisibility(ViewBase.GONE);
            }
            if(versionView!=null){
                versionView.setVisibility(ViewBase.GONE);
            }
            if(sizeView!=null){
                sizeView.setVisibility(ViewBase.GONE);
            }
            if(permissionBtn!=null){
                permissionBtn.setVisibility(ViewBase.GONE);
            }
            if(permissionUrl!=null){
                permissionUrl.setVisibility(ViewBase.GONE);
            }
            if(developerView!=null){
                developerView.setVisibility(ViewBase.GONE);
            }
        }else{
            AdAppInfo2 app=ad.getAppInfo();
            if(appNameView instanceof NativeText){
                NativeText txt=(NativeText)appNameView;
                if(com.vivo.advv.TextUtils.isEmpty(txt.getText())){
                    txt.setText(app.getAppName());
                }
            }
            if(versionView instanceof NativeText){
                NativeText txt=(NativeText)versionView;
                if(com.vivo.advv.TextUtils.isEmpty(txt.getText())){
                    txt.setText(XorStringDecoder.decodeString(new byte[]{},170)+app.getVersionName());
                }
            }
            if(sizeView instanceof NativeText){
                NativeText txt=(NativeText)sizeView;
                if(com.vivo.advv.TextUtils.isEmpty(txt.getText())){
                    // The package size is divided by 1024 with integer math, so 52428800 shows
                    // 51200 before the suffix.
                    txt.setText((app.getPackageSize())/1024L+CipherStringsKt.decodeString(new byte[]{},121));
                }
            }
            if(permissionBtn instanceof NativeText){
                NativeText txt=(NativeText)permissionBtn;
                if(com.vivo.advv.TextUtils.isEmpty(txt.getText())){
                    txt.setText(XorStringDecoder.decodeString(new byte[]{},177));
                }
            }
            if(permissionUrl instanceof NativeText){
                NativeText txt=(NativeText)permissionUrl;
                if(com.vivo.advv.TextUtils.isEmpty(txt.getText())){
                    txt.setText(CipherStringsKt.decodeString(new byte[]{},47));
                }
            }
            if(developerView instanceof NativeText){
                NativeText txt=(NativeText)developerView;
                if(com.vivo.advv.TextUtils.isEmpty(txt.getText())){
                    txt.setText(app.getDeveloperName());
                }
            }
        }
    }

    private void bindEndCardViews(ViewBase container) {
        // The call-to-action, divider and countdown start hidden; progress callbacks reveal them,
        // and an empty call-to-action gets a default text.
        ViewBase ctaView=container.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},20));
        if(ctaView instanceof NativeText){
            ctaView.setVisibility(ViewBase.GONE);
            this.ctaButton=(NativeText)ctaView;
            if(com.vivo.advv.TextUtils.isEmpty(this.ctaButton.getText())){
                this.ctaButton.setText(XorStringDecoder.decodeString(new byte[]{},46));
            }
        }
        ViewBase lineView=container.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},178));
        if(lineView instanceof NativeLine){
            lineView.setVisibility(ViewBase.GONE);
            this.dividerLine=(NativeLine)lineView;
        }
        ViewBase countdownView=container.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},7));
        if(countdownView instanceof NativeText){
            countdownView.setVisibility(ViewBase.GONE);
            this.countdownText=(NativeText)countdownView;
        }
    }

    private void bindView(AdModel ad,AdParams params,Context ctx) {
        // bindData passes null params, so these two branches are skipped on that path.
        if(params!=null){
            this.sourceTag=params.getSourceAppend();
        }
        if(params!=null){
            params.getVideoPolicy();
        }
        View topView=this.container.getView();
        // Without a template container nothing is bound, registered or added, and playback never
        // starts.
        if(!(topView instanceof IContainer)){
            return;
        }
        ViewBase rootNode=((IContainer)topView).getVirtualView();
        if(rootNode!=null){
            ViewBase skip=rootNode.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},132));
            this.skipView=skip;
            if(skip!=null){
                skip.setVisibility(ViewBase.VISIBLE);
            }
            this.viewController.bindViews(this,rootNode);
            ViewBase playerView=rootNode.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},19));
            if(playerView instanceof VideoComponent){
                VideoComponent player=(VideoComponent)playerView;
                this.videoPlayer=player;
                player.setAutoPlay(true);
                AdExtra extra=ad.getAdExtra();
                if(extra!=null){
                    player.setPreviewUrl(extra.getPreviewUrl());
                    player.setVideoId(extra.getVideoId());
                }
                player.setMaterialInfo(ad.getVideoInfo());
                player.setPositionInfo(ad.getPositionInfo());
                // Volume control is disabled on the player only when the ad detail forbids it.
                if(!this.allowMute){
                    player.setVolumeControlEnabled(false);
                }
                player.setProgressVisible(true);
                player.setMute(this.muted);
            }
            // The mute toggle is kept only for material type 4 and hidden otherwise; when either
            // template image is empty both fall back to built-in assets.
            boolean biddingMode = AdTypes.getMaterialType(ad)==4;
            ViewBase muteView=rootNode.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},38));
            if(muteView instanceof ToggleView){
                this.muteToggle=(ToggleView)muteView;
                if(biddingMode){
                    String muteOn=this.muteToggle.getMutedImage();
                    String muteOff=this.muteToggle.getUnmutedImage();
                    if (com.vivo.advv.TextUtils.isEmpty(muteOn) || com.vivo.advv.TextUtils.isEmpty(muteOff)) {
                        muteOn=CipherStringsKt.decodeString(new byte[]{},172);
                        muteOff=CipherStringsKt.decodeString(new byte[]{},99);
                    }
                    Bitmap onBmp=AssetUtil.loadBitmap(ctx, muteOn);
                    Bitmap offBmp=AssetUtil.loadBitmap(ctx, muteOff);
                    if(onBmp!=null&&offBmp!=null){
                        this.muteToggle.setImages(new Bitmap[]{onBmp,offBmp});
                    }
                    if(this.muted){
                        this.muteToggle.showMuted();
                    }else{
                        this.muteToggle.showUnmuted();
                    }
                }else{
                    muteView.setVisibility(ViewBase.GONE);
                }
            }
            // Text, end-card, detail and badge nodes are bound before the controller updates its
            // content.
            bindTextAndImages(rootNode,ad,ctx);
            bindEndCardViews(rootNode);
            bindDetailViews(rootNode,ad);
            bindBadgeViews(rootNode,ad,ctx);
            this.viewController.updateContent(ctx);
            ViewBase epView=rootNode.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},199));
            if(epView instanceof EndCardView){
                EndCardView card=(EndCardView)epView;
                this.vafEndCard=card;
                card.bindAd(ad);
            }
            this.viewController.revealPrimaryView();
            ViewBase outroView=rootNode.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},86));
            // The panel supplies the placeholder id used in click and exposure reports, and
            // receives this view as its listener.
            if(outroView instanceof PanelComponent){
                this.panelView=(PanelComponent)outroView;
                this.placeholderId=this.panelView.getComponentId();
                this.panelView.setListener(this);
                ViewBase tipNode=rootNode.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},4));
                this.panelView.bind(this.adModel,tipNode);
            }
        }
        AdContainer adContainer=this.container;
        if(adContainer!=null){
            VafContext vafContext=adContainer.getVafContext();
            if(vafContext!=null){
                // Registering for events with id 0 and adding the view come before bindAdInfo,
                // which starts the video.
                vafContext.getEventManager().register(0,this);
                addView(topView);
                bindAdInfo(ad);
            }
        }
    }

    public void handleFirstAction(int jumpX, int jumpY, int reason, AdModel ad, ClickSource source) {
        // Reason 503 opens the ad with the download callback and grants the reward once; any other
        // reason opens the landing page with trigger type and mode 2. onAdClick fires in both
        // cases.
        boolean autoDownload = AppUtil.isFirstButtonAutoDownload(ad);
        if(reason==ACTION_FIRST_BUTTON){
            ClickInfo info = new ClickInfo()
                    .setX(jumpX)
                    .setY(jumpY)
                    .setTriggerPosition(4)
                    .setTriggerType(1)
                    .setTriggerMode(1)
                    .setClickSource(source).setAutoDownload(autoDownload);
            launchWithCallback(info,false,reason,downloadCallback);
            grantRewardOnce();
        }else{
            ClickInfo info = new ClickInfo()
                    .setX(jumpX).setY(jumpY).setTriggerPosition(4).setTriggerType(2).setTriggerMode(2).setClickSource(source).setAutoDownload(autoDownload);
            openLandingPage(info);
        }
        if(rewardListener!=null){
            rewardListener.onAdClick();
        }
    }

    public void handleSecondAction(int jumpX, int jumpY, int reason, AdModel ad, ClickSource source) {
        // Mirrors handleFirstAction: reason 505 opens the ad and grants the reward once, and other
        // reasons open the landing page with the same click settings.
        boolean autoDownload = AppUtil.isSecondButtonAutoDownload(ad);
        if(reason==ACTION_SECOND_BUTTON){
            ClickInfo info = new ClickInfo()
                    .setAutoDownload(autoDownload)
                    .setTriggerPosition(4)
                    .setTriggerType(1)
                    .setTriggerMode(1)
                    .setX(jumpX)
                    .setY(jumpY)
                    .setClickSource(source);
            launchWithCallback(info,false,reason,downloadCallback);
            grantRewardOnce();
        }else{
            ClickInfo info = new ClickInfo()
                    .setAutoDownload(autoDownload)
                    .setTriggerPosition(4)
                    .setTriggerType(1)
                    .setTriggerMode(1)
                    .setX(jumpX)
                    .setY(jumpY)
                    .setClickSource(source);
            openLandingPage(info);
        }
        if(rewardListener!=null){
            rewardListener.onAdClick();
        }
    }

    private void bindTextAndImages(ViewBase root,AdModel adModel, Context context) {
        // Title and icon nodes are looked up inside the end-card container only; when it is
        // missing they stay unset.
        ViewBase endCardContainer = root.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},3));
        if(endCardContainer!=null){
            ViewBase titleView = endCardContainer.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{},206));
            if(titleView instanceof NativeText){
                this.titleText = (NativeText)titleView;
            }
            ViewBase iconView = endCardContainer.findViewBaseByName(XorStringDecoder.decodeString(new byte[]{}, 14));
            if(iconView instanceof NativeImage){
                this.appIcon = (NativeImage)iconView;
            }
        }
        String appName = adModel.getAppName();
        String displayName = adModel.getAdTitle();
        if(displayName==null){
            displayName = "";
        }
        Bitmap icon = PageCache.getInstance().getBitmap(adModel.getIconUrl());
        // Without an icon, prefix the title with a shortened app name.
        if(icon==null && !TextUtils.isEmpty(appName)){
            // Chinese names are cut to 4 characters and others to 8: a 14-letter Latin name keeps
            // its first 8 letters before the title.
            if(StringUtil.containsChinese(appName)){
                if(appName.length() > 4){
                    appName = appName.substring(0,4);
                }
            } else {
                if(appName.length() > 8){
                    appName = appName.substring(0,8);
                }
            }
            displayName = appName + displayName;
        }
        setTitleAndIcon(displayName,icon);

        ViewBase actionContainer = null;
        if(endCardContainer!=null){
            actionContainer = endCardContainer.findViewBaseByName(CipherStringsKt.decodeString(new byte[]{},114));
        }
        if(actionContainer instanceof NativeImage){
            NativeImage img = (NativeImage)actionContainer;
            this.actionImage = img;
            if(com.vivo.advv.TextUtils.isEmpty(img.getSrc())){
                img.setImageDrawable(DrawableUtil.loadDrawable(context,CipherStringsKt.decodeString(new byte[]{}, 157)),true);
            }
        }
        // The controller gets the same display name and icon as the title views.
        this.viewController.setPosterContent(displayName, icon);
    }

}
