package app.common.base.core.info

import android.content.Context
import app.info.ActivityNavigator
import java.io.Serializable

/** 打开页面（同 ActivityNavigator.start） */
fun Context?.openActivity(cls: Class<*>) = ActivityNavigator.start(this, cls)

/** 打开页面，data 放在 extra "obj" 下 */
fun Context?.openActivityWithData(cls: Class<*>, data: Serializable) = ActivityNavigator.start(this, cls, data)
