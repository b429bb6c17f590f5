/*
 * Drives MainNavActivity under Robolectric after writing a registration state into
 * SharedAppPreferences, then checks which step's texts show, what RegistrationViewModel holds, and
 * what was stored or queued. start() builds the activity, type() fills the first settable text
 * node, and send()/sendNumber() type, press continue and wait until the view model is no longer
 * busy. Tests that need a backend start a local BackendServer, read one-time codes from its outbox
 * and stop it in finally. Every test restarts the library in setUp, and Koin is stopped in
 * tearDown.
 */
package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import app.storage3.SharedAppPreferences
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.registration.survey.SurveyAnswerPresentation
import de.db.dbs.zalbevik.registration.survey.SurveyQuestionPresentation
import item.SurveyItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.channels.Channel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import stubs.backend.BackendServer
import java.nio.file.Path

/**
 * MainNavActivity's navigation host starts the registration graph at the stored registration
 * state: the tutorial sheet on a fresh install, the stored step otherwise; the claim and survey steps run their jobs.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationGraphTest : TabScreenTest() {

    @Before
    fun setUp() {
        // The library refused the key ApplicationController decodes with its placeholder XOR key, and
        // RegistrationViewModel's Koin graph needs its config: it starts again with the blank key.
        startLibraryWithWorkManager(app)
    }

    @After
    fun tearDown() {
        // Stopping Koin after each test lets the next test's startLibraryWithWorkManager begin
        // without a leftover global context.
        stopKoin()
    }

    private fun start() {
        // The theme is set on the activity instance before setup() drives it through create, start
        // and resume, so the content is created under the app theme.
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        // Reading texts before composition and navigation to the stored step have finished would
        // see an empty or partial screen.
        settle()
    }

    private fun type(text: String) {
        // The first node offering SetText is taken as the step's input field. Its semantics action
        // sets the text directly instead of sending key events.
        val node = nodes(true).first { SemanticsActions.SetText in it.config }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    @Test
    fun claimStep_refusesANumberThatIsNoMobileNumber() {
        // A stored state written before start() makes the graph open at the claim step instead of
        // the tutorial.
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ClaimPhoneNumberScreen)
        start()
        assertTrue(textsOnScreen().toString(), app.getString(R.string.registration_claim_headline) in textsOnScreen())

        // Three digits are too short for a mobile number. The test expects the view model to flag
        // it and not to be busy, and the invalid-number text to show.
        type("123")
        tapTab(app.getString(R.string.button_continue))

        val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
        assertTrue(viewModel.isPhoneNumberInvalid)
        assertFalse(viewModel.isBusy)
        assertTrue(textsOnScreen().toString(), app.getString(R.string.registration_phone_number_invalid) in textsOnScreen())
    }

    @Test
    fun claimStep_sendsTheNumberAndOpensTheClaimCode() {
        // The server's base URL goes into the zalbevik.backend system property, which the finally
        // block clears again.
        val server = BackendServer.start(0, Path.of("stubs/backend/data"))
        System.setProperty("zalbevik.backend", server.baseUrl())
        try {
            // Order matters here: the ANDROID_ID is written first, then the library restarts with
            // the blank key, then awaitDeviceToken waits before any request is made.
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071")
            startLibraryWithBlankKey(app)
            awaitDeviceToken()
            // The account to claim: signed up with this number on another device.
            val http = OkHttpClient()
            // call posts JSON to the server and returns the body as a string. When device is given
            // it goes into the X-Zalbevik-Device header, and use closes the response.
            fun call(path: String, body: String, device: String? = null) = http.newCall(Request.Builder().url(server.baseUrl() + path)
                .post(body.toRequestBody("application/json".toMediaType())).apply { if (device != null) header("X-Zalbevik-Device", device) }.build())
                .execute().use { it.body!!.string() }
            // The deviceJwt from this unauthenticated registration signs the next three calls.
            // Those calls attach the number, verify it with the code from the outbox and create
            // the user, so the number already belongs to an account when the app sends it.
            val device = JSONObject(call("/device-nojwt/v1/devices", "{}")).getString("deviceJwt")
            call("/device/v1/devices", """{"phoneNumber":"+491707777777"}""", device)
            val code = sentCode(server, "+491707777777")
            call("/device/v1/devices/phone-number-verifications", """{"oneTimePassword":"$code"}""", device)
            call("/device/v2/users/init", """{"email":"ada@example.org","firstName":"Ada","lastName":"Lovelace"}""", device)
            SharedAppPreferences(app).setRegistrationState(NavigationScreen.ClaimPhoneNumberScreen)
            start()

            // The number is typed without the country prefix that the account above was created
            // with.
            type("1707777777")
            tapTab(app.getString(R.string.button_continue))
            val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
            // This polls at most 200 rounds of 20 ms, about 4 s of wall time, settling the main
            // looper in each round so the request's result can land. Once isBusy is false, the
            // remaining rounds do nothing.
            repeat(200) { if (viewModel.isBusy) { Thread.sleep(20); settle() } }
            settle()

            assertEquals(null, viewModel.lastError)
            assertTrue(textsOnScreen().toString(), app.getString(R.string.phone_number_code) in textsOnScreen())
            // Back from the claim code: the claim screen stays, for another number.
            tapTab(app.getString(R.string.registration_back))
            // Going back from the code step leaves the view model unauthenticated, so the claim
            // was not completed.
            assertFalse(viewModel.isAuthenticated)
            assertTrue(textsOnScreen().toString(), app.getString(R.string.registration_claim_headline) in textsOnScreen())
        } finally {
            System.clearProperty("zalbevik.backend")
            server.stop()
        }
    }

    /** Opens the phone step (the device known to the backend) and sends [number]; the step's view model. */
    private fun openPhoneStep(): RegistrationViewModel {
        // The device token is awaited before the activity starts, so the phone step can send with
        // a known device.
        awaitDeviceToken()
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.PhoneNumberScreen)
        start()
        return ViewModelProvider(activity)[RegistrationViewModel::class.java]
    }

    /**
     * Returns the view model only after sendNumber has checked that the number went out without
     * error.
     */
    private fun openPhoneStepAndSend(number: String) = openPhoneStep().also { sendNumber(it, number) }

    /** Types [text] into the step's field and sends it with "Weiter"; returns once the request is done. */
    private fun send(viewModel: RegistrationViewModel, text: String) {
        type(text)
        click(app.getString(R.string.button_continue))
        // settleUntil waits for the request to end. The extra settle lets the screen redraw for
        // the request's result.
        settleUntil { !viewModel.isBusy }
        settle()
    }

    private fun sendNumber(viewModel: RegistrationViewModel, number: String) {
        send(viewModel, number)
        // A non-null lastError means the backend or the view model rejected the number, and every
        // caller relies on a clean send.
        assertEquals(null, viewModel.lastError)
    }

    /** The one-time code the stand-in backend sent to [number]. */
    private fun sentCode(server: BackendServer, number: String) =
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/outbox/$number").build()).execute().use { JSONObject(it.body!!.string()).getString("code") }

    @Test
    fun phoneStep_reachedAgainByBack_opensTheCodeStepForANewNumber() {
        // Each backend test passes its own id string to startOnStandInBackend.
        val server = startOnStandInBackend(app, "5a1b2c3d4e5f6073")
        try {
            val viewModel = openPhoneStepAndSend("1705550301")
            assertTrue(textsOnScreen().toString(), app.getString(R.string.onetimecode_resend) in textsOnScreen())

            // System back to the phone step; a new number's code opens the code step again.
            activity.onBackPressed(); settle()
            assertTrue(textsOnScreen().toString(), app.getString(R.string.registration_phone_number_headline) in textsOnScreen())
            // A different number from the first one must still open the code step again.
            sendNumber(viewModel, "1705550302")
            assertTrue(textsOnScreen().toString(), app.getString(R.string.onetimecode_resend) in textsOnScreen())
            // The phone headline being gone shows that the code step replaced the phone step on
            // screen, rather than both showing.
            assertFalse(textsOnScreen().toString(), app.getString(R.string.registration_phone_number_headline) in textsOnScreen())
        } finally {
            stopStandInBackend(server)
        }
    }

    @Test
    fun codeStep_offersTheResendAfterAMinute() {
        val server = startOnStandInBackend(app, "5a1b2c3d4e5f6077")
        try {
            openPhoneStepAndSend("1705550303")
            val resend = app.getString(R.string.onetimecode_resend)
            // Resend counts as offered when the first node carrying the resend text has no
            // Disabled semantics.
            fun resendOffered() = SemanticsProperties.Disabled !in nodes(true).first { resend in texts(it) }.config
            assertFalse(resendOffered())

            // Advancing the main looper's clock by 60 s runs the countdown out without waiting in
            // real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); settle()
            assertTrue(resendOffered())
            tapTab(resend)
            // Resending leads back to the phone step.
            assertTrue(textsOnScreen().toString(), app.getString(R.string.registration_phone_number_headline) in textsOnScreen())
        } finally {
            stopStandInBackend(server)
        }
    }

    @Test
    fun wrongSmsCode_keepsTheCodeStepAndTheRightCodeGoesOn() {
        val server = startOnStandInBackend(app, "5a1b2c3d4e5f6075")
        try {
            awaitDeviceToken()
            // A fresh install: the graph starts at the tutorial sheet; its pages and the permission step (asking once) lead
            // to the method step, which stores itself.
            start()
            // Per finishingTheTutorial, three continue taps leave the tutorial for the permission
            // step. The two further taps pass the permission step and reach the method choice.
            repeat(5) { tapTab(app.getString(R.string.button_continue)) }
            tapTab(app.getString(R.string.registration_method_phone))
            val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
            send(viewModel, "1705550231")
            // The outbox is looked up with the +49 prefix, although only the national part was
            // typed.
            val code = sentCode(server, "+491705550231")

            // The first error redraws the graph at the stored step.
            send(viewModel, "000000")
            assertTrue(textsOnScreen().toString(), textsOnScreen().any { "ONE_TIME_PASSWORD_INVALID" in it })
            assertTrue(textsOnScreen().toString(), app.getString(R.string.phone_number_code) in textsOnScreen())

            // The real code must still work after the error, open the profile step (first name)
            // and clear the error text.
            send(viewModel, code)
            assertTrue(textsOnScreen().toString(), app.getString(R.string.registration_first_name) in textsOnScreen())
            assertFalse(textsOnScreen().toString(), textsOnScreen().any { "ONE_TIME_PASSWORD_INVALID" in it })
        } finally {
            stopStandInBackend(server)
        }
    }

    @Test
    fun wrongNumberLeftStanding_aValidNumberAndTheRightCodeReachTheProfile() {
        val server = startOnStandInBackend(app, "5a1b2c3d4e5f6079")
        try {
            val viewModel = openPhoneStep()
            // The wrong number's message is left standing (OK not tapped) while a valid number is sent.
            send(viewModel, "12")
            assertTrue(textsOnScreen().toString(), textsOnScreen().any { "LCL_WRONG_NUMBER" in it })
            // The message is not dismissed before this send, so a standing error must not block
            // the next number.
            send(viewModel, "1705550304")

            send(viewModel, sentCode(server, "+491705550304"))
            assertTrue(textsOnScreen().toString(), app.getString(R.string.registration_first_name) in textsOnScreen())
        } finally {
            stopStandInBackend(server)
        }
    }

    @Test
    fun surveyStep_sendsTheChosenAnswerAndLeavesTheRegistration() {
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.SurveyScreen)
        start()
        val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
        val yes = SurveyAnswerPresentation(SurveyItem("yes", "Ja"))
        // Questions are set straight on the view model's state, so no backend is needed; settle
        // then draws them.
        viewModel.surveyQuestions.value = listOf(
            SurveyQuestionPresentation(SurveyItem("commute", "Pendeln Sie?"), answers = listOf(yes, SurveyAnswerPresentation(SurveyItem("no", "Nein")))),
        )
        settle()

        tapTab("Ja")
        // The tap has to reach the presentation object itself, so isSelected is read on the same
        // instance that was handed in.
        assertTrue(yes.isSelected.value)
        tapTab(app.getString(R.string.button_continue))

        // Exactly one work info under the unique name UploadSurveyWorker shows that the answer was
        // queued once. get() blocks on the future.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("UploadSurveyWorker").get().size)
        // The answer text being gone means the survey step was left.
        assertFalse(textsOnScreen().toString(), "Ja" in textsOnScreen())
    }

    @Test
    fun freshInstall_startsAtTheTutorialSheet() {
        start()
        val texts = textsOnScreen()
        assertTrue(texts.toString(), app.getString(R.string.tutorial_page1_title) in texts)
    }

    @Test
    fun paymentStep_laterOpensTheApp() {
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.PaymentScreen)
        start()
        tapTab(app.getString(R.string.payment_skip))
        // The route tab's title shows only once the main tabs are open.
        assertTrue(textsOnScreen().toString(), app.getString(R.string.titleRoute) in textsOnScreen())
    }

    @Test
    fun oneTimeCodeStep_takesOverTheCodeFromTheSms() {
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.OneTimeCodeScreen)
        start()
        // This broadcast takes the shape of the SMS Retriever API's result: action, Status(0) as
        // success, and the message text.
        app.sendBroadcast(android.content.Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", com.google.android.gms.common.api.Status(0))
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "Ihr Code: 482913"))
        // Three settles give the receiver, the view model and the screen time to take the code in
        // turn.
        repeat(3) { settle() }
        val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
        // The six digits are taken out of the message text.
        assertEquals("482913", viewModel.oneTimeCode)
        assertEquals(claim.flow.ClaimStep.NONE, viewModel.codeState)
    }

    @Test
    fun storedStep_startsThere() {
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.PhoneNumberScreen)
        start()
        val texts = textsOnScreen()
        assertTrue(texts.toString(), app.getString(R.string.registration_phone_number_headline) in texts)
    }

    @Test
    fun finishingTheTutorial_opensAndStoresThePermissionStep() {
        start()
        // Three continue taps move through the three tutorial pages.
        repeat(3) { tapTab(app.getString(R.string.button_continue)) }

        val texts = textsOnScreen()
        assertTrue(texts.toString(), app.getString(R.string.onboarding_permissions_headline) in texts)
        assertFalse(texts.toString(), app.getString(R.string.tutorial_page3_title) in texts)
        // The permission step writes its own name under REGISTRATION_STATE.
        assertEquals("OnboardingScreenPermissions", SharedAppPreferences(app).preferences.getString("REGISTRATION_STATE", null))
    }

    @Test
    fun appReset_clearsTheRegistrationAndReturnsToTheTutorial() {
        // A step that does not move on from the flags set below (the profile step moves on once registered).
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.PhoneNumberScreen)
        start()
        val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
        // The flags are set directly so the reset has something to clear.
        viewModel.isRegistered = true
        viewModel.isAccountClaimable = true
        viewModel.oneTimeCode = "123456"

        reset(viewModel)
        val prefs = SharedAppPreferences(app).preferences

        assertFalse(viewModel.isRegistered)
        assertFalse(viewModel.isAccountClaimable)
        assertEquals("", viewModel.oneTimeCode)
        // The stored state goes back to the tutorial, so a restart would also begin there.
        assertEquals("TutorialBottomSheet", prefs.getString("REGISTRATION_STATE", null))
        assertTrue(textsOnScreen().toString(), app.getString(R.string.tutorial_page1_title) in textsOnScreen())
    }

    /** Sends the library's reset and waits until the app has taken it (the one-time code is cleared). */
    private fun reset(viewModel: RegistrationViewModel) {
        // The library's reset channel (triggerAppReset sends on it after the SDK's reset, which
        // waits for an Axon SDK this test has not started) takes the reset id to appResetFlow.
        val lib = ZalbevikLib.getInstance()
        // The private field appResetChannel is read by reflection; the cast to Channel<String> is
        // unchecked.
        val channel = lib.javaClass.getDeclaredField("appResetChannel").apply { isAccessible = true }.get(lib) as Channel<String>
        // trySend does not suspend, and a failed send ends the test here instead of leaving the
        // loop below to time out.
        assertTrue(channel.trySend("").isSuccess)
        // Each of the up to 250 rounds runs only while oneTimeCode is non-empty: it sleeps 20 ms
        // and advances the looper by 50 ms. That caps the wait at about 5 s of wall time, and a
        // code that is already empty makes every round a no-op.
        repeat(250) {
            if (viewModel.oneTimeCode.isNotEmpty()) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
        }
        settle()
    }

    @Test
    fun appReset_dropsTheScreensBeforeIt() {
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        start()
        val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
        // A non-empty code gives reset() something to wait for. With an empty one the polling
        // would end at once, before the reset was taken.
        viewModel.oneTimeCode = "1"
        reset(viewModel)

        // The main tabs (and their view models' requests) are gone: closing the tutorial sheet and going back from the
        // phone number step does not bring them back.
        repeat(2) { activity.onBackPressed(); settle() }
        // If the main tabs were still on the back stack, their titleMore text would show after
        // these back presses.
        assertFalse(textsOnScreen().toString(), app.getString(R.string.titleMore) in textsOnScreen())
    }
}
