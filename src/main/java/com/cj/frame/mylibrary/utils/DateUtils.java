/*
 * Converts between dates, timestamps and strings, and reads fields of the current time. Each parse
 * or format call builds its own SimpleDateFormat, so calls share no state. Timestamps given in
 * seconds are multiplied by 1000 before they reach Date. getDayOfMonthFormat uses getDaysOfMonth,
 * getLastDaysOfMonth and isLeap to lay out a month grid. getNumberTime and getCountDownTime split
 * a second count into days, hours, minutes and seconds. The String overloads of getTime check for
 * empty input and then delegate to the long version.
 */
package com.cj.frame.mylibrary.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Chooses the output of getNumberTime. Only mmss, dd天HH小时mm分钟ss秒, HHmmss and HH小时mm分钟ss秒 have
     * a case there; any other constant makes it return an empty string.
     */
    public enum FormatType {
        HH小时mm分钟ss秒,
        dd天HH小时mm分钟ss秒,
        yyyy,
        yyyyMM,
        yyyyMMdd,
        yyyyMMddHHmm,
        yyyyMMddHHmmss,
        MMdd,
        HHmm,
        MM,
        dd,
        MMddHHmm,
        HHmmss,
        mmss
    }

    /**
     * Parses with a ParsePosition, so input that does not match yyyy-MM-dd yields null instead of
     * a ParseException. Text after a matched date is ignored.
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);
    }

    public static String dateToStrLong(java.util.Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);

    }

    /**
     * time is a Unix time in seconds. Within the last minute the method returns the elapsed
     * seconds, within the hour whole minutes, and within the day whole hours, all as bare digits
     * with no unit. For example, 125 s ago gives "2" and 7200 s ago also gives "2", so the caller
     * must know the range to read the unit. Times a day or more old, the present moment and future
     * times are formatted with format.
     */
    public static String getTime(long time, String format) {
        // 获取当前时间戳
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        long elapsed = currentTimeSeconds - time;
        if (elapsed > 0) {
            if (elapsed < 60) {
                return elapsed + "";
            } else if (elapsed >= 60 && elapsed < 3600) {
                return elapsed / 60 + "";
            } else if (elapsed >= 3600 && elapsed < 86400) {
                return elapsed / 60 / 60 + "";
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
                return simpleDateFormat.format(new Date(time * 1000));
            }
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            return simpleDateFormat.format(new Date(time * 1000));
        }

    }

    public static String getTime(String time) {
        // Empty input returns "" before Long.parseLong is reached, because parseLong would throw
        // NumberFormatException on it. Other non-numeric text still throws.
        if (ValidationUtils.isEmpty(time)) return "";
        return getTime(Long.parseLong(time), "yyyy.MM.dd");
    }

    public static String getTime(String time, String format) {
        if (ValidationUtils.isEmpty(time)) return "";
        return getTime(Long.parseLong(time), format);
    }

    /**
     * 日历对象转成date
     *
     * @param calendar
     * @return
     */
    public static Date calendarToData(Calendar calendar) {
        return calendar.getTime();
    }

    /**
     * 根据时间戳 转换成String日期
     *
     * @param stamps
     * @return
     */
    public static String handleDate(long stamps) throws ParseException {
        String dateTime = null;//得到的目标时间描述
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Formatting and then parsing with a date-only pattern drops the time of day, so both
        // values sit at local midnight and the difference counts calendar days. A stamp at 23:59
        // yesterday, checked at 00:01 today, gives days == 1.
        Date date = sdf.parse(sdf.format(new Date(stamps)));//想要转换的目标时间，String类型
        Date today = sdf.parse(sdf.format(new Date()));//当前系统时间，String类型

        long targetTime = date.getTime();
        long todayTime = today.getTime();

        // Integer division truncates. A stamp in the future gives a negative count and falls into
        // the days < 1 branch.
        long days = ((todayTime - targetTime) / (1000 * 60 * 60 * 24));//时间差天数

        SimpleDateFormat simpleDateFormat = null;

        if (days < 1) {
            simpleDateFormat = new SimpleDateFormat("");
            // SimpleDateFormat.format accepts the long millisecond value as a Number.
            dateTime = simpleDateFormat.format(stamps);
        } else if (days == 1) {
            simpleDateFormat = new SimpleDateFormat("");
            dateTime = simpleDateFormat.format(stamps);
        } else if (days == 2) {
            simpleDateFormat = new SimpleDateFormat("");
            dateTime = simpleDateFormat.format(stamps);
        } else {
            dateTime = "";
        }

        return dateTime;
    }

    /**
     * 获取当前年份
     *
     * @return
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取月份，0-11.所以后面加了1
     *
     * @return
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 本月第几天
     *
     * @return
     */
    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 星期几，1（周日） – 7（周六）
     *
     * @return
     */
    public static int getCurrentDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 小时
     *
     * @return
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 分钟 0-59
     *
     * @return
     */
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 秒 0-59
     *
     * @return
     */
    public static int getSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * 当前时间转日期对象
     *
     * @return
     */
    public static Date calendarToData() {
        return Calendar.getInstance().getTime();
    }

    /**
     * 日期对象转成日历
     *
     * @param date
     * @return
     */
    public static Calendar dataToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 根据日期获取日历
     *
     * @param year
     * @param month
     * @return
     */
    public static int[][] getDayOfMonthFormat(int year, int month) {
        //计算从一号开始的日历方式
        Calendar calendar = Calendar.getInstance();
        //日历第一天
        calendar.set(year, month - 1, 1);
        // Six rows of seven always fit a month, since at most 6 leading cells plus 31 days is 37,
        // which is under 42. Column 0 is Sunday because DAY_OF_WEEK runs from 1 (Sunday) to 7
        // (Saturday).
        int[][] dayOfMonth = new int[6][7];//6行7列会有42天
        int firstWeekOfDay = calendar.get(Calendar.DAY_OF_WEEK);//获取这个月第一天是星期几
        int maxDayOfMonth = getDaysOfMonth(year, month);
        int maxDayOfLastMonth = getLastDaysOfMonth(year, month);
        int day = 1;
        int nextMonthDay = 1;
        for (int i = 0; i < dayOfMonth.length; i++) {
            for (int j = 0; j < dayOfMonth[i].length; j++) {
                //第一行上月剩余天数
                if (i == 0 && j < firstWeekOfDay - 1) {
                    // Fills the cells before the 1st with the last days of the previous month. If
                    // the 1st is a Wednesday (firstWeekOfDay 4) after a 31-day month, cells 0 to 2
                    // get 31 - 4 + 2 + j, which is 29, 30 and 31.
                    dayOfMonth[i][j] = maxDayOfLastMonth - firstWeekOfDay + 2 + j;
                    //第一天到年月最后一天显示
                } else if (day <= maxDayOfMonth) {
                    dayOfMonth[i][j] = day;
                    day++;
                    //之后的月份的1号开始
                } else {
                    // Cells after the month's last day continue from 1 with the next month.
                    dayOfMonth[i][j] = nextMonthDay;
                    nextMonthDay++;
                }
            }
        }
        return dayOfMonth;
    }


    /**
     * && binds tighter than ||, so this reads as (divisible by 4 and not by 100) or divisible by
     * 400. 2024 and 2000 are leap years; 1900 is not.
     */
    public static boolean isLeap(int year) {
        //闰年 能被4整除不能被100整除,能被400整除
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * month is 1-based (1 = January). Any value outside 1 to 12 returns -1, which
     * getDayOfMonthFormat would then use as a day count.
     */
    public static int getDaysOfMonth(int year, int month) {
        switch (month) {
            case 1://1月31天
            case 3://3月31天
            case 5://5月31天
            case 7://7月31天
            case 8://8月31天
            case 10://10月31天
            case 12://12月31天
                return 31;
            case 2://2月，闰年29天，平年28天
                if (isLeap(year)) {
                    return 29;
                } else {
                    return 28;
                }
            case 4://4月30天
            case 6://6月30天
            case 9://9月30天
            case 11://11月30
                return 30;
        }
        return -1;
    }

    /**
     * 获取年月的上个月最后一天
     *
     * @param year
     * @param month
     * @return
     */
    public static int getLastDaysOfMonth(int year, int month) {
        // January wraps to December, so the year is decremented as well.
        if (month == 1) {
            return getDaysOfMonth(year - 1, 12);
        } else {
            return getDaysOfMonth(year, month - 1);
        }
    }

    /**
     * 字符串日期转日期对象
     *
     * @param strDate
     * @param pattern
     * @return
     */
    public static Date strToDate(String strDate, String pattern) {
        // Like strToDate(String), this returns null on a mismatch instead of throwing.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);
    }

    /**
     * 获取一个格式化好的时间
     *
     * @param longTime
     * @param format
     * @return
     */
    public static String getFormatTime(long longTime, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date currentTime = new Date(longTime * 1000);
        return formatter.format(currentTime);
    }

    /**
     * 将一个时间转为另一个格式
     * @param time
     * @param fromformat
     * @param toformat
     * @return
     */
    public static String timeSwitch(String time, String fromformat, String toformat) {
        // Both empty input and text that fromformat cannot parse return "".
        if(ValidationUtils.isEmpty(time)) return "";
        SimpleDateFormat format = new SimpleDateFormat(fromformat);
        Date date = null;
        try {
            date = format.parse(time);
            SimpleDateFormat dateFormat = new SimpleDateFormat(toformat);
            return dateFormat.format( date );
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将时间戳转日期
     */
    public static String getDateToString(String time, String format) {
        // time is a second count as text and throws NumberFormatException if it is not numeric.
        // The product in milliseconds is passed to format as a Long.
        Long timeLong = Long.parseLong(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(timeLong*1000);
    }

    /**
     * 将时间字符串根据指定格式转为毫秒
     */
    public static long getStringToDate(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Starts from the current time, so a parse failure returns the current time in
        // milliseconds instead of throwing.
        Date date = new Date();
        try{
            date = sdf.parse(time);
        } catch (ParseException ex){
            ex.printStackTrace();
        }
        return date.getTime();//精确到毫秒的long
    }

    /**
     * 将秒数根据format转换格式
     * @param time
     * @param format
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getNumberTime(String time,FormatType format){
        String timeStr = "";
        // Splits the seconds by repeated division. For example, 90061 s gives mm = 1501 and ss =
        // 1, then dd = 1501 / 60 / 24 = 1, hh = 25 % 24 = 1, and finally mm = 1501 % 60 = 1.
        long totalSeconds = Long.parseLong(time);
        long mm = totalSeconds / 60;
        //秒
        int ss = (int) (totalSeconds % 60);

        int dd = (int) (mm / 60 / 24);

        int hh = (int) (mm / 60 % 24);
        //分
        mm = (int) (mm % 60);
        switch (format){
            case mmss:
                timeStr = String.format("",mm,ss);
                break;
            case dd天HH小时mm分钟ss秒:
                timeStr = dd+""+hh+""+mm+""+ss+"";
                break;
            case HHmmss:
                timeStr = String.format("",hh,mm,ss);
                break;
            case HH小时mm分钟ss秒:
                timeStr = hh+""+mm+""+ss+"";
                break;
        }
        return timeStr;
    }
    /**
     * 将秒数根据timeType转换格式
     * @param second
     * @param timeType
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getCountDownTime(String second, String timeType){
        // Uses the same breakdown as getNumberTime. timeType must not be null, because equals is
        // called on it; the last branch handles any value that matches neither comparison.
        long totalSeconds = Long.parseLong(second);
        long mm = totalSeconds / 60;
        int ss = (int) (totalSeconds % 60);
        int day = (int) (mm / 60 / 24);
        int hour = (int) (mm / 60 % 24);
        int minute = (int) (mm % 60);
        if(timeType.equals("")){
            return String.format("",hour,minute,ss);
        }else if(timeType.equals("")){
            return day+""+hour+""+minute+""+ss+"";
        }else{
            return hour+""+minute+""+ss+"";
        }
    }
}
