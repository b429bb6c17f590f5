/*
 * Goes through the more tab of the main tabs as a signed-up user against a local backend server,
 * covering the contact form's empty-field errors, its sent confirmation and the greeting. Each
 * test starts the server and signs up in setUp, which tearDown stops again. Screens are read
 * through textsOnScreen, fields are filled by invoking their SetText semantics action, and each
 * step is followed by settle or settleUntil before the next lookup.
 */
package de.db.dbs.zalbevik.navigation

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.edit
import app.core.routeDataStore
import app.di2.signUpOnStandInBackend
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The more tab as a signed-up user goes through it on the stand-in backend: its greeting and contact form.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsMoreTest : TabScreenTest(mergedTexts = true) {
    /**
     * Assigned anew in each setUp and passed to stopStandInBackend in tearDown.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startOnStandInBackend(app, "5a1c")
        signUpOnStandInBackend(server, "+491704444461")
    }

    @After
    fun tearDown() = stopStandInBackend(server)

    /**
     * Waits for the tab label before clicking it, then for the message row, so every caller starts
     * on a fully shown more tab.
     */
    private fun openMoreTab() {
        activity = openMainTabs(app)
        settleUntil { app.getString(R.string.titleMore) in textsOnScreen() }
        click(app.getString(R.string.titleMore))
        settleUntil { app.getString(R.string.more_message) in textsOnScreen() }
    }

    /**
     * Finds the first node that both shows the label and accepts SetText, and sets its text
     * directly rather than through key events. It throws if no such node exists or the action is
     * null.
     */
    private fun type(label: String, text: String) =
        nodes().first { label in texts(it) && SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    @Test
    fun contactForm_marksTheEmptyFields_andConfirmsTheSentReport() {
        openMoreTab()
        click(app.getString(R.string.more_message))
        settleUntil { app.getString(R.string.main_send) in textsOnScreen() }
        // Sends with both fields still empty, which must bring up the empty-field error.
        click(app.getString(R.string.main_send))
        settleUntil { app.getString(R.string.text_field_empty_error) in textsOnScreen() }
        // The assertion's message is the list of shown texts, so a failed wait reports what the
        // screen showed instead.
        assertTrue(textsOnScreen().toString(), app.getString(R.string.text_field_empty_error) in textsOnScreen())

        type(app.getString(R.string.incident_topic), "Fahrkarte")
        // Settling between the two fields lets the first value be composed before the second field
        // is searched.
        settle()
        type(app.getString(R.string.main_incident_message), "Der Preis war zu hoch.")
        settle()
        click(app.getString(R.string.main_send))
        settleUntil { app.getString(R.string.main_incident_sent) in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), app.getString(R.string.main_incident_sent) in textsOnScreen())
    }

    @Test
    fun moreTab_greetsTheUserByName() {
        openMoreTab()
        settleUntil { "Hallo Ada" in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), "Hallo Ada" in textsOnScreen())
    }
}
