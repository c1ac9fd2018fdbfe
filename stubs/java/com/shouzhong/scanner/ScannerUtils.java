/*
 * Stand-in for the Scanner library (com.shouzhong.scanner): ID-card recognition. There is no OCR
 * engine here (a device/engine feature), so this plain stand-in recognises nothing and returns null,
 * which the app treats as "not recognised".
 */
package com.shouzhong.scanner;

import android.content.Context;
import android.graphics.Bitmap;

public class ScannerUtils {

    public static Result decodeIdCard(Context context, Bitmap bitmap) {
        return null;
    }
}
