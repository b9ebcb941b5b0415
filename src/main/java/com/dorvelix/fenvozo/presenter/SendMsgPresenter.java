/*
 * Base presenter for screens that send SMS codes. validatePhone checks the phone input and shows a
 * toast if it is rejected. startCountdown runs a CountDownTask on the given view, and onDestroy
 * cancels that task before the base teardown runs.
 */
package com.dorvelix.fenvozo.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.utils.ToastUtil;
import com.dorvelix.fenvozo.R;

import app.user.PageView;
import app.info.CountDownTask;

public class SendMsgPresenter<T extends PageView,K> extends BasePresenter<T,K> {

    public CountDownTask countDownTask;

    public SendMsgPresenter(Context context) {
        super(context);
    }

    public boolean validatePhone(View view, String phone) {
        // Checks only that the phone is present and at least 11 characters long; it does not check
        // for digits, so 11 characters pass and 10 fail.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            return true;
        }
        ToastUtil.showToast("请输入正确的手机号码");
        return false;
    }

    public void startCountdown(View v){
        // Each call replaces the stored task, so onDestroy can only cancel the newest one.
        countDownTask = new CountDownTask(v, 60, R.string.reget_code);
        countDownTask.execute(1000);
    }

    @Override
    public void onDestroy() {
        // The null check covers screens where a countdown was never started.
        if(countDownTask != null) countDownTask.cancel(true);
        super.onDestroy();
    }

}
