package de.db.dbs.zalbevik.run

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.InitializationProvider
import com.cyletec.service.VibeService
import com.cyletec.vibe.VibeSdk
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import stubs.backend.BackendServer
import java.io.File
import java.net.BindException
import java.nio.file.Path
import java.time.Duration

/**
 * Host for a person to go through the app under Robolectric (not in the default test run): starts the stand-in backend
 * (-Dbackend.port, default 8787, unless one already runs there), the Application from the manifest, the SDK (through
 * the manifest's startup provider, with VibeService bound) and the launcher activity, then runs the steps of -Dsteps
 * (`tap <text>`, `type <text>`, `back`, `wait <ms>`, `#` comments). After the start and after each step it prints the
 * texts on the screen and writes a PNG into -Dshots (default target/shots).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppRun {
    private val shots = File(System.getProperty("shots", "target/shots")).apply { mkdirs() }
    private val failed = mutableListOf<String>()
    private val stack = mutableListOf<ActivityController<out Activity>>()  // started activities, the shown one last
    private val activity get() = stack.last().get()

    companion object {
        private var backend: BackendServer? = null

        @BeforeClass @JvmStatic fun startBackend() {  // before the Application is created
            backend = try {
                BackendServer.start(Integer.getInteger("backend.port", 8787), Path.of("stubs/backend/data")).also { println("backend: ${it.baseUrl()}") }
            } catch (e: BindException) { println("backend: port in use, using the one that runs there"); null }
        }
    }

    @Test
    fun run() {
        try {
            val app = RuntimeEnvironment.getApplication()
            println("application: ${app.javaClass.name}")
            // The device's user has given the app what the check-in's permission check asks for.
            giveRequiredPermissions(app)
            startSdk(app)
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no launcher activity in the manifest")
            try { open(launch) } catch (e: RuntimeException) {
                // The first screen could not be built: report the app's own error (the innermost cause), such as
                // the library refusing the key ApplicationController decodes with its placeholder XOR key
                // (LIB_API_KEY_INCORRECT), which RegistrationViewModel's configuration needs.
                val cause = generateSequence<Throwable>(e) { it.cause }.last()
                println("!! the app stopped at its start: ${cause.message ?: cause}")
                failed += "start: ${cause.message ?: cause}"
                return
            }
            waitFor(Integer.getInteger("start.wait", 1000).toLong())
            show(0, "start")
            val steps = System.getProperty("steps")?.let { File(it).readLines() }.orEmpty().map { it.trim() }
            for ((i, line) in steps.filter { it.isNotEmpty() && !it.startsWith("#") }.withIndex()) {
                val n = i + 1
                val (cmd, arg) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
                val ok = try { step(cmd, arg) } catch (e: Exception) { println("!! $e"); false }
                if (!ok) failed += "step $n: $line"
                follow()
                show(n, line)
            }
        } finally { backend?.stop(); assertTrue("steps that failed: $failed", failed.isEmpty()) }
    }

    /**
     * The device's part for the SDK, as the SDK tests do it: the service manager hands VibeService's binder to a bind,
     * and the process's start creates the manifest's startup provider (androidx.startup's InitializationProvider, which
     * runs WorkManager's and the SDK's initializers). The SDK's state is printed once it has started.
     */
    private fun startSdk(app: Application) {
        val client = Intent(app, VibeService::class.java).setAction("client")
        val service = Robolectric.buildService(VibeService::class.java, client).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VibeService::class.java), service.get().onBind(client))
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val state = VibeSdk.getState().toCompletableFuture()
        val end = System.currentTimeMillis() + 30_000
        while (!state.isDone && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        println("sdk: " + if (state.isDone) state.get().let { "errors ${it.errors}, warnings ${it.warnings}, registered ${it.isRegistered}" } else "still initializing")
    }

    private fun step(cmd: String, arg: String): Boolean = when (cmd) {
        "tap" -> tap(arg); "type" -> type(arg); "back" -> { activity.onBackPressed(); settle(); true }
        "wait" -> { waitFor(arg.toLong()); true }; else -> { println("!! unknown step '$cmd'"); false }
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.lastOrNull()?.pause()?.stop()
        stack += Robolectric.buildActivity(cls, Intent(intent)).setup()
    }

    /** Opens the activities the app started (those of this package), and goes back to the one below a finished one. */
    private fun follow() {
        while (true) {
            val next = shadowOf(activity).nextStartedActivity
            if (next?.component?.packageName == activity.packageName) { println("-> ${next.component!!.className}"); open(next) }
            else if (next != null) println("-> outside the app: $next")
            else if (activity.isFinishing && stack.size > 1) { stack.removeLast().pause().stop().destroy(); stack.last().restart() }
            else break
        }
        settle()
    }

    /** The window roots, topmost (last added: dialogs, popups) first. */
    private fun roots(): List<View> {
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        val hidden = stack.dropLast(1).map { it.get().window.decorView }
        val views = ReflectionHelpers.getField<List<View>>(global, "mViews").filter { it.isShown && it !in hidden }
        return views.reversed().ifEmpty { listOf(activity.window.decorView) }
    }

    private fun views(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (v.isShown) { out += v; if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out) }
        return out
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /** Semantics nodes of every Compose root, each with its window's root view, topmost window first. */
    private fun semantics(merged: Boolean) = roots().flatMap { r -> semantics(merged, r).map { r to it } }

    private fun semantics(merged: Boolean, root: View) = views(root).filterIsInstance<RootForTest>().flatMap {
        nodes(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun textsOf(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text))

    private fun tap(text: String): Boolean {
        val found = semantics(true).filter { text in textsOf(it.second) }
        found.firstOrNull { SemanticsActions.OnClick in it.second.config }?.let {
            it.second.config[SemanticsActions.OnClick].action?.invoke(); settle(); return true
        }
        found.firstOrNull()?.let { (root, node) ->  // no click action: a touch at its centre
            val c = node.boundsInWindow.center
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                MotionEvent.obtain(t, t, action, c.x, c.y, 0).also { root.dispatchTouchEvent(it) }.recycle()
            settle(); return true
        }
        roots().flatMap { views(it) }.firstOrNull { it is TextView && it.text.toString() == text || it.contentDescription == text }?.let {
            var v: View = it; while (!v.isClickable && v.parent is View) v = v.parent as View
            v.performClick(); settle(); return true
        }
        println("!! nothing to tap with text '$text'"); return false
    }

    private fun type(text: String): Boolean {
        for (root in roots()) {  // the topmost window's focused field, else its first one
            val fields = semantics(false, root).filter { SemanticsActions.SetText in it.config }
            (fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.firstOrNull())?.let {
                it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)); settle(); return true
            }
            ((root.findFocus() as? EditText) ?: views(root).filterIsInstance<EditText>().firstOrNull())?.let { it.setText(text); settle(); return true }
        }
        println("!! no field to type into"); return false
    }

    /** Lets the main looper run [ms] of its clock while background threads (network, Rx, coroutines) get real time. */
    private fun waitFor(ms: Long) {
        var left = ms
        do { val d = minOf(left, 50); Thread.sleep(d); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(d)); left -= d } while (left > 0)
        settle()
    }

    // Robolectric draws no frames, so Compose's layout that waits for the next draw runs here, as the Compose test rule does.
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); roots().flatMap { views(it) }.filterIsInstance<RootForTest>().forEach { it.measureAndLayoutForTest() } }

    private fun show(n: Int, title: String) {
        println("== $n: $title (${activity.javaClass.simpleName}${if (activity.isFinishing) ", finishing" else ""})")
        for (root in roots().reversed()) for (v in views(root)) {
            if (v is RootForTest) nodes(v.semanticsOwner.unmergedRootSemanticsNode).forEach { node ->
                val tag = if (SemanticsActions.SetText in node.config) "[field] " else ""
                textsOf(node).forEach { println("  $tag$it") }
            } else if (v is EditText) println("  [field] ${v.text}") else if (v is TextView && v.text.isNotEmpty()) println("  ${v.text}")
        }
        val name = "%02d-%s.png".format(n, title.replace(Regex("[^A-Za-z0-9]+"), "-").take(40).trim('-'))
        screenshot(File(shots, name))
    }

    private fun screenshot(file: File) {
        val decor = activity.window.decorView
        if (decor.width == 0 || decor.height == 0) { println("  (no screenshot: window not laid out)"); return }
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(activity.window, bmp, { r -> if (r != PixelCopy.SUCCESS) println("  PixelCopy: $r") }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        val canvas = Canvas(bmp)
        for (root in roots().reversed()) if (root !== decor) {  // dialogs and popups on top, placed by their gravity
            val lp = root.layoutParams as WindowManager.LayoutParams
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor((lp.dimAmount * 255).toInt() shl 24)
            val g = Gravity.getAbsoluteGravity(lp.gravity, root.layoutDirection)
            val x = if (g and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL) (bmp.width - root.width) / 2 else lp.x
            val y = when (g and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL -> (bmp.height - root.height) / 2; Gravity.BOTTOM -> bmp.height - root.height - lp.y; else -> lp.y }
            canvas.save(); canvas.translate(x.toFloat(), y.toFloat()); root.draw(canvas); canvas.restore()
        }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  -> $file")
    }
}
