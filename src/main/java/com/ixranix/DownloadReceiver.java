/*
 * Handles a broadcast tied to a download notification by doing all of its work on the main thread
 * through MainHandler. The URL extra is the shared key: it finds the downloaded file through
 * NotificationHelper and names the TaskManager task to cancel. A notification id extra picks the
 * notification to dismiss, and an open flag decides whether the file is launched first.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.FileOpener;
import app.assets.secure.MainHandler;
import notification.NotificationHelper;
import app.core.lib.common.task.TaskManager;

public class DownloadReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        MainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        String action = intent.getAction();
                        String url = intent.getStringExtra(XorStringDecoder.decodeString(new byte[]{}, 0));
                        int open = intent.getIntExtra(XorStringDecoder.decodeString(new byte[]{}, 13), -1);
                        File file = NotificationHelper.getInstance(context).getFile(url);
                        
                        // Nothing happens unless a file is known for the URL and the action
                        // matches the expected one; otherwise the notification and the task are
                        // left as they are.
                        if (file != null && action.equals(
                                CipherStringsKt.decodeString(new byte[]{}, 40))) {
                            int id = intent.getIntExtra(XorStringDecoder.decodeString(new byte[]{},
                                    201), 0);
                            if (open == 1) {
                                FileOpener.openFile(context, file);
                            }
                            NotificationHelper.getInstance(context).cancelById(id);
                            TaskManager.getInstance(context).cancelTaskByName(url);
                        }
                    }
                });
    }
}
