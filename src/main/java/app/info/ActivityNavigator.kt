/*
 * Starts pages by class, optionally with one Serializable extra, and opens this app's system
 * settings page. Every path ends in launch, which picks the context and task flags. A null context
 * falls back to the application context from Utils.
 */
package app.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.user.AppConstants
import com.cj.frame.mylibrary.utils.Utils
import com.dorvelix.fenvozo.MainActivity
import com.dorvelix.fenvozo.ui.CCWebActivity
import com.dorvelix.fenvozo.ui.login.LoginActivity
import java.io.Serializable

/**
 * 页面跳转。附带的数据放在 extra "obj"（AppConstants.OBJ_KEY）下。
 * 没有 Activity 的 Context（或 Context 为 null）时用应用 Context 在新任务中打开。
 */
object ActivityNavigator {

    @JvmStatic
    fun start(context: Context?, cls: Class<*>) {
        launch(context, Intent(context ?: Utils.getAppContext(), cls))
    }

    @JvmStatic
    fun start(context: Context?, cls: Class<*>, data: Serializable) {
        val intent = Intent(context ?: Utils.getAppContext(), cls)
        intent.putExtra(AppConstants.OBJ_KEY, data)
        launch(context, intent)
    }

    /**
     * startActivity, startWithData and startActivityWithData only forward to start under other
     * names.
     */
    @JvmStatic
    fun startActivity(context: Context?, cls: Class<*>) = start(context, cls)

    @JvmStatic
    fun startWithData(context: Context?, cls: Class<*>, data: Serializable) = start(context, cls, data)

    @JvmStatic
    fun startActivityWithData(context: Context?, cls: Class<*>, data: Serializable) = start(context, cls, data)

    /** 打开首页 */
    @JvmStatic
    fun openMain(activity: Activity) = start(activity, MainActivity::class.java)

    /** 以网页打开 url，title 为标题 */
    @JvmStatic
    fun openWebPage(context: Context?, title: String, url: String) = CCWebActivity.start(context, title, url)

    @JvmStatic
    fun startLogin(context: Context?) = start(context, LoginActivity::class.java)

    /**
     * Another name for startLogin.
     */
    @JvmStatic
    fun toLogin(context: Context?) = startLogin(context)

    /** 打开本应用的系统设置页，让用户手动开启权限 */
    @JvmStatic
    fun toPermissionSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package" URI with this app's package name points the settings screen at this app.
        intent.data = Uri.fromParts("package", context.packageName, null)
        launch(context, intent)
    }

    private fun launch(context: Context?, intent: Intent) {
        // An Activity can start a page in its own task; from any other context Android requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (context is Activity) {
            context.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            (context ?: Utils.getAppContext()).startActivity(intent)
        }
    }
}
