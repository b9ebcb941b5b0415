/*
 * Holds one circle of a gesture grid: centre, radius, an assigned number and a touched flag;
 * isPointIn does the hit test.
 */
package com.cj.frame.mylibrary.bean;

public class GestueCircleBean {
    private int ox;
    private int oy;
    private float r;
    private Integer num;
    private boolean onTouch;

    public Integer getNum() {
        return num;
    }

    public int getOx() {
        return ox;
    }

    public int getOy() {
        return oy;
    }

    public float getR() {
        return r;
    }

    public boolean isOnTouch() {
        return onTouch;
    }

    public boolean isPointIn(int x , int y){
       // The hit area is twice the radius: with centre (100,100) and r 30, point (150,100) is 50
       // away, under 60, so it counts.
       return Math.sqrt((x - ox) *( x- ox) + (y-oy) *(y- oy)) < (r * 2 );
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setOnTouch(boolean onTouch) {
        this.onTouch = onTouch;
    }

    public void setOx(int ox) {
        this.ox = ox;
    }

    public void setOy(int oy) {
        this.oy = oy;
    }

    public void setR(float r) {
        this.r = r;
    }
}
