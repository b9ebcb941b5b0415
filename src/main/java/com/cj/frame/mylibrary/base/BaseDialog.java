package com.cj.frame.mylibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.cj.frame.mylibrary.utils.SoftInputUtil;

import com.cj.frame.mylibrary.R;

/**
 * Dialog base: the subclass names its layout, gravity, window animation and how it may be
 * cancelled; initView() runs once the layout is set, which happens on the first show.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResourceID());
        Window window = getWindow();
        window.setGravity(setGravity());
        window.setWindowAnimations(setAnimationStyle());
        setCancelable(isBackCancelable());
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        initView();
    }

    public abstract boolean isBackCancelable();

    public abstract boolean isCanceledOnTouchOutside();

    public abstract int setAnimationStyle();

    public abstract int setLayoutResourceID();

    public abstract int setGravity();

    public abstract void initView();

    /**
     * Shows the dialog; its views exist once this returns.
     */
    public void showDialog() {
        show();
    }

    /**
     * Focuses editText and opens the soft keyboard for it once the dialog window has it.
     */
    public void popupInputMethodWindow(Context context, EditText editText) {
        editText.post(() -> SoftInputUtil.showSoftInput(editText));
    }
}
