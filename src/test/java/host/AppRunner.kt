package host

import android.content.pm.PackageManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The start command's host run (scripts/start.sh): the steps come in the system property "steps". */
@RunWith(RobolectricTestRunner::class)
class AppRunner {
    @Test
    fun run() {
        val host = AppHost()
        // The user says yes to every permission the app asks for.
        host.app.packageManager.getPackageInfo(host.app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            ?.let { shadowOf(host.app).grantPermissions(*it) }
        host.launch()
        println(host.report("start"))
        System.getProperty("steps").orEmpty().split(" ").filter { it.isNotBlank() }.forEach {
            host.step(it)
            println(host.report(it))
        }
        val shot = File(System.getProperty("screenshot", "target/screen.png"))
        host.screenshot(shot)
        println("screenshot: ${shot.absolutePath}")
    }
}
