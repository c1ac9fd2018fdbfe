/*
 * Joins string lists with commas through TextUtils.join; an empty list yields "" just as null
 * does.
 */
package cn.cyranor.library.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * Description:集合工具类
 */
public class ListUtils {

    /**
     * 把字符串集合用英文逗号连接成一个字符串，例如 ["3","7"] 得到 "3,7"；null 得到 ""
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(",", list);
    }
}
