/*
 * Centered message dialog with a title, a message, a confirm button and a close icon; confirm
 * dismisses the dialog and then notifies an OnConfirmListener. initView binds the views once, and
 * the showPop overloads open the dialog via showDialog and then overwrite only the texts they are
 * given.
 */
package com.cj.frame.mylibrary.wicket;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseDialog;
import com.cj.frame.mylibrary.view.MyButton;
import com.cj.frame.mylibrary.view.MyImageView;

public class HintDialog extends BaseDialog {
    private OnConfirmListener listener;

    public HintDialog(Context context) {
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
        return R.layout.pop_hint;
    }

    @Override
    public int setGravity() {
        return Gravity.CENTER;
    }

    public MyButton popConfirm;
    public TextView popMsg;
    public TextView popTitle;
    public MyImageView popDiss;

    @Override
    public void initView() {
        popTitle = findViewById(R.id.pop_title);
        popMsg = findViewById(R.id.pop_msg);
        popConfirm = findViewById(R.id.pop_confirm);
        popDiss = findViewById(R.id.pop_diss);

        popDiss.setOnClickListener(this::onDismissClick);
        popConfirm.setOnClickListener(this::onConfirmClick);

    }

    private void onDismissClick(View view) {
        dismiss();
    }

    /**
     * Dismisses before calling back, and the listener is optional, so confirm closes the dialog
     * whether or not one is set.
     */
    private void onConfirmClick(View view) {
        dismiss();
        if (listener != null) {
            listener.OnComplet();
        }
    }

    /**
     * Returns the close icon bound in initView, which is null before that.
     */
    public MyImageView getPopDiss() {
        return popDiss;
    }

    /**
     * Returns this so the listener can be set in the same expression that shows the dialog, e.g.
     * setListener(l).showPop(msg).
     */
    public HintDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Title and button keep whatever text the layout or an earlier showPop left in them.
     */
    public void showPop(String msg) {
        super.showDialog();
        popMsg.setText(msg);
    }

    public void showPop(String title, String msg) {
        super.showDialog();
        popTitle.setText(title);
        popMsg.setText(msg);
    }


    public void showPop(String title, String msg, String button) {
        super.showDialog();
        popTitle.setText(title);
        popMsg.setText(msg);
        popConfirm.setText(button);
    }

    public interface OnConfirmListener {
        void OnComplet();
    }
}
