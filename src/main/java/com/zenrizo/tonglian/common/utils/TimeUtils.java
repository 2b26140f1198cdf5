/*
 * Formats timestamps with SimpleDateFormat patterns and parses date strings back into epoch
 * milliseconds. It also turns a time difference into a unit-by-unit span string and reads calendar
 * fields of the current moment. Each call builds a fresh SimpleDateFormat or Calendar, so no
 * formatter is shared between threads. Parse failures are caught, and each method signals them
 * through a different return value: -1, the current time, or 0.
 */
package com.zenrizo.tonglian.common.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @desc 关于时间格式化的一些工具类
 */
public class TimeUtils {
    public static final String FORMMATER = "yyyy-MM-dd";
    public static final String FORMMATER1 = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMMATER2 = "HH:mm";
    public static final String FORMMATER3 = "yyyy-MM-dd'T'HH:mm:ss.Z";
    public static final String FORMMATER4 = "yyyy.MM.dd HH:mm ";
    public static final String FORMMATER5 = "MM.dd";


    /**
     * Uses the device's default locale and time zone. formmater can be one of the pattern
     * constants above or any other SimpleDateFormat pattern.
     */
    public static String formmatTime(long time, String formmater) {
        SimpleDateFormat sdf = new SimpleDateFormat(formmater, Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 得到合适的时间间隔
     *
     * @param time      时间戳
     * @param precision 精度
     * @return 时间间隔字符串
     */
    public static String getFitTimeSpan(long time, int precision) {
        // Math.abs makes past and future times give the same span. A time equal to now gives 0 ms
        // and therefore null.
        return millis2FitTimeSpan(Math.abs(getCurrent() - time), precision);
    }

    /**
     * 将毫秒转换为合适的时间间隔字符串
     *
     * @param millis    毫秒
     * @param precision 精度
     * @return 时间间隔字符串
     */
    private static String millis2FitTimeSpan(long millis, int precision) {
        // Returns null, not an empty string, for a non-positive span or precision. Precision above
        // 5 is treated as 5.
        if (millis <= 0 || precision <= 0) return null;
        StringBuilder sb = new StringBuilder();
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        int[] unitLen = {86400000, 3600000, 60000, 1000, 1};
        precision = Math.min(precision, 5);
        // Precision counts unit slots from days downward, and a unit with a zero count still uses
        // up its slot. For example, 90061001 ms at precision 3 gives "1天1小时1分钟" and drops the last
        // second and millisecond. 61000 ms at precision 2 checks only days and hours, so it gives
        // an empty string.
        for (int i = 0; i < precision; i++) {
            if (millis >= unitLen[i]) {
                long mode = millis / unitLen[i];
                millis -= mode * unitLen[i];
                sb.append(mode).append(units[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 将字符串转为时间戳
     *
     * @param time   时间
     * @param format 格式
     * @return 时间戳，解析失败返回-1
     */
    public static long string2Millis(String time, String format) {
        // Returns -1 when the text does not match the pattern. The default locale decides how
        // month or day names in the pattern are read.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static long getCurrent() {
        return System.currentTimeMillis();
    }

    public static String format(long time, String formmater) {
        SimpleDateFormat sdf = new SimpleDateFormat(formmater);
        return sdf.format(new Date(time));
    }

    public static String getMonth() {
        Calendar c = Calendar.getInstance();
        // Year, month and day are read in a fixed GMT+8 zone, while getHour and getMinute use the
        // device's default zone. The two groups therefore reflect different zones when the device
        // is not set to GMT+8.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar.MONTH is zero-based, so the +1 gives 1 to 12.
        return String.valueOf(c.get(Calendar.MONTH) + 1);
    }

    public static String getYear() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return String.valueOf(c.get(Calendar.YEAR));
    }

    public static String getDay() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return String.valueOf(c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 获取当前24点时刻【0~24】
     */
    public static String getHour() {
        Calendar c = Calendar.getInstance();
        return String.valueOf(c.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * 获取当前时刻分
     */
    public static String getMinute() {
        Calendar c = Calendar.getInstance();
        return String.valueOf(c.get(Calendar.MINUTE));
    }

    @SuppressLint("SimpleDateFormat")
    public static long TimeToMillis(String time) {
        // Calendar.getInstance starts at the current time, so a string that does not parse as
        // yyyyMMddHHmmss returns now rather than an error value.
        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            cal.setTime(formatter.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.getTimeInMillis();
    }

    @SuppressLint("SimpleDateFormat")
    public static long TimeToMillis1(String time) {
        // Same fallback as TimeToMillis: unparseable input gives the current time, and a parsed
        // date means midnight in the default time zone.
        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            cal.setTime(formatter.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.getTimeInMillis();
    }

    public static String getWeekDay(long time) {
        SimpleDateFormat outFormatter;
        // Pattern "E" gives the abbreviated weekday name in the default locale.
        outFormatter = new SimpleDateFormat("E");
        Date date = new Date(time);
        return outFormatter.format(date);
    }

    /**
     * 根据年 月 获取对应的月份 天数
     */
    public static int getDaysByYearMonth(int year, int month) {

        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        // month is taken as 1-based here and converted to Calendar's zero-based field.
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1); // 把日期设置为当月第一天
        // roll changes only the day field and wraps within the month. Rolling day 1 back by one
        // therefore gives the month's last day, for example 30 for month 4, without moving into
        // the previous month.
        a.roll(Calendar.DATE, -1); // 日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 将时间格式为yy-MM-dd HH:mm 格式的时间转成时间戳
     *
     * @param publishTime 时间字符串
     */
    public static long getTimeStamp(String publishTime) {
        // Uses a two-digit year pattern. A parse failure leaves time at 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
        long time = 0;
        try {
            time = sdf.parse(publishTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
