package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.download.AppDownloader;
import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/**
 * The install / download button of an ad: drives the download of the ad's app, shows its state's text and reports
 * each tap on it, with the point where the finger left the screen.
 */
public class InstallButtonView extends TextView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected OnADWidgetClickListener clickListener;
    protected AdModel adModel;

    public InstallButtonView(Context context) {
        this(context, null, 0);
    }

    public InstallButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setInstallText(String text) {
        setText(text);
    }

    /** A tap starts, pauses, resumes or installs the download of the ad's app, as its state is; this button shows it. */
    protected void handleClick(View v) {
        AppDownloader downloader = DownloadHelper.getDownloader(adModel);
        if (downloader != null) {
            downloader.addListener(this);
            downloader.handleStatus(9, 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
    }
}
