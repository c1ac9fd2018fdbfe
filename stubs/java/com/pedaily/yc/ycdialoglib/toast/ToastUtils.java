/*
 * Stand-in for the YCDialog library's ToastUtils (com.pedaily.yc.ycdialoglib.toast): the "round
 * rect" toast, shown as a plain Android Toast on the application context.
 */
package com.pedaily.yc.ycdialoglib.toast;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils {

    public static void showRoundRectToast(CharSequence content) {
        Toast.makeText(Utils.getApp(), content, Toast.LENGTH_SHORT).show();
    }
}
