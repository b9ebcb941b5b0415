/*
 * Runs an OkGo string request with an optional loading dialog that covers the request. The
 * constructor builds the dialog only when showDialog is true. onStart then posts its display, and
 * onFinish closes it. Without a dialog, mProgressDialog stays null and both callbacks skip it. The
 * dialog cannot be closed by touching outside it, only by releasing the back key.
 */
package com.cj.frame.mylibrary.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cj.frame.mylibrary.R;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

public abstract class StringDialogCallback extends StringCallback {

    private Dialog mProgressDialog;
    private String msg = "网络请求中";

    /**
     * A null or empty msg keeps the default text. With showDialog false, no dialog is created and
     * nothing is shown for this request.
     */
    public StringDialogCallback(Context context, boolean showDialog, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            this.msg = msg;
        }
        if (showDialog) {
            initDialog(context);
        }
    }

    private void showDialog() {
        mProgressDialog.show();
    }

    private void initDialog(Context context) {
        mProgressDialog = new Dialog(context, R.style.MyDialog);
        mProgressDialog.setContentView(R.layout.dialog_loading);
        //设置点击外部不可隐藏
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Sets the dialog window to fullscreen, and dimAmount 0 below keeps whatever is behind it
        // at full brightness.
        mProgressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = mProgressDialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0f;//背景不变暗
        mProgressDialog.getWindow().setAttributes(layoutParams);
        // 返回键抬起时关闭对话框
        mProgressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                // Back key release also cancels the requests tagged with the dialog's context
                // before closing, so the dialog never closes without that call.
                OkGo.getInstance().cancelTag(context);
                dialog.dismiss();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onFinish() {
        // The null check covers callbacks built without a dialog. isShowing skips a dialog that
        // was already closed, for example by the back key.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
        super.onStart(request);
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            // Showing is posted to a Handler on the calling thread's looper, so it runs after
            // onStart returns rather than inside it.
            new Handler().post(() -> showDialog());
        }
    }
}
