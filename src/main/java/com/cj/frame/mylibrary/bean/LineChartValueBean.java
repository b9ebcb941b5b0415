/*
 * Holds one chart point as two strings, date and amount, exposed through getters only.
 */
package com.cj.frame.mylibrary.bean;

/**
 * 折线图的一个点：日期（X 轴显示为“N日”）与金额字符串（可带千分位逗号）
 */
public class LineChartValueBean {

    private String time;
    private String money;

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }
}
