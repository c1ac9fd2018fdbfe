/*
 * Reports whether notifications are enabled for the app, delegating entirely to
 * NotificationManagerCompat's areNotificationsEnabled for the given context.
 */
package cn.cyranor.library.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Description:通知权限工具类
 */
public class NotificationsUtils {

    /**
     * 应用的通知是否已打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
