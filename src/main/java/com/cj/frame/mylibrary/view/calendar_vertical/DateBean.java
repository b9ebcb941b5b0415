/*
 * Holds one calendar grid cell: a month header, a real day, or a blank placeholder whose day and
 * date stay null. Cells start as day type in the NORMAL state. The state and type codes are
 * mutable statics that the view types, span lookup and bind colors all compare against, so
 * changing one through the static setters changes every later comparison.
 */
package com.cj.frame.mylibrary.view.calendar_vertical;

import java.util.Date;

public class DateBean {
    //开始日期
    public static int ITEM_STATE_BEGIN_DATE = 1;
    public static int ITEM_STATE_END_DATE = 2;
    public static int ITEM_STATE_SELECTED = 3;
    public static int ITEM_STATE_CHOOSABLE_NO = 4;
    public static int ITEM_STATE_NORMAL = 5;
    //item类型
    public static int item_type_day = 1;
    public static int item_type_month = 2;
    public Date date;
    //提示文案
    public String tips;
    public String day;
    public String monthStr;
    //item状态 默认正常 3、选择日期 4、日期无法选择
    public int itemState = ITEM_STATE_NORMAL;


    public static int getItem_type_day() {
        return item_type_day;
    }

    public static int getItem_type_month() {
        return item_type_month;
    }

    public static void setItem_type_day(int item_type_day) {
        DateBean.item_type_day = item_type_day;
    }

    public static void setItem_type_month(int item_type_month) {
        DateBean.item_type_month = item_type_month;
    }

    public Date getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public int getItemState() {
        return itemState;
    }

    /**
     * Read when each instance is made, so a later setItem_type_day call leaves cells already built
     * unchanged.
     */
    public int itemType = item_type_day;

    public int getItemType() {
        return itemType;
    }

    public String getMonthStr() {
        return monthStr;
    }


    public String getTips() {
        return tips;
    }


    public void setDate(Date date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
