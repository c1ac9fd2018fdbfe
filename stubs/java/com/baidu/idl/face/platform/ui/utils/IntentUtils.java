/*
 * Stand-in for the face SDK's IntentUtils (com.baidu.idl.face.platform.ui.utils): the holder through
 * which a face capture screen hands its picture, as a Base64 string, to the screen that opened it.
 * "" or null means no picture.
 */
package com.baidu.idl.face.platform.ui.utils;

public class IntentUtils {

    private static final IntentUtils INSTANCE = new IntentUtils();

    private String bitmap = "";

    private IntentUtils() {
    }

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getBitmap() {
        return bitmap;
    }
}
