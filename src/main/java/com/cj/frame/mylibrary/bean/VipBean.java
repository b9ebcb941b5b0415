/*
 * Holds a VIP level: id, level_name, level_type, sale_price, market_price and buy_oil, each with a
 * plain getter and setter. All are Strings, so the two prices and level_type must be parsed by
 * callers before comparing or doing arithmetic.
 */
package com.cj.frame.mylibrary.bean;

public class VipBean {

    private String id;
    private String level_name;
    private String level_type;
    /**
     * A null value stays null; nothing here supplies a default.
     */
    private String sale_price;
    private String market_price;
    private String buy_oil;

    public String getBuy_oil() {
        return buy_oil;
    }

    public String getId() {
        return id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getLevel_type() {
        return level_type;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setBuy_oil(String buy_oil) {
        this.buy_oil = buy_oil;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setLevel_type(String level_type) {
        this.level_type = level_type;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }
}
