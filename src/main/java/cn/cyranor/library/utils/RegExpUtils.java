/*
 * Validates mainland mobile numbers and ID card numbers with precompiled patterns, and masks phone
 * numbers for display. A 15-digit ID number passes on its pattern alone; an 18-character one must
 * also pass the check-character test built from WEIGHTS and CHECK_CODES.
 */
package cn.cyranor.library.utils;

import java.util.regex.Pattern;

/**
 * Description:正则校验工具类（大陆手机号、身份证号）
 */
public class RegExpUtils {

    /** 大陆手机号：1开头，第二位3-9，共11位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 18位身份证号：地区6位、出生日期8位、顺序码3位、校验位 */
    private static final Pattern ID_CARD_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    /** 15位旧身份证号 */
    private static final Pattern ID_CARD_15 = Pattern.compile(
            "^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    /**
     * Weight for each of the first 17 digits; the weighted sum modulo 11 indexes CHECK_CODES to
     * give the expected last character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 是否为手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 同 isMobileNO
     */
    public static boolean isMobile(String mobile) {
        return isMobileNO(mobile);
    }

    /**
     * 是否为身份证号：18位的校验最后一位，也接受15位旧号码
     */
    public static boolean isIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (ID_CARD_15.matcher(idCard).matches()) {
            return true;
        }
        if (!ID_CARD_18.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Upper-casing lets a trailing 'x' match; e.g. a sum with remainder 2 requires 'X' as the
        // last character.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * 手机号中间四位换成星号，例如 13812345678 得到 138****5678；不是11位时原样返回（null 为 ""）
     */
    public static String replacePhoneNum(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        // Keeps characters 0-2 and 7-10 of any 11-character string, without checking that it is a
        // mobile number.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
