/*
 * Stand-in for the face SDK's DensityUtils (com.baidu.idl.face.platform.utils): dp to pixels.
 */
package com.baidu.idl.face.platform.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
