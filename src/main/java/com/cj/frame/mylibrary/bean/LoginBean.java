/*
 * Holds a login result: the user's details and their VipBean level, set and read through plain
 * accessors.
 */
package com.cj.frame.mylibrary.bean;

public class LoginBean {

    private UserInfoData userinfo;
    private VipBean level;

    public VipBean getLevel() {
        return level;
    }

    public UserInfoData getUserinfo() {
        return userinfo;
    }


    public void setLevel(VipBean level) {
        this.level = level;
    }

    public void setUserinfo(UserInfoData userinfo) {
        this.userinfo = userinfo;
    }
}
