package com.selvora.game.sdk.net.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateTool {

    /** 1: 日期；5: 日期紧接时间（getFormatDateTime(t, 1) + getTimeStr(h, m)）；11: 节假日接口日期 */
    private static String getPattern(int fmt) {
        switch (fmt) {
            case 1:
                return "yyyy-MM-dd";
            case 5:
                return "yyyy-MM-ddHH:mm";
            case 11:
                return "yyyyMMdd";
            default:
                return "yyyy-MM-dd HH:mm:ss";
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String getFormatDateTime(long time) {
        return getFormatDateTime(time, 1);
    }

    public static String getFormatDateTime(long time, int fmt) {
        return new SimpleDateFormat(getPattern(fmt), Locale.getDefault()).format(new Date(time));
    }

    public static String getTimeStr(int hour, int minute) {
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    /**
     * 当前时间是否在 [start, end] 内（HH:mm），start 晚于 end 时跨过零点
     */
    public static boolean isEffectiveDate(String start, String end) {
        String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        if (start.compareTo(end) <= 0) {
            return now.compareTo(start) >= 0 && now.compareTo(end) <= 0;
        }
        return now.compareTo(start) >= 0 || now.compareTo(end) <= 0;
    }

    public static long getDateTime(String date, int fmt) {
        try {
            return new SimpleDateFormat(getPattern(fmt), Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
