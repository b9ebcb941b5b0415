package com.cj.frame.mylibrary.utils;

import android.widget.TextView;

import j.a.e1.b_2;
import j.a.l_2;
import j.a.s0.d.a;
import j.a.u0.c_2;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    /**
     * Each emitted value is shown as minutes and seconds. The lambda keeps textView referenced
     * while subscribed.
     */
    public static c_2 recordTime(TextView textView){
        return l_2.n3(1, TimeUnit.SECONDS)
                .j4(a.c())
                .d6(aLong -> {
                    textView.setText(DateUtils.getNumberTime(String.valueOf(aLong), DateUtils.FormatType.mmss));
                });
    }


    /**
     *  Rxjava 倒计时
     * @param second
     * @param textView
     */
    public c_2 countDownTime(final int second, final TextView textView){
       return   l_2.p3(0, second + 1, 0, 1, TimeUnit.SECONDS)
                .j6(b_2.d()).j4(a.c())
                .b2(aLong -> {
                    // An emission of 0 shows the full second count, and an emission equal to
                    // second shows zero.
                    textView.setText(DateUtils.getCountDownTime(String.valueOf(second - aLong), "HH:mm:ss"));
                })
                .V1(() -> {
                  textView.setText("重新倒计时");
                }).c6();

    }

}
