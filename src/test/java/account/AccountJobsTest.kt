/*
 * Drives RegistrationViewModel and the registration jobs under Robolectric against a BackendServer
 * started for each test, and reads every one-time code from the backend's outbox instead of an
 * SMS. The helpers build on each other. call sends raw HTTP, and sentCode and existingUser use it
 * to read codes and to sign up a second account from another device. settle pumps the main looper
 * until the view model is no longer busy, and verifiedPhone chains the code request and its check.
 * Each test then asserts the view model's flags and last error, the stored preferences, or the
 * queued work.
 */
package account

import de.db.dbs.zalbevik.navigation.awaitDeviceToken
import de.db.dbs.zalbevik.navigation.startOnStandInBackend
import de.db.dbs.zalbevik.navigation.stopStandInBackend
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import app.storage3.SharedAppPreferences
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.UserProfile
import de.db.dbs.zalbevik.registration.survey.SurveyAnswerPresentation
import de.db.dbs.zalbevik.registration.survey.SurveyQuestionPresentation
import item.SurveyItem
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.json.JSONObject
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import kotlin.concurrent.thread

/**
 * The registration jobs against the stand-in backend: requesting and verifying the phone number's code, initialising
 * the profile, finding an account to claim by its mail, claiming an account by the verified phone number, a single
 * sign-on with no SSO login, and handing the survey answers to UploadSurveyWorker.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val http = OkHttpClient()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startOnStandInBackend(app, "5a1b2c3d4e5f6071")
        awaitDeviceToken()
    }

    @After
    fun tearDown() {
        stopStandInBackend(server)
    }

    /**
     * Sends one request and returns its body as JSON, or null for a blank body; a body that is not
     * a JSON object throws. Only POST calls pass a body, since OkHttp needs one on POST and
     * refuses one on GET. The device header is added only when a device JWT is given, and use
     * closes the response.
     */
    private fun call(method: String, path: String, body: String? = null, device: String? = null): JSONObject? =
        http.newCall(Request.Builder().url(server.baseUrl() + path).method(method, body?.toRequestBody("application/json".toMediaType()))
            .apply { if (device != null) header("X-Zalbevik-Device", device) }.build()).execute()
            .use { val text = it.body!!.string(); if (text.isBlank()) null else JSONObject(text) }

    /**
     * The code the backend holds for that number; the !! fails the test when the outbox answers
     * with a blank body.
     */
    private fun sentCode(to: String) = call("GET", "/outbox/$to")!!.getString("code")

    /** A user of the backend signed up on another device, with this phone number and mail. */
    private fun existingUser(phone: String, mail: String) {
        // All four calls carry the same device JWT, and the order is needed: the number must be
        // set before its code is in the outbox, and verified before the user is initialised. Their
        // answers are not checked, so a failed step shows only in later asserts.
        val device = call("POST", "/device-nojwt/v1/devices", "{}")!!.getString("deviceJwt")
        call("POST", "/device/v1/devices", """{"phoneNumber":"$phone"}""", device)
        call("POST", "/device/v1/devices/phone-number-verifications", """{"oneTimePassword":"${sentCode(phone)}"}""", device)
        call("POST", "/device/v2/users/init", """{"email":"$mail","firstName":"Ada","lastName":"Lovelace"}""", device)
    }

    /** Runs the main looper until the view model's job is no longer busy. */
    private fun settle(viewModel: RegistrationViewModel) {
        // Waits at most ten seconds and never fails by itself; a job still busy at the deadline is
        // caught by the test's own asserts. The 10 ms sleep lets background work move on between
        // looper runs.
        val until = System.currentTimeMillis() + 10_000
        do { ShadowLooper.idleMainLooper(); Thread.sleep(10) } while (viewModel.isBusy && System.currentTimeMillis() < until)
    }

    /** The phone number screen's request and the one-time code screen's check, as the screens call them. */
    private fun verifiedPhone(viewModel: RegistrationViewModel, phone: String) {
        // Country code and national number go in separately, as the screen sends them:
        // "+491702222222" becomes "+49" and "1702222222".
        viewModel.requestOneTimeCode("+49", phone.removePrefix("+49"))
        settle(viewModel)
        viewModel.verifiedPhoneNumberOneTimeCode(sentCode(phone))
        settle(viewModel)
    }

    @Test
    fun phoneVerification_sendsTheCodeAndStoresTheNumber() {
        val viewModel = RegistrationViewModel(app)

        viewModel.requestOneTimeCode("+49", "1701111111")
        settle(viewModel)

        assertNull(viewModel.lastError)
        assertEquals(6, sentCode("+491701111111").length)
        // The code request alone already leaves the view model authenticated.
        assertTrue(viewModel.isAuthenticated)
        assertFalse(viewModel.isBusy)
        // The cast assumes viewStateStore is a SharedAppPreferences; the number is stored in full,
        // with its country code.
        assertEquals("+491701111111", (viewModel.viewStateStore as SharedAppPreferences).preferences.getString("PHONE_NUMBER", null))
    }

    @Test
    fun initUserProfile_signsUpTheVerifiedNumberAndMovesOnToPayment() {
        val viewModel = RegistrationViewModel(app)
        verifiedPhone(viewModel, "+491702222222")
        assertTrue(viewModel.isPaymentInfoNeeded)
        viewModel.userProfile = UserProfile(email = "grace@example.org", firstName = "Grace", lastName = "Hopper")

        viewModel.submitProfile()
        settle(viewModel)

        assertNull(viewModel.lastError)
        assertTrue(viewModel.isRegistered)
        assertEquals("PaymentScreen", (viewModel.viewStateStore as SharedAppPreferences).preferences.getString("REGISTRATION_STATE", null))
        // A second sign-up of the same number is refused, and the error is kept for display.
        viewModel.submitProfile()
        settle(viewModel)
        assertTrue(viewModel.lastError != null)
        assertFalse(viewModel.isBusy)
    }

    @Test
    fun claimCheck_findsTheAccountThatHasTheMail() = runBlocking {
        existingUser("+491703333333", "ada@example.org")
        val viewModel = RegistrationViewModel(app)
        verifiedPhone(viewModel, "+491704444444")
        viewModel.userProfile = UserProfile(email = "ada@example.org", firstName = "Ada", lastName = "L")
        // The handler is invoked directly rather than through the view model, so the test sets
        // isBusy as the view model would and then checks that the handler clears it.
        viewModel.isBusy = true

        ClaimCheckHandler(viewModel)()

        assertNull(viewModel.lastError)
        assertTrue(viewModel.isAccountClaimable)
        assertFalse(viewModel.isBusy)
    }

    @Test
    fun claimPhoneNumber_sendsTheClaimCodeToTheVerifiedNumber() = runBlocking {
        existingUser("+491705555555", "alan@example.org")
        val viewModel = RegistrationViewModel(app)
        verifiedPhone(viewModel, "+491705555555")
        assertTrue(viewModel.isAccountClaimable)

        claimPhoneNumberJob(viewModel)

        assertNull(viewModel.lastError)
        assertTrue(viewModel.isAuthenticated)
        // The claim code goes to the verified number; once it is checked, the synced profile
        // carries the other device's mail, so this device now uses that account.
        viewModel.verifiedAccountClaiming(sentCode("+491705555555"))
        settle(viewModel)
        assertNull(viewModel.lastError)
        assertEquals("alan@example.org", ZalbevikLib.getInstance().userProfileApi.syncUserProfile()!!.email)
    }

    @Test
    fun ssoAuth_withoutASingleSignOnAccountKeepsTheErrorAndRegistersNothing() = runBlocking {
        val viewModel = RegistrationViewModel(app)
        verifiedPhone(viewModel, "+491706666666")

        ssoAuthJob(viewModel)

        // No single sign-on login was made on this device, so the library has no SSO token to sign in with.
        assertEquals("INIT_SSO", (viewModel.lastError as ZalbevikError).callerName)
        assertFalse(viewModel.isRegistered)
        assertFalse(viewModel.isBusy)
    }

    @Test
    fun surveyAnswers_goToUploadSurveyWorkerWithOnlyTheSelectedAnswers() {
        val viewModel = RegistrationViewModel(app)
        val yes = SurveyAnswerPresentation(SurveyItem("yes"))
        viewModel.surveyQuestions.value = listOf(
            SurveyQuestionPresentation(SurveyItem("commute"), answers = listOf(yes, SurveyAnswerPresentation(SurveyItem("no")))),
            SurveyQuestionPresentation(SurveyItem("leisure"), answers = listOf(SurveyAnswerPresentation(SurveyItem("often")))),
        )
        viewModel.selectAnswer(0, yes.answer)

        viewModel.sendRegistrationQuestions()

        // single() fails the test unless exactly one work item is queued under that unique name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("UploadSurveyWorker").get().single()
        assertTrue(work.tags.contains("UploadSurveyWorker"))
        lateinit var spec: WorkSpec
        // The work database is read on a separate thread that the test joins, off the main thread
        // the test runs on, where Room's default check refuses queries.
        thread { spec = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!! }.join()
        assertEquals(NetworkType.CONNECTED, spec.constraints.requiredNetworkType)
        // Every question is sent in order, but only with the answers selected for it: the second
        // question, with nothing selected, goes out with an empty list.
        assertEquals(
            """{"questions":[{"identifier":"commute","answers":["yes"]},{"identifier":"leisure","answers":[]}]}""",
            spec.input.getString("SurveyDto"),
        )
    }
}
