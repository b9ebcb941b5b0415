package host

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.net.Socket
import java.time.Duration

/**
 * Plays the host's part for the app under Robolectric: starts the launcher activity, follows every activity
 * the app starts or finishes, delivers the user's input and reports what the screen shows.
 */
class AppHost {
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var seenToast: Any? = null
    private var seenLogs = 0
    val app get() = RuntimeEnvironment.getApplication()
    val activity: Activity get() = stack.last().get()
    /** The dialog shown over the current activity (one over an activity below it shows no more). */
    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { d ->
        d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }.let { it == null || it === activity }
    }

    fun launch(): AppHost {
        ensureServer()
        bindServices()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return settle()
    }

    /** As the system does on a device, binds each service the manifest declares when the app asks for it. */
    private fun bindServices() {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services?.forEach {
            val intent = Intent().setClassName(app, it.name)
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(it.name) as Class<out Service>, intent).create().get()
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        }
    }

    /** Opens [cls] directly, as another screen's start would. */
    fun open(cls: Class<out Activity>, extras: Intent = Intent()): AppHost {
        ensureServer()
        open(Intent(extras).setClassName(app, cls.name))
        return settle()
    }

    private fun open(intent: Intent) {
        stack.lastOrNull()?.pause()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        stack.getOrNull(stack.size - 2)?.stop()
    }

    /** Runs the main looper, follows started and finished activities. */
    fun settle(): AppHost {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component != null) open(next)
        }
        val finished = stack.filter { it.get().isFinishing }
        if (finished.isNotEmpty()) {
            val top = stack.last()
            finished.forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; c.destroy(); stack.remove(c) }
            if (stack.isNotEmpty() && top !== stack.last()) stack.last().restart().resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
        return this
    }

    /** [v] and every view inside it, in layout order. */
    private fun views(v: View): Sequence<View> = sequenceOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The first WebView on the current screen. */
    private val webView get() = views(activity.window.decorView).filterIsInstance<WebView>().first()

    fun view(idName: String): View {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        require(id != 0) { "no id $idName" }
        return dialog?.window?.decorView?.findViewById(id) ?: shown(activity.window.decorView, id) ?: activity.findViewById(id)
            ?: throw IllegalArgumentException("no view $idName on ${activity.javaClass.simpleName}")
    }

    /** The first shown view with [id] (hidden fragments may hold views with the same id). */
    private fun shown(v: View, id: Int): View? = views(v).firstOrNull { it.id == id && it.isShown }

    /** The first shown view that shows [text]. */
    private fun withText(v: View, text: String): View? = views(v).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /**
     * Taps the view with that id name or, when no id has that name, the shown view with that text (or the item that
     * holds it and takes the tap). A disabled view takes no tap, as on a device.
     */
    fun tap(idName: String) = apply {
        val v = if (app.resources.getIdentifier(idName, "id", app.packageName) != 0) view(idName)
            else (dialog?.window?.decorView?.let { withText(it, idName) } ?: withText(activity.window.decorView, idName))
                ?.let { t -> generateSequence(t) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: t }
                ?: throw IllegalArgumentException("no id or text $idName on ${activity.javaClass.simpleName}")
        v.takeIf { it.isEnabled }?.performClick(); settle()
    }

    fun type(idName: String, text: String) = apply { (view(idName) as EditText).apply { requestFocus() }.setText(text); settle() }

    fun enter(idName: String) = apply { (view(idName) as EditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH); settle() }

    fun list(idName: String) = view(idName) as RecyclerView

    /** Lays [rv] out on a 1080 x 1920 screen, binding the items it shows. */
    fun layOut(rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
    }

    /** Taps item [n] of the list's data (BRVAH headers skipped). */
    fun item(idName: String, n: Int) = apply {
        val rv = list(idName)
        val pos = n + ((rv.adapter as? BaseQuickAdapter<*, *>)?.headerLayoutCount ?: 0)
        rv.scrollToPosition(pos)
        settle()
        layOut(rv)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        settle()
    }

    fun scrollToEnd(idName: String) = apply {
        val rv = list(idName)
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        settle()
    }

    fun back() = apply { dialog?.onBackPressed() ?: activity.onBackPressed(); settle() }

    /** Lets [seconds] pass: the main looper and clock run and network answers arrive. */
    fun waitSeconds(seconds: Double) = apply {
        repeat((seconds * 10).toInt().coerceAtLeast(1)) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            settle()
        }
    }

    /** Waits (up to 10 s) until [done] holds, letting network answers arrive. */
    fun waitFor(done: () -> Boolean) = apply {
        var n = 0
        while (!done() && n++ < 100) waitSeconds(0.1)
    }

    fun step(step: String) {
        val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "tap" -> tap(arg)
            "type" -> arg.split("=", limit = 2).let { type(it[0], it[1]) }
            "enter" -> enter(arg)
            "item" -> arg.split(":").let { item(it[0], it[1].toInt()) }
            "scroll" -> scrollToEnd(arg)
            "back" -> back()
            "wait" -> waitSeconds(arg.toDouble())
            "js" -> println("js result: ${js(arg)}")
            "open" -> @Suppress("UNCHECKED_CAST") open(Class.forName(arg) as Class<out Activity>)
            "console" -> console(arg)
            "pick" -> pick(File(arg))
            else -> throw IllegalArgumentException("unknown step $step")
        }
    }

    /** Calls `<interface>.<method>=<arg>,<arg>...` (an argument that starts with `{` is one JSON object) on the page's JavaScript interface as its script would; returns the result. */
    fun js(call: String): Any? {
        val (target, args) = call.split("=", limit = 2).let { it[0] to (it.getOrNull(1)?.let { a -> if (a.startsWith("{")) listOf(a) else a.split(",") } ?: emptyList()) }
        val bridge = shadowOf(webView).getJavascriptInterface(target.substringBefore("."))!!
        val result = bridge.javaClass.methods.first { it.name == target.substringAfter(".") && it.parameterCount == args.size }.invoke(bridge, *args.toTypedArray())
        settle()
        return result
    }

    /** The current page's script logs [message] to its console. */
    fun console(message: String) = apply {
        val web = webView
        requireNotNull(shadowOf(web).webChromeClient) { "the page on ${activity.javaClass.simpleName} keeps no console" }
            .onConsoleMessage(ConsoleMessage(message, page(web), 1, ConsoleMessage.MessageLevel.LOG))
        settle()
    }

    /** Answers the pending album request with [file], as the gallery would (with the system media store that it keeps). */
    fun pick(file: File) = apply {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val pick = shadowOf(activity).nextStartedActivityForResult
        require(pick?.intent?.action == Intent.ACTION_PICK) { "no album request on ${activity.javaClass.simpleName}" }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle()
    }

    /** The http(s) page that [web] shows. */
    fun page(web: WebView): String? = Shadow.extract<LoadingWebView>(web).page

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString().replace('\n', ' ')
            if (v is WebView) out += "[web ${listOfNotNull(page(v), shadowOf(v).lastLoadedUrl).distinct().joinToString(" | ")}]"
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun report(title: String): String = buildString {
        appendLine("== $title")
        appendLine("activity: ${if (stack.isEmpty()) "(none)" else activity.javaClass.name}")
        dialog?.let { appendLine("dialog: ${texts(it.window!!.decorView)}") }
        ShadowToast.getLatestToast()?.takeIf { it !== seenToast }?.let { seenToast = it; appendLine("toast: ${toast()}") }
        ShadowLog.getLogs().drop(seenLogs).also { seenLogs += it.size }.filter { it.tag in STAND_IN_TAGS }.forEach { appendLine("log: ${it.msg}") }
        if (stack.isNotEmpty()) appendLine("screen: ${texts(activity.window.decorView)}")
    }

    fun screenshot(file: File) {
        if (stack.isEmpty()) return // the app closed: nothing on screen
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.decorView?.let {
            canvas.translate(((root.width - it.width) / 2).toFloat(), ((root.height - it.height) / 2).toFloat())
            it.draw(canvas)
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        /** The log tags of the stand-ins that report what reached a platform (stubs/). */
        private val STAND_IN_TAGS = setOf("ShareAction")

        /** Starts the API stand-in server in this JVM unless one already answers on this machine. */
        fun ensureServer() {
            if (runCatching { Socket("127.0.0.1", 443).close() }.isSuccess) return
            apiserver.ApiServer.start()
        }
    }
}
