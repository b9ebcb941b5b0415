/*
 * Shows a centered payment-failure dialog with two actions: one closes the dialog and finishes the
 * hosting screen, the other only closes the dialog.
 */
package com.cj.frame.mylibrary.wicket;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseDialog;

public class PayErrDialog extends BaseDialog{

    public PayErrDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_dismiss).setOnClickListener((v)->onDismissClick(v));
        findViewById(R.id.btn_unlock).setOnClickListener((v)-> onUnlockClick(v));
    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.pop_pay_err;
    }

    @Override
    public boolean isBackCancelable() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int setAnimationStyle() {
        return R.style.app_dialog_animation;
    }

    private void onDismissClick(View view) {
        // Dismisses before finishing the screen. The cast needs the dialog to have been built with
        // an Activity context; otherwise it throws ClassCastException.
        dismiss();
        ((Activity)mContext).finish();
    }

    private void onUnlockClick(View view) {
        dismiss();
    }
}
