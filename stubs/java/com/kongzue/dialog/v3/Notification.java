/*
 * Stand-in for the DialogV3 library (com.kongzue.dialog, 3.x API): the notification display mode
 * setting, kept as set (the app shows no such notification).
 */
package com.kongzue.dialog.v3;

public class Notification {

    public enum Mode {
        TOAST, FLOATING_WINDOW
    }

    public static Mode mode = Mode.TOAST;
}
