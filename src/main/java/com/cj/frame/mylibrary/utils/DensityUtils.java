/*
 * Converts dp, sp and design-draft pixels into device pixels, rounding the first two to the
 * nearest whole pixel.
 */
package com.cj.frame.mylibrary.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /** 设计稿宽度（px），piWPx 按屏幕宽度等比换算 */
    private static final float DESIGN_WIDTH = 750f;

    private DensityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int dp2px(float dpValue) {
        // Uses the system display metrics, so this overload needs no Context.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 10dp at density 2.75 is 27.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, int spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /** 设计稿上的像素值换算为当前屏幕的像素值 */
    public static float piWPx(Context context, int designPx) {
        // Scales by screen width over 750: 100 design px on a 1080px-wide screen is 144.
        return designPx * ScreenUtils.getScreenWidth(context) / DESIGN_WIDTH;
    }
}
