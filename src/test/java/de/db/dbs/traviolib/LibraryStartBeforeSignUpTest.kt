/*
 * Tests the library's start with a blank key on a fresh device and its reset, with the SDK service
 * already started by SdkProcess against a BackendServer. tearDown disconnects and destroys the
 * service, then nulls the static fields so the next test starts from a blank state.
 * startAndTakeResetSignal starts the library and collects the first appResetFlow value on a
 * separate thread. It waits for the device token, runs the optional action, and then waits for the
 * collector to finish.
 */
package de.db.dbs.traviolib

import android.app.Application
import android.content.ComponentName
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.checkin2.VibeSessionManager
import app.di2.signUpOnStandInBackend
import app.di3.KoinContext
import app.storage2.ProfileStore
import auth.AuthService
import com.cyletec.model.api.VibeApiObserver
import com.cyletec.model.api.VibeState
import com.cyletec.service.VibeService
import com.cyletec.vibe.SdkProcess
import com.cyletec.vibe.VibeSdk
import de.db.dbs.zalbevik.navigation.startLibraryWithBlankKey
import de.db.dbs.zalbevik.navigation.stopStandInBackend
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import java.nio.file.Path
import kotlin.concurrent.thread

/**
 * The library's start on a new device and its reset, with the SDK running as the app's process starts it (as in
 * ZalbevikLibSdkJobsTest), against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryStartBeforeSignUpTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    private lateinit var service: ServiceController<VibeService>

    @Before
    fun setUp() {
        // Port 0 lets the server pick a free port; the stub responses come from the given data
        // folder.
        server = BackendServer.start(0, Path.of("stubs/backend/data"))
        service = SdkProcess.start(app, server, "5a1b2c3d4e5f6082")
    }

    @After
    fun tearDown() {
        // Every bound connection is told the service disconnected before the service is destroyed,
        // so the client side sees the SDK go away.
        shadowOf(app).boundServiceConnections.forEach { it.onServiceDisconnected(ComponentName(app, VibeService::class.java)) }
        service.destroy()
        // Reflection clears these static singletons; without this, the next test would reuse this
        // test's SDK instance, base URL and initializer.
        listOf(VibeSdk::class.java to "instance", VibeService::class.java to "apiBaseUrl", AppInitializer::class.java to "sInstance")
            .forEach { (owner, name) -> owner.getDeclaredField(name).apply { isAccessible = true }.set(null, null) }
        (VibeSdk::class.java.getDeclaredField("STATE_SUBJECT").apply { isAccessible = true }.get(null) as BehaviorSubject<Any>)
            .onNext(VibeState.INITIALIZING)
        // Removes the session manager's observer, so that it does not receive states produced
        // during the next test.
        VibeSdk.removeVibeStateObserver(KoinContext.koin.get<VibeSessionManager>().stateObserver.value as VibeApiObserver<VibeState>)
        // Clears any RxJava scheduler or error hooks installed during the test.
        RxJavaPlugins.reset()
        stopStandInBackend(server)
    }

    private fun awaitUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        // The main looper is idled on each pass, so work the library or SDK posts to the main
        // thread runs while this thread waits.
        while (!done() && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue("timed out", done())
    }

    /** The library started with the blank key, the app's reset signal taken within [seconds] (null if none came). */
    private fun startAndTakeResetSignal(seconds: Long, action: () -> Unit = {}): String? {
        startLibraryWithBlankKey(app)
        var signal: String? = null
        // The collector runs on its own thread because runBlocking here would stop the main looper
        // from being idled; signal stays null if no value arrives within the timeout.
        val collector = thread { runBlocking { signal = withTimeoutOrNull(seconds * 1000) { ZalbevikLib.getInstance().appResetFlow.first() } } }
        // deviceToken throws until the device is registered, so a successful read means
        // registration is done.
        awaitUntil { runCatching { KoinContext.koin.get<ProfileStore>().deviceToken }.isSuccess }
        action()
        // The collector ends on the first reset signal or at its timeout, so this waits at most
        // about that many seconds.
        awaitUntil { !collector.isAlive }
        return signal
    }

    @Test
    fun newDevice_isNotResetByItsOwnStart() {
        // Ten seconds with no reset signal shows that the device's own first start does not reset
        // it.
        assertEquals(null, startAndTakeResetSignal(10))
        assertTrue(runCatching { KoinContext.koin.get<ProfileStore>().deviceToken }.isSuccess)
    }

    @Test
    fun reset_leavesNoSessionOfTheSignedUpAccount() {
        // The action runs after registration, so the reset applies to an account that was just
        // signed up.
        val signal = startAndTakeResetSignal(20) {
            signUpOnStandInBackend(server, "+491705550183")
            ZalbevikLib.getInstance().triggerAppReset()
        }
        assertEquals("", signal)

        // As on a new install: no session until this device signs up again.
        var session: Result<Any>? = null
        // getAuth runs off the main thread, and its outcome is captured as a Result so that a
        // thrown exception becomes a failure value.
        val call = thread { session = runCatching { runBlocking { KoinContext.koin.get<AuthService>().getAuth() } } }
        awaitUntil { !call.isAlive }
        // The Result's text is the failure message, so an unexpected success shows what came back.
        assertTrue(session.toString(), session!!.isFailure)
    }
}
