/*
 * PermissionContentLambda is hosted in a bare ComponentActivity under an empty compose rule. Each
 * test starts from the fully granted device of giveRequiredPermissions and withdraws one
 * permission. It checks the prompt for that permission, clicks the request button and reads the
 * intent Robolectric recorded as the next started activity. It then restores the permission and
 * pauses and resumes the activity so the check runs again. The granted counter records callback
 * runs.
 */
package de.db.dbs.zalbevik.common.composable.component.permission

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The permission check: its content shows only once every permission is given; a missing one is
 * asked for (a settings entry by its settings screen, a runtime permission not to be asked again by
 * the app's settings page), and on the resume after it was given the content shows and the
 * callback runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionCheckTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The three permission types checked; the battery test and the location test each withdraw one
     * of these.
     */
    private val permissions = listOf(PermissionType.GPS, PermissionType.IGNORE_BATTERY_OPTIMIZATIONS, PermissionType.LOCATION)
    /**
     * Incremented by the callback; the tests assert only that it has moved past zero after the
     * grant, not how often it ran.
     */
    private var granted = 0

    @Before
    fun setUp() = giveRequiredPermissions(app)

    /**
     * setContent runs after setup has brought the activity to resumed; waitForIdle lets the first
     * composition settle before any assertion.
     */
    private fun show() = Robolectric.buildActivity(ComponentActivity::class.java).setup().also {
        it.get().setContent { PermissionContentLambda(permissions, { granted++ }) { Text("Eingecheckt") } }
        rule.waitForIdle()
    }

    @Test
    fun aMissingSettingsEntryOpensItsSettings_andTheContentShowsOnceGiven() {
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIgnoringBatteryOptimizations(app.packageName, false)
        val activity = show()
        rule.onNodeWithText("Eingecheckt").assertDoesNotExist()
        rule.onNodeWithText(app.getString(de.db.dbs.zalbevik.R.string.permission_journey_battery)).assertExists()
        assertEquals(0, granted)

        rule.onNodeWithText(app.getString(de.db.dbs.zalbevik.R.string.permission_request_button)).performClick()
        rule.waitForIdle()
        // nextStartedActivity takes the earliest intent the shadow application recorded, here the
        // one the button started.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(app).nextStartedActivity.action)

        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIgnoringBatteryOptimizations(app.packageName, true)
        // The pause and resume pair makes the check run again, as when a user comes back from the
        // settings screen.
        activity.pause().resume()
        rule.waitForIdle()
        rule.onNodeWithText("Eingecheckt").assertExists()
        assertTrue(granted > 0)
    }

    @Test
    fun aDeniedRuntimePermissionOpensTheAppSettings_andTheContentShowsOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = show()
        rule.onNodeWithText(app.getString(de.db.dbs.zalbevik.R.string.permission_journey_location)).assertExists()

        // Never asked before, the permission shows no rationale: the app's own settings page opens.
        rule.onNodeWithText(app.getString(de.db.dbs.zalbevik.R.string.permission_request_button)).performClick()
        rule.waitForIdle()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent names this app through a package: URI.
        assertEquals("package:" + app.packageName, settings.dataString)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.pause().resume()
        rule.waitForIdle()
        rule.onNodeWithText("Eingecheckt").assertExists()
        assertTrue(granted > 0)
    }
}
