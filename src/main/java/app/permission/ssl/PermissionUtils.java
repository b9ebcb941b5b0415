/*
 * Static helpers for runtime permission and notification checks. checkAndRequestPermissions tests
 * storage read, storage write and phone-state grants through checkPermission, and if any is
 * missing it requests the whole group with the caller's request code. isNotificationEnabled
 * combines the app-wide notification importance on newer releases with an app-ops lookup reached
 * by reflection.
 */
package app.permission.ssl;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PermissionUtils {
    /**
     * The three permissions are requested together, but checkAndRequestPermissions tests each one
     * separately, so adding or removing one here needs the matching check there too.
     */
    private static String[] permissions = new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    };

    private PermissionUtils() {
        throw new AssertionError();
    }

    public static int checkPermission(@NonNull final Activity activity, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }

    public static boolean isNotificationEnabled(Context context) {
        int build = Build.VERSION.SDK_INT;
        if (build >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 安卓8.0(26)及以上:应用通知被关闭
            if (mNotificationManager.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        // On API 26 and up, this block also runs after the importance check passes, so both checks
        // must allow notifications for the method to return true.
        if (build >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            // checkOpNoThrow and OP_POST_NOTIFICATION are hidden, so they are reached by reflection
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get is ignored; the value read is
                // the op code handed to checkOpNoThrow.
                int value = (int) opPostNotificationValue.get(Integer.class);
                try {
                    // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes all
                    // give false.
                    return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is reached when any reflective lookup or the invoke fails, so an unknown state
            // is reported as disabled.
            return false;
        }
        return true;
    }

    public static boolean checkAndRequestPermissions(@NonNull final Activity activity, int code) {
        int readExternalStorage = checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStorage = checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPhoneState = checkPermission(activity, Manifest.permission.READ_PHONE_STATE);

        if (readExternalStorage != PackageManager.PERMISSION_GRANTED || writeExternalStorage != PackageManager.PERMISSION_GRANTED || readPhoneState != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, and its answer arrives in the activity's
            // onRequestPermissionsResult with this code. A false return therefore means not yet
            // granted, not denied.
            ActivityCompat.requestPermissions(activity, permissions, code);
            return false;
        } else {
            return true;
        }
    }
}
