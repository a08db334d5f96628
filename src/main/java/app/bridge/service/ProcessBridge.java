/*
 * Implements ProcessService by handing each of its three calls to the LaunchDialogManager
 * singleton. The dialog call is skipped on API levels below 17.
 */
package app.bridge.service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.launcher.dialog.LaunchDialogManager;
import app.sdk.common.base.registry.service.ProcessService;

@ServiceImpl
public class ProcessBridge implements ProcessService
{
    @Override
    public void enableIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            LaunchDialogManager.getInstance().showDialog();
        }
    }

    @Override
    public void resetState() {
        // The value returned by getDialogParams is discarded.
        LaunchDialogManager.getInstance().getDialogParams();
    }

    @Override
    public void setDebug(boolean isDebug) {
        LaunchDialogManager.getInstance().checkAndWait(isDebug);
    }
}
