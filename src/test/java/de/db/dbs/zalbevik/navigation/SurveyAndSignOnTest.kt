package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.OnboardingStep
import de.db.dbs.zalbevik.R
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The registration's survey step asks its catalogue's questions; single sign-on signs a provider's account in. */
@RunWith(RobolectricTestRunner::class)
class SurveyAndSignOnTest : TabScreenTest() {

    private fun start(step: NavigationScreen) {
        SharedAppPreferences(app).setRegistrationState(step)
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        settle()
    }

    @Test
    fun surveyStep_asksTheCatalogueQuestionsAndSendsTheAnswers() {
        startLibraryWithWorkManager(app)
        try {
            start(NavigationScreen.SurveyScreen)
            val questions = listOf(R.array.survey_travel_frequency, R.array.survey_ticket_type, R.array.survey_referral)
                .map { id -> app.resources.getStringArray(id).map { it.substringAfter('|') } }
            for (question in questions) {
                assertTrue(textsOnScreen().toString(), question[0] in textsOnScreen())
                tapTab(question[1])
            }
            tapTab(R.string.button_continue)

            assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("UploadSurveyWorker").get().size)
        } finally {
            cancelLibraryWork()
            stopKoin()
        }
    }

    @Test
    fun registrationMethod_singleSignOnSignsTheProvidersAccountIn() {
        val server = startOnStandInBackend(app, "5a1b2c3d4e5f6072")
        try {
            awaitDeviceToken()
            // A browser on the device, as AppAuth looks for one.
            val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
            shadowOf(app.packageManager).apply {
                installPackage(PackageInfo().apply { packageName = browser.packageName
                    applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
                    @Suppress("DEPRECATION") signatures = arrayOf(Signature("00")) })
                addActivityIfNotPresent(browser)
                addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })
            }
            start(NavigationScreen.RegistrationMethodSelectionScreen)

            click(app.getString(R.string.registration_method_sso))
            var signIn: Intent? = null
            settleUntil { signIn = shadowOf(activity).nextStartedActivityForResult?.intent; signIn != null }
            // AppAuth's activity opens the provider's page in the browser; the account signs in there and the page
            // sends the browser back to the app's redirect.
            val auth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, signIn).setup()
            val page = shadowOf(auth.get()).nextStartedActivity.data.toString()
            val login = URL("$page&login=ada@example.org").openConnection() as HttpURLConnection
            login.instanceFollowRedirects = false
            auth.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(login.getHeaderField("Location"))))
            shadowOf(activity).receiveResult(signIn, shadowOf(auth.get()).resultCode, shadowOf(auth.get()).resultIntent)

            val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
            val prefs = SharedAppPreferences(app)
            settleUntil { prefs.applicationState == OnboardingStep.AUTHENTICATED || viewModel.lastError != null }
            assertEquals(null, viewModel.lastError)
            assertEquals("ada@example.org", viewModel.userProfile.email)
            assertEquals(OnboardingStep.AUTHENTICATED, prefs.applicationState)
        } finally {
            stopStandInBackend(server)
        }
    }
}
