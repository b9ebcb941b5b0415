/*
 * Focuses an EditText and asks the input method to show the keyboard for it.
 */
package com.cj.frame.mylibrary.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class SoftInputUtil {

    private SoftInputUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /** 让输入框获得焦点并弹出软键盘 */
    public static void showSoftInput(EditText view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The keyboard is requested for this view, so it must hold focus first; both focusable
        // flags let requestFocus succeed.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
