package com.selralio.hycha.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具
 */
public class TimeUtil {
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatMD_HM = "MM-dd HH:mm";
    public static final String dateFormatYMDofChinese = "yyyy年MM月dd日";

    /**
     * 按格式显示时间，seconds 为秒（调用处先把毫秒除以 1000）
     */
    public static String formatData(String format, long seconds) {
        if (seconds <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(seconds * 1000L));
    }

    /**
     * 今天之后第 day 天的日期
     */
    public static String getNextDay(int day, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(calendar.getTime());
    }
}
