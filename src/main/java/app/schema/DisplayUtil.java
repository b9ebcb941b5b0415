/*
 * Passes status-bar height requests through to ScreenUtils.getStatusHeight.
 */
package app.schema;

import android.content.Context;

import com.cj.frame.mylibrary.utils.ScreenUtils;

/**
 * 显示尺寸（状态栏高度取自 ScreenUtils）
 */
public class DisplayUtil {

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusHeight(context);
    }
}
