/*
 * Runs the real KoinBootstrap.start with the Robolectric application and then resolves definitions
 * from the global Koin. It checks the concrete classes bound to AppPreferences and ErrorMapper,
 * and that AccountResetter's appPreferences holds SharedAppPreferences. stopKoin runs after each
 * test because the global context stays started, and starting it again would throw.
 */
package app.startup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.AccountResetter
import app.errors.ErrorMapper
import app.errors.ZalbevikErrorMapper
import app.storage3.AppPreferences
import app.storage3.SharedAppPreferences
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import travel.mapping.JourneyMapper

/** KoinBootstrap.start starts the app's modules: the injected types resolve to the program's classes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KoinBootstrapTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start_resolvesTheAppDefinitions() {
        KoinBootstrap.start(ApplicationProvider.getApplicationContext<Application>())
        val koin = GlobalContext.get()
        assertTrue(koin.get<AppPreferences>() is SharedAppPreferences)
        assertTrue(koin.get<ErrorMapper>() is ZalbevikErrorMapper)
        // Only resolved: the check is that the JourneyMapper definition can be built without
        // throwing.
        koin.get<JourneyMapper>()
        assertTrue(koin.get<AccountResetter>().appPreferences.value is SharedAppPreferences)
    }
}
