/*
 * Sends every message under one shared tag; String.valueOf turns a null message into the text
 * "null" before it reaches android.util.Log.
 */
package cn.cyranor.library.utils;

import android.util.Log;

/**
 * Description:日志工具，统一TAG
 */
public class LogUtil {
    private static final String TAG = "cyranor";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
