/*
 * Offers a whitespace-aware emptiness check and dims an Activity window while a PopupWindow is
 * open.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 判空等校验，以及弹窗时的背景变暗
 */
public class ValidationUtils {

    private ValidationUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /** null、空串或只有空白都算空 */
    public static boolean isEmpty(String str) {
        // "  " counts as empty, as do "" and null.
        return str == null || str.trim().length() == 0;
    }

    /** PopupWindow 显示期间把页面调暗，关闭时恢复 */
    public static void setAlpha(Context context, PopupWindow popupWindow) {
        if (!(context instanceof Activity)) {
            // A non-Activity context has no window to dim, so nothing happens.
            return;
        }
        final Activity activity = (Activity) context;
        setWindowAlpha(activity, 0.5f);
        // PopupWindow keeps one dismiss listener, so a listener set after this call replaces the
        // restore and the page stays dim.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Changing the returned params has no effect until they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }
}
