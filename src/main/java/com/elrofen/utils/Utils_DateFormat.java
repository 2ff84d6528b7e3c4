/*
 * Converts between strings and Dates using caller-given patterns. It builds a new SimpleDateFormat
 * in the China locale on each call and turns unusable input into null or an empty string instead
 * of exceptions.
 */
package com.elrofen.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class Utils_DateFormat {
    /** 服务端时间格式，如 2019-03-01 08:00:00 */
    public static final String YYYYMMDDHHMMSS_2 = "yyyy-MM-dd HH:mm:ss";
    /** 显示用月日，如 03月01日 */
    public static final String OUT_MMDD_2 = "MM月dd日";
    /** 按天比较用 */
    public static final String YYYYMMDD = "yyyyMMdd";

    /**
     * 字符串转日期，无法解析时返回 null
     */
    public static Date dateFormat(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            // parse reads from the start and can succeed without consuming all the text, so
            // trailing characters are ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 日期转字符串，日期为 null 时返回空串
     */
    public static String dateFormat(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
