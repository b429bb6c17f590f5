package de.db.dbs.zalbevik.registration

import account.RegistrationViewModel
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import app.di2.signUpOnStandInBackend
import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.zalbevik.navigation.TabScreenTest
import de.db.dbs.zalbevik.navigation.awaitDeviceToken
import de.db.dbs.zalbevik.navigation.cancelLibraryWork
import de.db.dbs.zalbevik.navigation.startLibraryWithWorkManager
import de.db.dbs.zalbevik.navigation.startOnStandInBackend
import de.db.dbs.zalbevik.navigation.stopStandInBackend
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The registration steps as MainNavActivity shows them: each moves on once its job is done, or shows why not. */
@RunWith(RobolectricTestRunner::class)
class RegistrationStepsTest : TabScreenTest() {

    private fun start(step: NavigationScreen) {
        // The stored state must be written before the activity is built, because the activity
        // reads it when it starts to pick its first screen.
        SharedAppPreferences(app).setRegistrationState(step)
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        settle()
    }

    private fun type(field: Int, text: String) {
        // The index counts only the merged nodes that have a SetText action, in tree order, so 0
        // is the first such field. An index past the end throws.
        nodes(true).filter { SemanticsActions.SetText in it.config }[field].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    private fun sendFromThePhoneStep(number: String) {
        // The device token has to be there before the activity starts.
        awaitDeviceToken()
        start(NavigationScreen.PhoneNumberScreen)
        type(0, number)
        click(app.getString(R.string.button_continue))
    }

    @Test
    fun phoneNumberStep_movesOnWhenTheCodeIsSentBeforeTheNextFrame() {
        val server = startOnStandInBackend(app, "5a1b2c3d4e5f6081")
        try {
            sendFromThePhoneStep("1705550181")
            // The backend's reply is taken on the main looper before a frame runs.
            val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
            // Each pass runs the main looper until it is idle, then sleeps for 20 ms so the
            // network thread can answer. After 10 s the loop ends, and the assertion below fails
            // instead of hanging.
            val until = System.currentTimeMillis() + 10_000
            while (viewModel.isBusy && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertTrue(viewModel.isAuthenticated)
            // Lets the screen recompose before its texts are read.
            settle()

            assertTrue(textsOnScreen().toString(), app.getString(R.string.phone_number_code) in textsOnScreen())
        } finally {
            stopStandInBackend(server)
        }
    }

    @Test
    fun oneTimeCodeStep_ofAnAccountsNumberClaimsTheAccountWithTheClaimCode() {
        val server = startOnStandInBackend(app, "5a1b2c3d4e5f6082")
        try {
            awaitDeviceToken()
            // The number gets an account without signing in, so the flow later asks for the claim
            // code.
            signUpOnStandInBackend(server, "+491705550183", signIn = false)
            start(NavigationScreen.PhoneNumberScreen)
            val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
            fun sent() = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/outbox/+491705550183").build()).execute().use { JSONObject(it.body!!.string()).getString("code") }
            fun send(text: String) { type(0, text); click(app.getString(R.string.button_continue)); settleUntil { !viewModel.isBusy } }
            send("1705550183")
            val smsCode = sent()
            send(smsCode)
            // The claim code step: the claim code comes as the step opens.
            settleUntil(5_000) { sent() != smsCode }
            send(sent())

            assertNull(viewModel.lastError)
            // The stored state has moved on to the bottom navigation, which shows that the
            // registration is finished.
            assertEquals("ZalbevikBottomNavigation", SharedAppPreferences(app).preferences.getString("REGISTRATION_STATE", null))
        } finally {
            stopStandInBackend(server)
        }
    }

    @Test
    fun oneTimeCodeStep_keyboardsNextWithAnIncompleteCodeSendsNothing() {
        val server = startOnStandInBackend(app, "5a1b2c3d4e5f61a1")
        try {
            sendFromThePhoneStep("1705551001")
            val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
            // Waits for the SMS code request to end, so the code step is showing.
            settleUntil { !viewModel.isBusy }
            settle()
            type(0, "123")
            // Starts the keyboard's IME action directly. single() fails unless exactly one node
            // offers that action.
            nodes(true).single { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
            settleUntil { !viewModel.isBusy }

            // No error and the code step still showing mean the three digits were never sent.
            assertNull(viewModel.lastError)
            assertTrue(textsOnScreen().toString(), app.getString(R.string.phone_number_code) in textsOnScreen())
        } finally {
            stopStandInBackend(server)
        }
    }

    @Test
    fun profileStep_showsWhyTheProfileIsRefused() {
        startLibraryWithWorkManager(app)
        try {
            start(NavigationScreen.ProfileScreen)
            // The third text field gets an address that the assertions below expect to be refused.
            type(2, "grace@example")
            // The terms are left unchecked; the step's button checks the profile.
            click(app.getString(R.string.button_continue))
            settle()

            val texts = textsOnScreen()
            assertTrue(texts.toString(), app.getString(R.string.validation_email_invalid_message) in texts)
            assertTrue(texts.toString(), app.getString(R.string.validation_terms_unchecked_message) in texts)
        } finally {
            // Cancels the library's work and clears Koin's global context, which
            // startLibraryWithWorkManager set up.
            cancelLibraryWork()
            stopKoin()
        }
    }
}
