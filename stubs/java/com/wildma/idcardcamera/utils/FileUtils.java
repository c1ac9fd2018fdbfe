/*
 * Stand-in for the IDCardCamera library's FileUtils (com.wildma.idcardcamera.utils): the folder under
 * the app's cache dir that holds the ID-card pictures CameraActivity takes; clearCache deletes them.
 */
package com.wildma.idcardcamera.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** The pictures' folder, made if missing. */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "idcardcamera");
        dir.mkdirs();
        return dir;
    }

    /** Deletes the pictures CameraActivity took. */
    public static void clearCache(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
