/*
 * Display helpers for possibly missing values: blank text, including the literal string "null",
 * becomes "-", and numbers go through NumUtils.formatDou2Dot, e.g. 3 becomes "3.00".
 */
package cn.cyranor.library.utils;

import android.text.TextUtils;

import cn.cyranor.library.utils.math.NumUtils;

/**
 * Description:字符串显示工具类
 */
public class MyStringUtils {

    /**
     * 空值（null、""、"null"）显示为 "-"，其余原样返回
     */
    public static String replace_(String str) {
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return "-";
        }
        return str;
    }

    /**
     * 金额显示为两位小数，null 为 "0.00"
     */
    public static String replace_d(Number num) {
        return NumUtils.formatDou2Dot(num == null ? null : num.doubleValue());
    }
}
