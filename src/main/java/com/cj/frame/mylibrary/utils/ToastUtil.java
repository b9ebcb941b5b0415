/*
 * Shows a short toast through the application Context, so Utils.init must have run first.
 */
package com.cj.frame.mylibrary.utils;

/**
 * 短提示，使用应用 Context（见 DialogUtils.showShortToast）
 */
public class ToastUtil {

    private ToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showToast(String msg) {
        DialogUtils.showShortToast(Utils.getAppContext(), msg);
    }
}
