/*
 * Stand-in for the face SDK's Base64Utils (com.baidu.idl.face.platform.utils): Base64 over
 * android.util.Base64, with its flags (2 = Base64.NO_WRAP).
 */
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
