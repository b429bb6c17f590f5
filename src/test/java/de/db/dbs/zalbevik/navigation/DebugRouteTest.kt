package de.db.dbs.zalbevik.navigation

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.isToggleable
import androidx.test.core.app.ApplicationProvider
import app.di3.KoinContext
import app.storage2.ProfileStore
import de.db.dbs.traviolib.internal.remote.device.dto.AuthDto
import location.MutableToggle
import location.Toggle
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.OffsetDateTime

/** The debug route shows the stored ids, and its controls run the view model's actions in the library. */
@RunWith(RobolectricTestRunner::class)
class DebugRouteTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val geofence = MutableToggle()

    @Before
    fun setUp() {
        // As in MainTabsTest: the library starts again with the blank key.
        startLibraryWithWorkManager(app)
        // The library's own Koin: its geofence switch is one the test can read.
        KoinContext.koin.loadModules(listOf(module { single<Toggle> { geofence } }), allowOverride = true)
        val now = OffsetDateTime.now()
        // A registered device: the library holds a device token and a session.
        val store = KoinContext.koin.get<ProfileStore>()
        store.setDeviceToken("device-token")
        store.setSessionJwts(AuthDto(now, "device-42", "user-7", "journey-jwt", "session-jwt", false, false, now.plusHours(1), now.plusHours(1), emptyList()))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DebugComponent() }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun showsTheIds_andTheSwitchTurnsTheGeofenceOff() {
        rule.onNodeWithText("user-7", substring = true).assertExists()
        rule.onNodeWithText("device-42", substring = true).assertExists()
        rule.onNode(isToggleable()).performClick()
        assertFalse(geofence.enabled)
    }
}
