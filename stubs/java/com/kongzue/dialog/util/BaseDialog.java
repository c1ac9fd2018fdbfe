/*
 * Stand-in for the DialogV3 library (com.kongzue.dialog, 3.x API), written from the app's calls: the
 * base of MessageDialog and BottomMenu, which are shown on plain Android AlertDialogs.
 */
package com.kongzue.dialog.util;

import android.app.Dialog;

public abstract class BaseDialog {

    protected Dialog dialog;
    protected boolean dismissed;

    /** Closes the dialog (also one not yet on screen). */
    public void doDismiss() {
        dismissed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
