/*
 * Shows a configurable two-button dialog fragment whose layout, view ids, texts, listeners and
 * cancel-button visibility come from a DialogBuilder. newInstance hands over the builder,
 * getRootLayoutId picks the layout from it, and init binds views by the ids it names.
 */
package com.cj.frame.mylibrary.wicket;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseDialogFragment;

import app.user.DialogBuilder;

public class AppDialogFragment extends BaseDialogFragment {

    private DialogBuilder config;

    /**
     * The builder is kept in a field, not in the Bundle, so the arguments given to setArguments
     * stay empty.
     */
    public static AppDialogFragment newInstance(DialogBuilder config) {
        Bundle args = new Bundle();
        AppDialogFragment fragment = new AppDialogFragment();
        fragment.config = config;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        // Without a builder, a default DialogBuilder supplies the layout and is kept for init.
        if (config == null) {
            config = new DialogBuilder();
        }
        return config.getLayoutRes();
    }

    @Override
    public void init(View view) {
        if (config == null) {
            return;
        }
        TextView tvTitle, tvMsg;
        Button okButton;
        Button cancelButton;
        tvTitle = view.findViewById(config.getTitleId());
        tvMsg = view.findViewById(config.getContentId());
        setText(tvTitle, config.getTitle());
        setText(tvMsg, config.getContent());
        // 设置取消按钮
        cancelButton = view.findViewById(config.getCancelButtonId());
        setText(cancelButton, config.getCancelText());
        cancelButton.setOnClickListener(config.getCancelListener() != null ? config.getCancelListener() : getOnClickDismiss());
        // The cancel button is hidden when isCancelable() is true, and the line view is shown
        // exactly when the button is.
        cancelButton.setVisibility(config.isCancelable() ? View.GONE : View.VISIBLE);
        try {
            // findViewById returns null for a layout with no line view, and the exception that
            // follows is swallowed so that layout still works.
            view.findViewById(R.id.line).setVisibility(!config.isCancelable() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
        // 设置确定按钮
        okButton = view.findViewById(config.getOkButtonId());
        setText(okButton, config.getOkText());
        okButton.setOnClickListener(config.getOkListener() != null ? config.getOkListener() : getOnClickDismiss());
    }


}
