/*
 * Stand-in for the DialogV3 library (com.kongzue.dialog, 3.x API), written from the app's calls: a
 * menu of items on a plain Android AlertDialog. A tap on an item closes the menu and hands the item's
 * text and index to the listener. The dialog is built and shown on the next pass of the main loop, so
 * setTitle and setShowCancelButton chained after show() take effect.
 */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BottomMenu extends BaseDialog {

    private String title;
    private boolean showCancelButton;

    public static BottomMenu show(AppCompatActivity context, String[] menuTexts, OnMenuItemClickListener listener) {
        BottomMenu bottomMenu = new BottomMenu();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bottomMenu.dismissed || context.isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setItems(menuTexts, (dialog, which) -> {
                        if (listener != null) {
                            listener.onClick(menuTexts[which], which);
                        }
                    });
            if (bottomMenu.title != null) {
                builder.setTitle(bottomMenu.title);
            }
            if (bottomMenu.showCancelButton) {
                builder.setNegativeButton("取消", null);
            }
            bottomMenu.dialog = builder.show();
        });
        return bottomMenu;
    }

    public BottomMenu setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomMenu setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
        return this;
    }
}
