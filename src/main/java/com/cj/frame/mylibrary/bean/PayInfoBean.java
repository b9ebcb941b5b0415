/*
 * Holds payment-page data: info with display flags, list with purchasable items as ListBean, and
 * intro as plain strings. Every field in both nested classes is a String, prices included, so
 * callers must parse numbers themselves; the class stores values and performs no checks.
 */
package com.cj.frame.mylibrary.bean;

import java.util.List;

public class PayInfoBean {

    private InfoBean info;
    private List<ListBean> list;
    /**
     * A list of plain strings, unlike list, which holds ListBean items.
     */
    private List<String> intro;

    public InfoBean getInfo() {
        return info;
    }

    public List<String> getIntro() {
        return intro;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setIntro(List<String> intro) {
        this.intro = intro;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One purchasable item; price, sell and cost_price are kept as text, and select is a String
     * rather than a boolean, so its meaning depends on what the caller compares it with.
     */
    public static class ListBean {

        private String id;
        /**
         * A null or non-numeric value passes through unchanged, so parsing and its failures belong
         * to the caller.
         */
        private String price;
        private String sell;
        private String cost_price;
        private String title;
        private String intro;
        private String activity;
        private String new_people_preference;
        private String discount_intro;
        private String select;

        public String getActivity() {
            return activity;
        }

        public String getCost_price() {
            return cost_price;
        }

        public String getDiscount_intro() {
            return discount_intro;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getNew_people_preference() {
            return new_people_preference;
        }

        public String getPrice() {
            return price;
        }

        public String getSelect() {
            return select;
        }

        public String getSell() {
            return sell;
        }

        public String getTitle() {
            return title;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public void setDiscount_intro(String discount_intro) {
            this.discount_intro = discount_intro;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setNew_people_preference(String new_people_preference) {
            this.new_people_preference = new_people_preference;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public void setSell(String sell) {
            this.sell = sell;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Display flags for payment methods, held as Strings. Only show_alipay, show_alipay_discounts,
     * show_wechat and show_wechat_discounts have accessors; the four show_FS fields have none.
     */
    public static class InfoBean {

        /**
         * Each method's show flag and discount flag are independent Strings; setting one does not
         * affect the other.
         */
        private String show_alipay_discounts;
        private String show_wechat_discounts;
        private String show_alipay;
        private String show_wechat;
        private String show_FSwechat_discounts;
        private String show_FSalipay_discounts;
        private String show_FSalipay;
        private String show_FSwechat;

        public String getShow_alipay() {
            return show_alipay;
        }

        public String getShow_alipay_discounts() {
            return show_alipay_discounts;
        }

        public String getShow_wechat() {
            return show_wechat;
        }

        public String getShow_wechat_discounts() {
            return show_wechat_discounts;
        }

        public void setShow_alipay(String show_alipay) {
            this.show_alipay = show_alipay;
        }

        public void setShow_alipay_discounts(String show_alipay_discounts) {
            this.show_alipay_discounts = show_alipay_discounts;
        }

        public void setShow_wechat(String show_wechat) {
            this.show_wechat = show_wechat;
        }

        public void setShow_wechat_discounts(String show_wechat_discounts) {
            this.show_wechat_discounts = show_wechat_discounts;
        }
    }
}
