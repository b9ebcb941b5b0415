/*
 * Wraps one page of a list result, with its payload in data typed by T, beside the counters
 * current_page, last_page, per_page and total. The class only stores values and does no checks;
 * the counters stay 0 and data stays null until set.
 */
package com.cj.frame.mylibrary.bean;

public class PageBean<T> {

    private int current_page;
    private int last_page;
    private T data;
    private int per_page;
    private int total;

    public int getCurrent_page() {
        return current_page;
    }

    public T getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
