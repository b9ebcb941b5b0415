/*
 * Static helpers that let app content draw under the status bar and then color that area. The
 * color comes either from the window's own status bar color or from a fake bar View built by
 * createStatusBarView, which is tagged with a class's simple name so later calls can find and
 * recolor it. Several public setters first call setStatusBarColor with the translucent sentinel
 * 0x40000000 and go on only when it returns true. Top margins and paddings added below the bar are
 * recorded in view tags, so the add and remove calls stay balanced. Dark icons are tried through
 * reflective vendor paths and then the API 23 flag, and the path that succeeds is cached in the
 * static currentMode.
 */
package app.schema;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import com.cj.frame.mylibrary.utils.log.EliudLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    private static final int MODE_NONE = 0;
    private static final int MODE_MIUI = 1;
    private static final int MODE_FLYME = 2;
    private static final int MODE_M = 3;

    private static final int ALPHA_MAX = 25;
    private static final int TAG_MARGIN_KEY = -123;   //make sure no conflict with android.R.id
    private static final int TAG_PADDING_KEY = -124;  //make sure no conflict with android.R.id
    /**
     * Records which dark-icon path succeeded in setDarkMode. It is static, so every Activity in
     * the process shares it, and clearDarkMode uses it to undo the change.
     */
    private static int currentMode = MODE_NONE;

    /**
     * set the color of the status bar inset
     */
    public static void setColorWithFitsWindows(Activity activity, @ColorInt int color) {
        // setStatusBarColor lets the layout extend under the bar, so the content frame's first
        // child is given fitsSystemWindows to take the inset. setContentView must already have
        // run, or contentChild is null.
        if (setStatusBarColor(activity, color)) {
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            View contentChild = contentView.getChildAt(0);
            if (!contentChild.getFitsSystemWindows()) {
                contentChild.setFitsSystemWindows(true);
            }
        }
    }

    /**
     * remove the MarginTopForView
     */
    public static void removeMarginTop(@NonNull View view) {
        Object existMargin = view.getTag(TAG_MARGIN_KEY);
        // Only undoes a margin that addMarginTop recorded, so repeated calls, or calls on an
        // untouched view, change nothing.
        if (existMargin == null || (!(boolean) existMargin)) {
            return;
        }
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin - DisplayUtil.getStatusBarHeight(view.getContext()), lp.rightMargin, lp.bottomMargin);
        view.setTag(TAG_MARGIN_KEY, false);
    }

    /**
     * remove the PaddingTopForView
     */
    public static void removePaddingTop(@NonNull View view) {
        Object existPadding = view.getTag(TAG_PADDING_KEY);
        // Same tag guard as removeMarginTop, keyed by TAG_PADDING_KEY; only the top padding is
        // reduced here.
        if (existPadding == null || (!(boolean) existPadding)) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() - DisplayUtil.getStatusBarHeight(view.getContext()), view.getPaddingRight(), view.getPaddingBottom());
        view.setTag(TAG_PADDING_KEY, false);
    }

    private static boolean isCustomRom() {
        // True only when RomUtil reports neither restriction; setStatusBarColor then swaps the
        // translucent sentinel for Color.TRANSPARENT.
        return !(RomUtil.blocksTransparentStatusBar() || RomUtil.blocksDarkStatusIcons());
    }

    /**
     * translucent the status bar
     */
    public static void setTransparentStatusBar(Activity activity) {
        setStatusBarColor(activity, 0x40000000);
    }

    /**
     * change the style of status icon, support android M+
     */
    @TargetApi(value = Build.VERSION_CODES.M)
    private static boolean setAndroidMDarkMode(Window window, boolean isDarkMode) {
        View decorView = window.getDecorView();
        int newVis = isDarkMode ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // setSystemUiVisibility replaces the whole flag set, so calculateSystemUiFlags carries
        // over the layout and hiding flags already on the decor view; without it, toggling dark
        // icons would drop fullscreen or hidden-navigation state.
        newVis = calculateSystemUiFlags(window, newVis);
        decorView.setSystemUiVisibility(newVis);
        return true;
    }

    private static boolean setFlymeDarkMode(Window window, boolean isDarkMode) {
        // The API 23 flag is applied first, so it stays in effect even when the reflective part
        // below fails and false is returned.
        setAndroidMDarkMode(window, isDarkMode);
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                // Both fields are resolved by reflection. When they are absent, getDeclaredField
                // throws, the catch swallows it, and the false result lets setDarkMode move on to
                // the next path.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The static field supplies the bit, which is OR-ed into this window's flag field
                // or cleared from it; setAttributes then hands the changed params back to the
                // window.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isDarkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    private static boolean setMiuiDarkMode(Window window, boolean isDarkMode) {
        if (window != null) {
            Class<?> clazz = window.getClass();
            try {
                int darkModeFlag;
                // Class, field and method are all resolved by name at run time; any lookup or
                // invoke failure is swallowed and reported as false.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isDarkMode) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//status bar font : dark
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//status bar font : white
                }
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static void applyColorView(Activity activity, int color, float alpha) {
        setColorView(activity, color, alpha);
    }

    public static void addStatusBarView(ViewGroup viewGroup, int color, int statusIndex) {
        Context context = viewGroup.getContext();
        // statusIndex must lie between 0 and the current child count, or addView throws.
        viewGroup.addView(createStatusBarView(context, color), statusIndex);
    }

    private static void addMarginTop(@NonNull View view) {
        Object existMargin = view.getTag(TAG_MARGIN_KEY);
        // Once the tag is true, the margin is not added again. Example: a topMargin of 16 with a
        // bar height of 72 becomes 88, and removeMarginTop brings it back to 16.
        if (existMargin != null && (boolean) existMargin) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin + DisplayUtil.getStatusBarHeight(view.getContext()), lp.rightMargin, lp.bottomMargin);
        view.setTag(TAG_MARGIN_KEY, true);
    }

    private static void addPaddingTop(@NonNull View view) {
        Object existPadding = view.getTag(TAG_PADDING_KEY);
        if (existPadding != null && (boolean) existPadding) {
            return;
        }
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The work waits for a global layout because getHeight is 0 before measuring. The height
        // must be known so the view can grow by the bar height while the padding pushes its
        // content down. Example: a 168 px view with a 72 px bar becomes 240 px tall with 72 px
        // more top padding.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DisplayUtil.getStatusBarHeight(view.getContext()), view.getPaddingRight(), view.getPaddingBottom());
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = view.getHeight() + DisplayUtil.getStatusBarHeight(view.getContext());
                view.setLayoutParams(layoutParams);
                view.setTag(TAG_PADDING_KEY, true);
                EliudLog.d("StatusBarUtil", view.getHeight() + "");
                // The listener removes itself, so each registration adds the padding once.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private static void setColorInsetView(Activity activity, int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // The tag lookup matches only when the content frame's context is this Activity, because
        // createStatusBarView tags the view with the context's class name.
        View fakeStatusBarView = contentView.findViewWithTag(activity.getClass().getSimpleName());
        if (fakeStatusBarView != null) {
            if (fakeStatusBarView.getVisibility() == View.GONE) {
                fakeStatusBarView.setVisibility(View.VISIBLE);
            }
            fakeStatusBarView.setBackgroundColor(color);
            fakeStatusBarView.setAlpha(alpha);
        } else {
            // A new bar goes in at index 0 of the layout root's first child, above that child's
            // other views. Both levels must be ViewGroups, or the casts throw.
            ViewGroup content = (ViewGroup) contentView.getChildAt(0);
            ViewGroup rootView = (ViewGroup) content.getChildAt(0);
            rootView.addView(createStatusBarView(contentView.getContext(), color), 0);
        }
    }

    private static void setColorView(Activity activity, int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View fakeStatusBarView = contentView.findViewWithTag(activity.getClass().getSimpleName());
        if (fakeStatusBarView != null) {
            if (fakeStatusBarView.getVisibility() == View.GONE) {
                fakeStatusBarView.setVisibility(View.VISIBLE);
            }
            fakeStatusBarView.setBackgroundColor(color);
            fakeStatusBarView.setAlpha(alpha);
        } else {
            // Here the bar is appended to the content frame, which is a FrameLayout, so the bar
            // overlays the top of the layout instead of pushing it down.
            contentView.addView(createStatusBarView(contentView.getContext(), color));
        }
    }

    /**
     * draw the status bar background behind the layout and set its color
     */
    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    private static boolean setStatusBarColor(Activity activity, @ColorInt int color) {
        // Returns false only on API 19 or lower, where nothing is changed. Callers use the result
        // to decide whether to add fake views, margins or padding.
        if (isKitKatOrLower()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // These flags let content draw under the bar. Because they replace every earlier
            // system UI flag, dark icons set before this call are lost, so setDarkMode should be
            // called afterwards.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // Window.setStatusBarColor takes effect only when FLAG_TRANSLUCENT_STATUS is off and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // the translucent default is made fully transparent where the ROM allows it
            if (color == 0x40000000) {
                // Example: setColor passes 0x40000000, so on API 23+ with isCustomRom true the
                // window bar becomes transparent and only the fake view shows color; otherwise the
                // sentinel itself is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isCustomRom()) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.setStatusBarColor(color);
                }
            } else {
                window.setStatusBarColor(color);
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static int calculateSystemUiFlags(Window window, int vis) {
        // LIGHT_STATUS_BAR is not carried over, so the light-icon state comes only from the value
        // the caller passes in.
        vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_FULLSCREEN);
        vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return vis;
    }

    private static int addFlagIfSet(Window window, int vis, int flag) {
        // Every bit of flag must already be present on the decor view before it is added.
        if ((window.getDecorView().getSystemUiVisibility() & flag) == flag) {
            vis |= flag;
        }
        return vis;
    }

    private static boolean isKitKatOrLower() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    /**
     * generate the color view based on the status bar height
     */
    private static View createStatusBarView(Context context, int color) {
        View statusBarView = new View(context);
        // The height is read once, at creation. The tag set below is what setColorView and
        // setColorInsetView look for.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag(context.getClass().getSimpleName());
        return statusBarView;
    }

    private static boolean isSpecialRom() {
        // Only these version checks let setDarkMode try the setMiuiDarkMode path.
        return (RomUtil.isMiuiV6() || RomUtil.isMiuiV7() || RomUtil.isMiuiV8() || RomUtil.isMiuiV9());
    }

    /**
     * special set color way for the view
     */
    public static void setStatusBarColorForView(Activity activity, View view, @ColorInt int color) {
        if (setStatusBarColor(activity, 0x40000000)) {
            // The view is given a top margin and the fake bar is laid over the content frame, so
            // the view starts below the colored strip.
            setColorWithViewAndAlpha(activity, view, color, 1f);
        }
    }

    /**
     * special set color alpha way for the view
     */
    public static void setStatusBarAlphaForView(Activity activity, View view, @ColorInt int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (setStatusBarColor(activity, 0x40000000)) {
            setColorWithViewAndAlpha(activity, view, color, alpha);
        }
    }

    public static void setPaddingForView(Activity activity, @NonNull View view) {
        if (setStatusBarColor(activity, 0x40000000)) {
            // Pads the given view so that its own background fills the area under the
            // now-transparent bar.
            addPaddingTop(view);
        }
    }

    /**
     * change the color of the status bar when the view scroll to the top of the screen
     */
    public static void setColorOnScroll(Activity activity, @NonNull View scrollView, @ColorInt int color) {
        if (!setStatusBarColor(activity, 0x40000000)) {
            return;
        }
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect rect = new Rect();
                scrollView.getLocalVisibleRect(rect);
                // Alpha tracks how far the view's top has scrolled out of sight relative to the
                // bar height. With a 72 px bar, a rect.top of 36 gives 0.5 and 72 gives 1; values
                // outside 0 to 1 are forced to 1.
                float alpha = (float) rect.top / (float) DisplayUtil.getStatusBarHeight(activity);
                if (alpha > 1 || alpha < 0) {
                    alpha = 1;
                }
                applyColorView(activity, color, alpha);
            }
        });
    }

    private static void setColorWithViewAndAlpha(Activity activity, View view, @ColorInt int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        addMarginTop(view);
        setColorView(activity, color, alpha);
    }

    private static boolean setDarkModeForType(Activity activity, int mode) {
        // Replays the cached path and always asks for dark icons; any other mode gives false.
        if (mode == MODE_MIUI) {
            return setMiuiDarkMode(activity.getWindow(), true);
        } else if (mode == MODE_FLYME) {
            return setFlymeDarkMode(activity.getWindow(), true);
        } else if (mode == MODE_M) {
            return setAndroidMDarkMode(activity.getWindow(), true);
        }
        return false;
    }

    /**
     * special set dark mode way for the activity
     */
    public static boolean setDarkMode(Activity activity) {
        if (RomUtil.blocksDarkStatusIcons()) {
            return false;
        }
        // After one path has succeeded, later calls from any Activity reuse it without probing
        // again.
        if (currentMode != MODE_NONE) {
            return setDarkModeForType(activity, currentMode);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Probes in a set order: the setMiuiDarkMode path, only when isSpecialRom holds; then
            // the reflective setFlymeDarkMode path; then the plain API 23 flag, which counts as
            // success without any check.
            if (isSpecialRom()) {
                if (setMiuiDarkMode(activity.getWindow(), true)) {
                    currentMode = MODE_MIUI;
                    return true;
                }
            }

            if (setFlymeDarkMode(activity.getWindow(), true)) {
                currentMode = MODE_FLYME;
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setAndroidMDarkMode(activity.getWindow(), true);
                currentMode = MODE_M;
                return true;
            }
        }
        return false;
    }

    /**
     * clear the special dark mode based on the save type
     */
    public static boolean clearDarkMode(Activity activity) {
        // Asks the recorded path for light icons. currentMode itself is kept, and when no path is
        // recorded there is nothing to undo, so true is returned.
        if (currentMode == MODE_NONE) {
            return true;
        } else if (currentMode == MODE_MIUI) {
            return setMiuiDarkMode(activity.getWindow(), false);
        } else if (currentMode == MODE_FLYME) {
            return setFlymeDarkMode(activity.getWindow(), false);
        } else if (currentMode == MODE_M) {
            return setAndroidMDarkMode(activity.getWindow(), false);
        }
        return true;
    }

    public static void setColor(Activity activity, @ColorInt int color) {
        if (setStatusBarColor(activity, 0x40000000)) {
            // The window is set to the sentinel, then an opaque fake bar is recolored, or created
            // inside the layout root's first child.
            setColorInsetView(activity, color, 1f);
        }
    }

    /**
     * set the color alpha of status bar inset
     */
    public static void setColorWithAlpha(Activity activity, @ColorInt int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (setStatusBarColor(activity, 0x40000000)) {
            setColorInsetView(activity, color, alpha);
        }
    }

    public static void applyColor(Activity activity, @ColorInt int color) {
        // Changes only the window's bar color and flags and adds no fake view; 0x40000000 still
        // gets the transparent swap.
        setStatusBarColor(activity, color);
    }

}
