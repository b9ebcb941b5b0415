/*
 * Rx-driven text timers for a TextView: one counts elapsed seconds up and the other counts down.
 * Both update the view on the main thread and return a Disposable that the caller must dispose to
 * stop the updates.
 */
package com.cj.frame.mylibrary.utils;

import android.widget.TextView;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    public static Disposable recordTime(TextView textView){
        // interval emits 0, 1, 2 and so on, with the first tick after one second, and never
        // completes; DateUtils formats each count as minutes and seconds.
        return Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    textView.setText(DateUtils.getNumberTime(String.valueOf(aLong), DateUtils.FormatType.mmss));
                });
    }


    /**
     *  Rxjava 倒计时
     * @param second
     * @param textView
     */
    public Disposable countDownTime(final int second, final TextView textView){
       // intervalRange emits second + 1 values, 0 through second, starting at once and one second
       // apart, and the text shows second - aLong. With second 3 it shows 3, 2, 1, 0 and then the
       // completion text. A second below -1 gives a negative count, which intervalRange rejects
       // with IllegalArgumentException.
       return   Flowable.intervalRange(0, second + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    textView.setText(DateUtils.getCountDownTime(String.valueOf(second - aLong), "HH:mm:ss"));
                })
                .doOnComplete(() -> {
                  textView.setText("重新倒计时");
                }).subscribe();

    }

}
