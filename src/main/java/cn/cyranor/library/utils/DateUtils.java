/*
 * Converts server date strings and durations into display text. Every parsing method goes through
 * the private parse, which tries PARSE_PATTERNS in order with strict formatters and yields null
 * when none fit; each caller turns that null into its own fallback. Each call builds its own
 * SimpleDateFormat, so no formatter state is shared between calls or threads.
 */
package cn.cyranor.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description:日期时间工具类
 * Server dates are read as "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or
 * "yyyy-MM-dd" ('/' may stand for '-'); anything after the seconds (fraction, zone) is ignored.
 */
public class DateUtils {

    /**
     * Ordered from longest to shortest: SimpleDateFormat.parse(String) accepts a match on a prefix
     * of the text, so "yyyy-MM-dd" tried first would read "2024-05-01 10:20" as midnight and drop
     * the time.
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
    };

    /**
     * 把服务端的日期字符串转成指定格式；为空时返回""，无法解析时原样返回
     */
    public static String formatTime(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        // Locale.CHINA fixes any month or weekday names in the output regardless of the device
        // language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /**
     * 给定的日期时间是否晚于当前时间；为空或无法解析时返回false
     */
    public static boolean isGTRCurrentDateTime(String dateTime) {
        Date d = parse(dateTime);
        return d != null && d.getTime() > System.currentTimeMillis();
    }

    /**
     * 按指定格式返回当前时间，例如 "yyyyMMdd" 得到 "20240501"
     */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 年份加上若干年，例如 ("2024", 2) 得到 "2026"
     */
    public static String getDateAddYear(String year, int addYears) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(year));
        } catch (ParseException | NullPointerException e) {
            // 无法解析时以当前年份为准
        }
        calendar.add(Calendar.YEAR, addYears);
        return format.format(calendar.getTime());
    }

    /**
     * 秒数转成时长文字：不足一小时为 "mm:ss"，否则为 "HH:mm:ss"；null 为 "00:00"
     */
    public static String secToTime(Integer seconds) {
        // Null and negative input both clamp to 0; e.g. 3725 gives hour 1, minute 2, second 5, so
        // "01:02:05", while 125 gives hour 0 and so "02:05".
        int total = seconds == null || seconds < 0 ? 0 : seconds;
        int hour = total / 3600;
        int minute = total % 3600 / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String text = date.trim().replace('/', '-');
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year, so such text falls through to the next pattern and finally to
            // null.
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return null;
    }
}
