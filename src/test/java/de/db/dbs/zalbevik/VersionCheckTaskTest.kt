/*
 * Fake data sources are registered in Koin, a MainViewModel is created over them, and its
 * loadingState is read once the main looper has idled. Both fakes throw, so the outcome turns on
 * how the version-check exception is classified. Koin must be started before the view model is
 * created and stopped after each test.
 */
package de.db.dbs.zalbevik

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.ApplicationConfigDataSource
import app.core.VersionCheckDataSource
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.zalbevik.service.model.ApplicationConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The version check that MainViewModel starts: loadingState is false only for APP_VERSION_OUTDATED. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VersionCheckTaskTest {

    @After
    fun tearDown() {
        // startKoin refuses a second global start, so each test's Koin has to be stopped before
        // the next test begins.
        stopKoin()
    }

    /**
     * Returns loadingState after the version check has thrown fails; the config fetch throws as
     * well, so neither source ever yields a value.
     */
    private fun versionOkAfterCheckThat(fails: Exception): Boolean? {
        val versionCheck = object : VersionCheckDataSource {
            override suspend fun isVersionSupported(): Boolean = throw fails
        }
        val configSource = object : ApplicationConfigDataSource {
            override suspend fun fetchApplicationConfig(): ApplicationConfig = throw IllegalStateException("offline")
        }
        // Registered before MainViewModel is constructed, so the view model can resolve both
        // sources.
        startKoin {
            modules(module {
                single<VersionCheckDataSource> { versionCheck }
                single<ApplicationConfigDataSource> { configSource }
            })
        }
        val viewModel = MainViewModel(ApplicationProvider.getApplicationContext<Application>())
        // Idling the main looper lets the work the view model posted there run before the value is
        // read.
        ShadowLooper.idleMainLooper()
        return viewModel.loadingState.value
    }

    /**
     * Only the error code varies; the cause and the other arguments are fixed.
     */
    private fun zalbevikError(code: String) =
        ZalbevikError(RuntimeException("http 426"), "VersionCheck", code, "", "", true)

    @Test
    fun outdatedVersionError_marksTheVersionNotOk() {
        assertEquals(false, versionOkAfterCheckThat(zalbevikError("APP_VERSION_OUTDATED")))
    }

    @Test
    fun otherFailure_keepsTheVersionOk() {
        assertEquals(true, versionOkAfterCheckThat(zalbevikError("NETWORK_ERROR")))
    }
}
