package de.db.dbs.zalbevik

import androidx.compose.ui.test.hasText
import app.di2.signUpOnStandInBackend
import app.di3.KoinContext
import app.keyvalue.sync.DeviceService2
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import de.db.dbs.zalbevik.navigation.ComposeScreenTest
import de.db.dbs.zalbevik.navigation.awaitDeviceToken
import de.db.dbs.zalbevik.navigation.openMainTabs
import de.db.dbs.zalbevik.navigation.startOnStandInBackend
import de.db.dbs.zalbevik.navigation.stopStandInBackend
import java.util.Properties
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import stubs.backend.BackendServer

/** The app's blocking states over the main tabs: an outdated app version and the backend's maintenance mode. */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AppStateDialogsTest : ComposeScreenTest() {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startOnStandInBackend(app, "5a2e3f")
        signUpOnStandInBackend(server, "+491704444471")
        giveRequiredPermissions(app)
    }

    @After
    fun tearDown() = stopStandInBackend(server)

    private fun setting(key: String, value: String) {
        ReflectionHelpers.getField<Properties>(server, "settings").setProperty(key, value)
    }

    /** The backend accepts no app older than 9.0.0: MainViewModel's version check leads to the outdated-app dialog. */
    @Test
    fun outdatedApp_showsTheOutdatedDialog() {
        setting("minAppVersion", "9.0.0")
        awaitDeviceToken()
        openMainTabs(app)
        rule.waitUntilAtLeastOneExists(hasText(app.getString(R.string.app_outdated_title)), 20_000)
    }

    /** The backend's APP_DISABLED key: the library's maintenance mode shows its message over the tabs. */
    @Test
    fun maintenanceMode_showsItsMessage() {
        setting("kv.APP_DISABLED", "true")
        awaitDeviceToken()
        openMainTabs(app)
        // The library's key-value sync (as at its start) fetches the key values anew.
        thread { runBlocking { KoinContext.koin.get<DeviceService2>().syncKeyValues() } }
        rule.waitUntilAtLeastOneExists(hasText(app.getString(R.string.soon_text)), 20_000)
    }
}
