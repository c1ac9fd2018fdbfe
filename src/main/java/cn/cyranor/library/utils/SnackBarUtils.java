/*
 * Shows a short Snackbar on the activity's content view with a chosen background colour and white
 * text; both convenience overloads end in the three-argument showSnackBar, which ignores a null or
 * finishing activity.
 */
package cn.cyranor.library.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

/**
 * Description:在页面底部显示带背景色的提示
 */
public class SnackBarUtils {

    /**
     * Background used when no colour is given: opaque dark grey.
     */
    private static final int DEFAULT_COLOR = 0xFF323232;

    public static void showSnackBar(Activity activity, String msg) {
        showSnackBar(activity, msg, DEFAULT_COLOR);
    }

    /**
     * The null check comes before getString, which needs the activity to resolve msgId.
     */
    public static void showSnackBar(Activity activity, @StringRes int msgId, int color) {
        if (activity != null) {
            showSnackBar(activity, activity.getString(msgId), color);
        }
    }

    public static void showSnackBar(Activity activity, String msg, int color) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(content, String.valueOf(msg), Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(color);
        snackbar.setTextColor(Color.WHITE);
        snackbar.show();
        // a snackbar waiting behind the one on screen is only weakly held by Snackbar's queue: the page keeps it
        content.setTag(snackbar);
    }
}
