package infracheck

import android.app.Activity
import android.widget.TextView
import app.activity.stack.ActivityStackManager
import app.analytics.AnalyticsTracker
import app.event.RxEvent
import app.info.ActivityNavigator
import app.info.CountDownTask
import com.cj.frame.mylibrary.utils.Utils
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.cj.frame.mylibrary.view.calendar_vertical.LunarCalendar
import com.dorvelix.fenvozo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InfraCheckTest {
    @Test
    fun all() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        val sp = SPUtils.getInstance("t")
        sp.put("d", 30.585884123)
        sp.put("l", 5L)
        sp.put("b", true)
        sp.put("s", "x")
        assertEquals(30.585884123, sp["d", 0.0] as Double, 0.0)
        assertEquals(5L, sp["l", 0L])
        assertEquals(true, sp["b", false])
        assertEquals("x", sp["s", ""])
        assertEquals(7, sp["missing", 7])

        val events = ArrayList<RxEvent<*>>()
        val d = AnalyticsTracker.toObservable().subscribe { events.add(it) }
        AnalyticsTracker.track("rx_pay_success")
        AnalyticsTracker.trackValue("v", 3)
        d.dispose()
        assertEquals("rx_pay_success", events[0].tag)
        assertEquals(3, events[1].data)

        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator.start(a, Activity::class.java, 1)
        val i = shadowOf(a).nextStartedActivity
        assertEquals(1, i.getIntExtra("obj", 0))

        val tv = TextView(a)
        val task = CountDownTask(tv, 3, R.string.reget_code)
        task.execute(1000)
        assertEquals("3s", tv.text.toString())
        assertEquals(false, tv.isEnabled)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(a.getString(R.string.reget_code), tv.text.toString())
        assertEquals(true, tv.isEnabled)

        ActivityStackManager.getInstance().addActivity(a)
        assertEquals(a, ActivityStackManager.getInstance().currentActivity())
        ActivityStackManager.getInstance().finishActivities(Activity::class.java)
        assertEquals(true, a.isFinishing)

        assertEquals("正月", LunarCalendar().getLunarDate(2024, 2, 10, false))
        assertEquals("十五", LunarCalendar().getLunarDate(2024, 2, 24, false))
    }
}
