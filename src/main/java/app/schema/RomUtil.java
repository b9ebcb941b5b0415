/*
 * Answers yes/no questions about the running ROM from system properties and the build display
 * string.
 */
package app.schema;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 识别定制 ROM（MIUI、Flyme、EMUI），StatusBarUtil 据此选择状态栏的设置方式
 */
public class RomUtil {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    public static boolean isMiuiV6() {
        // Exact match, so each isMiuiV* is true for one version name only; "V10" matches none of
        // them.
        return "V6".equals(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    public static boolean isMiuiV7() {
        return "V7".equals(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    public static boolean isMiuiV8() {
        return "V8".equals(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    public static boolean isMiuiV9() {
        return "V9".equals(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    private static boolean isMiui() {
        // Any non-empty version name counts as MIUI, whatever the version.
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    private static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /** EMUI 3.0 / 3.1 不能把状态栏设为全透明 */
    public static boolean blocksTransparentStatusBar() {
        String emui = getSystemProperty(KEY_EMUI_VERSION);
        return emui != null && (emui.contains("EmotionUI_3.0") || emui.contains("EmotionUI_3.1"));
    }

    /** 系统低于 6.0 且不是 MIUI/Flyme 时无法使用深色状态栏图标 */
    public static boolean blocksDarkStatusIcons() {
        // For example, API 22 on a stock ROM gives true, while API 23, or any MIUI or Flyme
        // device, gives false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isMiui() && !isFlyme();
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection. Any
            // failure yields null, which each caller here treats as an absent property.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
