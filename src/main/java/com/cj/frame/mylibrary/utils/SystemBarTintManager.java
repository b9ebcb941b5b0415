/*
 * Adds one colored View across the top of an Activity's window, as tall as the status bar, to
 * serve as the status bar's background. It starts hidden until setStatusBarTintEnabled(true), and
 * setStatusBarTintResource sets its color or drawable.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在半透明状态栏下方铺一块着色视图，作为状态栏背景色（ScreenUtils.setSystemBar 使用）
 */
public class SystemBarTintManager {

    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(activity));
        // The decor view lays out children as a FrameLayout, so TOP gravity pins the view to the
        // status bar area.
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }
}
