package com.velletix.quanminsale.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 当前时间按 pattern 格式化 */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 按 pattern 解析，为空或格式不符时返回 null */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String now() {
        return format(TIME_PATTERN);
    }

    /** month 从 0 开始(0 为一月) */
    public static int getDaysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 两个日期相差的自然天数(end 在后为正) */
    public static int daysBetween(Date start, Date end) {
        return (int) TimeUnit.MILLISECONDS.toDays(dayStart(end) - dayStart(start));
    }

    /** days 天前的日期按 pattern 格式化(days 为负即之后) */
    public static String formatDaysBefore(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** 两个日期相差的月数(只看年、月；不分先后，为正) */
    public static int monthsBetween(Date start, Date end) {
        Calendar a = Calendar.getInstance();
        a.setTime(start);
        Calendar b = Calendar.getInstance();
        b.setTime(end);
        int months = (a.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12 + a.get(Calendar.MONTH) - b.get(Calendar.MONTH);
        return Math.abs(months);
    }

    private static long dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() + c.get(Calendar.DST_OFFSET);
    }

    /** 把 fromPattern 的日期文字改写成 toPattern；为空时为空串，解析不了时原样返回 */
    public static String convertFormat(String text, String fromPattern, String toPattern) {
        Date date = parse(text, fromPattern);
        return date == null ? (text == null ? "" : text) : format(date, toPattern);
    }
}
