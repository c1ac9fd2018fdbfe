/*
 * Stand-in for the Scanner library (com.shouzhong.scanner): ID-card recognition. There is no
 * recognition engine here (a device/engine feature), so this plain stand-in reads nothing from the
 * image: for a missing image it returns null; for any other it returns a Result whose fields are
 * empty (name, cardNumber), as nothing could be read, and whose validity is open-ended (validPeriod
 * "-99991231": no start read, an end that never passes). The user types the name and number.
 */
package com.shouzhong.scanner;

import android.content.Context;
import android.graphics.Bitmap;

public class ScannerUtils {

    public static Result decodeIdCard(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Result result = new Result();
        result.data = "{\"name\":\"\",\"cardNumber\":\"\",\"validPeriod\":\"-99991231\"}";
        return result;
    }
}
