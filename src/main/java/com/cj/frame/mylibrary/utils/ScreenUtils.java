/*
 * Static screen and window helpers: display size in pixels, status-bar height read by reflection,
 * hit testing in screen coordinates over a view's touchables, status-bar translucency and tint,
 * and decor-view screenshots. The screenshot methods size their crop from getScreenWidth and
 * getScreenHeight. The no-argument size methods use the context from Utils.getAppContext().
 */
package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * <pre>
 *     desc  : 主要用作屏幕工具类
 * </pre>
 */

public class ScreenUtils {
    private ScreenUtils() {
        // Throws even when reached through reflection, keeping the class static-only.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获得状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusHeight(Context context) {

        // Stays -1 when any reflective step fails.
        int    statusHeight = -1;
        try {
            // Reads the status_bar_height id from the internal dimen class by reflection;
            // getDimensionPixelSize then turns it into whole pixels.
            Class<?> clazz    = Class.forName("com.android.internal.R$dimen");
            Object   object   = clazz.newInstance();
            int      height   = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object)
                    .toString());
            statusHeight = context.getResources()
                    .getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 获取当前屏幕的宽度（单位px)
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // The metrics follow the current rotation, so width and height swap when the device turns.
        WindowManager  manager        = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics     = new DisplayMetrics();
        manager.getDefaultDisplay()
                .getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取当前屏幕的高度（单位px)
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager  manager         = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics      = new DisplayMetrics();
        manager.getDefaultDisplay()
                .getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取指定位置包含的子View
     *
     * @param view
     * @param x    相对于屏幕的x坐标
     * @param y    相对于屏幕的y坐标
     * @return 包含的子View
     */
    public static View getTouchTarget(View view, int x, int y) {
        // Walks view.getTouchables() in order and returns the first entry whose screen bounds
        // contain the point, or null when none does. Overlapping touchables resolve to the earlier
        // one in that list, whatever their drawing order.
        View               target    = null;
        ArrayList<View> touchable = view.getTouchables();
        for (View child : touchable) {
            if (isTouchPointInView(child, x, y)) {
                target = child;
                break;
            }
        }
        return target;
    }

    /**
     * 判断点是否在View的区域内
     *
     * @param view
     * @param x    相对于屏幕的X坐标
     * @param y    相对于屏幕的y坐标
     * @return 是否在View区域内
     */
    public static boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        // Bounds come from screen position plus measured size and are inclusive on every side: a
        // view at (100, 200) measuring 50 by 40 accepts x 100 to 150 and y 200 to 240.
        int[] loc  = new int[2];
        view.getLocationOnScreen(loc);
        int left = loc[0];
        int top  = loc[1];
        int right  = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (x >= left && x <= right && y >= top && y <= bottom) {
            return true;
        }
        return false;
    }


    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window         win        = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only FLAG_TRANSLUCENT_STATUS is set or cleared, leaving the other flags intact; the
        // params are written back with setAttributes so the window applies the change.
        final int    bits       = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置顶部状态栏颜色
     *
     * @param activity
     * @param color
     */
    public static void setSystemBar(Activity activity, int color) {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on, so below that nothing happens. The bar is
        // made translucent before the tint manager is given color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);// 通知栏所需颜色
        }
    }

    /**
     * 得到除了状态栏的屏幕截图
     *
     * @param activity
     * @return
     */
    public static Bitmap snapShotWithoutStatusBar(Activity activity) {
        View          view   = activity.getWindow()
                .getDecorView();
        // Enabling and building the drawing cache renders the decor view into a bitmap; the cache
        // is destroyed after the crop is copied out.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap        bmp    = view.getDrawingCache();
        Rect          frame  = new Rect();
        activity.getWindow()
                .getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is the height the status bar takes, so rows from there down are
        // kept: a display 1920 rows high with a 72-pixel bar gives a bitmap starting at row 72 and
        // 1848 rows tall.
        int statusBarHeight = frame.top;
        // The crop size comes from display metrics rather than from bmp, and createBitmap throws
        // IllegalArgumentException if the crop extends past bmp.
        int width           = ScreenUtils.getScreenWidth(activity);
        int height          = ScreenUtils.getScreenHeight(activity);
        Bitmap bp = null;
        bp = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);
        view.destroyDrawingCache();
        return bp;
    }

    /**
     * 得到包含状态栏的屏幕截图
     *
     * @param activity
     * @return
     */
    public static Bitmap snapShotWithStatusBar(Activity activity) {
        View   view = activity.getWindow()
                .getDecorView();
        // Same drawing-cache capture as above, but the crop starts at row 0 and keeps the full
        // display height.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp    = view.getDrawingCache();
        int    width  = ScreenUtils.getScreenWidth(activity);
        int    height = ScreenUtils.getScreenHeight(activity);
        Bitmap bp = null;
        bp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        view.destroyDrawingCache();
        return bp;
    }

    public static int getColor(View view) {

        // Stays 0, which is fully transparent, when the background is null or is not a plain
        // ColorDrawable, such as a shape or an image.
        int color   = 0;
        Drawable         background = view.getBackground();
        if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            color = colorDrawable.getColor();
        }
        return color;

    }


    /**
     * 获取当前屏幕的高度（单位px)
     *
     * @return
     */
    public static int getScreenHeight() {
        // Same as getScreenHeight(Context), but with the application context.
        WindowManager  manager         = (WindowManager) Utils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics      = new DisplayMetrics();
        manager.getDefaultDisplay()
                .getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取当前屏幕的宽度（单位px)
     *
     * @return
     */
    public static int getScreenWidth() {
        // Same as getScreenWidth(Context), but with the application context.
        WindowManager  manager        = (WindowManager) Utils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics     = new DisplayMetrics();
        manager.getDefaultDisplay()
                .getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


}
