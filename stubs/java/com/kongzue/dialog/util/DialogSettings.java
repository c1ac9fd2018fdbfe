/*
 * Stand-in for the DialogV3 library (com.kongzue.dialog, 3.x API): its global settings. The values
 * are kept; the stand-in dialogs are plain Android AlertDialogs and draw no blur or custom style.
 */
package com.kongzue.dialog.util;

import android.content.Context;

public class DialogSettings {

    public enum STYLE {
        STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS, STYLE_MIUI
    }

    public enum THEME {
        LIGHT, DARK
    }

    public static boolean DEBUGMODE = false;
    public static boolean isUseBlur = false;
    public static boolean autoShowInputKeyboard = false;
    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT;

    /** Puts the settings back to their defaults. */
    public static void init() {
        DEBUGMODE = false;
        isUseBlur = false;
        autoShowInputKeyboard = false;
        style = STYLE.STYLE_MATERIAL;
        theme = THEME.LIGHT;
    }

    /** Whether the RenderScript classes used for blurring are present. */
    public static boolean checkRenderscriptSupport(Context context) {
        try {
            Class.forName("android.renderscript.RenderScript");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
