/*
 * Formats dates and millisecond timestamps in the default locale and time zone. A new
 * SimpleDateFormat is made on every call because the class is not thread-safe.
 */
package com.velrivia.commonlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期和时间戳 (毫秒) 的显示格式: yyyy-MM-dd 与 yyyy-MM-dd HH:mm:ss
 */
public class DateUtils {
    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    private static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    public static String dateToStringYyyyMmDd(Date date) {
        return new SimpleDateFormat(YYYY_MM_DD, Locale.getDefault()).format(date);
    }

    /**
     * @return 当天零点; 无法解析时为 null
     */
    public static Date stringToDateYyyyMmDd(String date) {
        try {
            // parse reads from the start of the string and ignores trailing text. It is lenient by
            // default, so month 13 rolls over into the next year instead of failing.
            return new SimpleDateFormat(YYYY_MM_DD, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String timeStampToString(long timeStamp) {
        // Same pattern as dateToStringYyyyMmDd, applied to new Date(timeStamp).
        return new SimpleDateFormat(YYYY_MM_DD, Locale.getDefault()).format(new Date(timeStamp));
    }

    public static String timeStampToStringHhMmSs(long timeStamp) {
        // Hours are 24-hour (HH), so 1 pm shows as 13.
        return new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.getDefault()).format(new Date(timeStamp));
    }
}
