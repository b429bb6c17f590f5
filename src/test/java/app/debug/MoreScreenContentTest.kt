/*
 * Renders the More screen by building MoreScreenContent and calling renderMoreScreen inside
 * setContent. It is given a profile state, one lambda per row that records a tag, a count state
 * and the application. Clicks on ordinary rows are checked through the recorded tags. The legal
 * rows instead start an activity whose data is the page address, read back through Robolectric's
 * shadow of the application.
 */
package app.debug

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.theme2.AppFlavor
import de.db.dbs.traviolib.api.v1.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The "More" menu greets the user by name; its rows open the profile, the usage area (this flavor) and the legal pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoreScreenContentTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun rows_openTheirTargets() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val clicks = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Tags are recorded in click order, so the exact list below also shows that no other
            // row fired.
            MoreScreenContent(
                mutableStateOf(UserProfile(email = "grace@example.org", firstName = "Grace", lastName = "Hopper")), { clicks += "profile" }, { clicks += "contact" },
                { clicks += "news" }, { clicks += "usage" }, { clicks += "tutorial" }, { clicks += "login" },
                mutableStateOf(2), app,
            ).renderMoreScreen()
        }

        rule.onNodeWithText("Hallo Grace").assertExists()
        rule.onNodeWithText("Mein Profil").performClick()
        // The row title embeds the flavor's app name, or a fixed phrase when TICKIN has none, so
        // the lookup matches either case; performScrollTo brings the row into view before the
        // click.
        rule.onNodeWithText("Wo gilt ${AppFlavor.TICKIN.appName ?: "diese App"}?").performScrollTo().performClick()
        assertEquals(listOf("profile", "usage"), clicks)

        rule.onNodeWithText("Nutzungsbedingungen").performScrollTo().performClick()
        // nextStartedActivity returns and removes the next started intent, so each legal row is
        // checked right after its own click.
        assertEquals("https://legal.example/agb.html", shadowOf(app).nextStartedActivity.dataString)
        rule.onNodeWithText("Impressum").performScrollTo().performClick()
        assertEquals("https://legal.example/impressum.html", shadowOf(app).nextStartedActivity.dataString)
    }
}
