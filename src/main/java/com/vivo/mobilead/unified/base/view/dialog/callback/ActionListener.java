package com.vivo.mobilead.unified.base.view.dialog.callback;

import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.unified.base.view.dialog.info.ActionInfo;

/**
 * A choice in an ad dialog: its id (501 close, 502 continue, 503 first button, 504 close button, 505 second button),
 * where it was tapped, and how.
 */
public interface ActionListener {
    void onAction(int id, ActionInfo info, ClickSource clickSource);
}
