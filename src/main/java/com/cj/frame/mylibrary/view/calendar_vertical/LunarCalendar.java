/*
 * Turns a Gregorian date into a Chinese lunar day label, or a month name on the first day of a
 * lunar month. The conversion uses android.icu's ChineseCalendar, which needs API 24.
 */
package com.cj.frame.mylibrary.view.calendar_vertical;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * 公历转农历（换算由系统的 ICU 中国农历完成），给日历格子显示农历日
 */
public class LunarCalendar {

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * @param year  公历年
     * @param month 公历月（1-12）
     * @param day   公历日
     * @param onlyDay true 时总是返回农历日（如“初五”）；false 时农历初一返回月名（如“正月”“闰四月”）
     */
    public String getLunarDate(int year, int month, int day, boolean onlyDay) {
        ChineseCalendar lunar = new ChineseCalendar();
        // Month is converted to GregorianCalendar's 0-based form, and noon places the instant
        // mid-day.
        lunar.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        int lunarMonth = lunar.get(ChineseCalendar.MONTH);
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (!onlyDay && lunarDay == 1) {
            boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            // ChineseCalendar months start at 0, so lunar month 0 maps to MONTH_NAMES[0].
            return (leap ? "闰" : "") + MONTH_NAMES[lunarMonth] + "月";
        }
        return dayName(lunarDay);
    }

    private static String dayName(int day) {
        // Multiples of ten are special-cased because the formula below would build day 10 from
        // DAY_TENS[1] plus DAY_UNITS[9].
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        // Day 5 gives DAY_TENS[0] + DAY_UNITS[4], and day 21 gives DAY_TENS[2] + DAY_UNITS[0].
        return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    }
}
