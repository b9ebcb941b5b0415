/*
 * Centered input dialog with a title, an editable message field and a confirm button that hands
 * the entered text to an OnConfirmListener. initView binds the views and click handlers, and show
 * and showPop open the dialog, call popupInputMethodWindow on the field and fill in texts.
 */
package com.cj.frame.mylibrary.wicket;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseDialog;
import com.cj.frame.mylibrary.utils.DialogUtils;
import com.cj.frame.mylibrary.view.MyButton;

public class EditViewDialog extends BaseDialog {
    private OnConfirmListener listener;

    public EditViewDialog(Context context) {
        super(context);
    }

    @Override
    public boolean isBackCancelable() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int setAnimationStyle() {
        return R.style.app_dialog_animation;
    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.pop_editview;
    }

    @Override
    public int setGravity() {
        return Gravity.CENTER;
    }

    public MyButton popConfirm;
    public EditText popMsg;
    public TextView popTitle;

    @Override
    public void initView() {
        popTitle = findViewById(R.id.pop_title);
        popMsg = findViewById(R.id.pop_msg);
        popConfirm = findViewById(R.id.pop_confirm);
        findViewById(R.id.pop_diss).setOnClickListener(this::onDismissClick);
        popConfirm.setOnClickListener(this::onConfirmClick);

    }

    private void onDismissClick(View view) {
        dismiss();
    }

    /**
     * Empty input keeps the dialog open and toasts the current title text. Otherwise the dialog is
     * dismissed first, and the listener, if set, then receives the text the field still holds.
     */
    private void onConfirmClick(View view) {
        if (TextUtils.isEmpty(popMsg.getText())) {
            DialogUtils.showShortToast(mContext, popTitle.getText().toString());
            return;
        }
        dismiss();
        if (listener != null) {
            listener.OnComplet(popMsg.getText().toString());
        }
    }


    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        popupInputMethodWindow(mContext, popMsg);
    }

    /**
     * Fills title and message after showDialog, so the views bound in initView must exist by then.
     */
    public void showPop(String title, String msg) {
        super.showDialog();
        popupInputMethodWindow(mContext, popMsg);
        popTitle.setText(title);
        popMsg.setText(msg);
        // Puts the cursor after the prefilled text; for "abc" the selection goes to 3.
        if (!TextUtils.isEmpty(popMsg.getText().toString())) {
            //设置EditText的光标位置
            popMsg.setSelection(popMsg.length());
        }
    }


    /**
     * Unlike the two-argument form, this one also relabels the confirm button but does not move
     * the cursor.
     */
    public void showPop(String title, String msg, String button) {
        super.showDialog();
        popupInputMethodWindow(mContext, popMsg);
        popTitle.setText(title);
        popMsg.setText(msg);
        popConfirm.setText(button);
    }

    public interface OnConfirmListener {
        void OnComplet(String val);
    }
}
