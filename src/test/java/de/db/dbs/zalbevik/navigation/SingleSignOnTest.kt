package de.db.dbs.zalbevik.navigation

import account.LoginState
import account.RegistrationViewModel
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.ZalbevikLib
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The registration method's single sign-on: the provider's account signs in through AppAuth, its profile (terms not yet
 * accepted) fills the profile step, whose continue completes the sign-in and moves on to the payment step.
 */
@RunWith(RobolectricTestRunner::class)
class SingleSignOnTest : TabScreenTest() {

    @Suppress("DEPRECATION") // PackageInfo.signatures, which AppAuth reads for the browser
    @Test
    fun registrationMethod_singleSignOnFillsTheProfileStepWhichCompletesTheSignIn() {
        val server = startOnStandInBackend(app, "5a1b2c3d4e5f6073")
        try {
            awaitDeviceToken()
            // A browser on the device, as AppAuth looks for one.
            val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
            shadowOf(app.packageManager).apply {
                installPackage(PackageInfo().apply { packageName = browser.packageName
                    applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
                    signatures = arrayOf(Signature("00")) })
                addActivityIfNotPresent(browser)
                addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })
            }
            SharedAppPreferences(app).setRegistrationState(NavigationScreen.RegistrationMethodSelectionScreen)
            activity = Robolectric.buildActivity(MainNavActivity::class.java).also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
            settle()
            val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
            // An observer of the signed-in state reads the provider's tokens the moment it is published.
            var tokensWhenSignedIn: Any? = null
            CoroutineScope(Dispatchers.Unconfined).launch {
                viewModel.authStateFlow.first { it == LoginState.LOGGED_IN }
                tokensWhenSignedIn = runCatching { ZalbevikLib.getInstance().userProfileApi.getSsoAuthState() }.getOrNull()
            }

            click(app.getString(R.string.registration_method_sso))
            var signIn: Intent? = null
            settleUntil(30_000) { signIn = shadowOf(activity).nextStartedActivityForResult?.intent; signIn != null }
            // AppAuth's activity opens the provider's page in the browser; the account signs in there, and the page
            // sends the browser to the app's redirect, which Android hands to AppAuth's receiver. The receiver brings
            // the management activity back to the front (paused, new intent, resumed), which returns its result.
            val auth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, signIn).setup()
            val page = shadowOf(auth.get()).nextStartedActivity.data.toString()
            val login = URL("$page&login=grace@example.org").openConnection() as HttpURLConnection
            login.instanceFollowRedirects = false
            val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(login.getHeaderField("Location")))).create().get()
            auth.pause().newIntent(shadowOf(receiver).nextStartedActivity).resume()
            shadowOf(activity).receiveResult(signIn, shadowOf(auth.get()).resultCode, shadowOf(auth.get()).resultIntent)

            // The provider's profile fills the profile step; the terms are accepted there.
            val terms = app.getString(R.string.registration_terms)
            settleUntil(60_000) { terms in textsOnScreen() && !viewModel.isBusy || viewModel.lastError != null }
            assertEquals(null, viewModel.lastError)
            assertEquals("grace@example.org", viewModel.userProfile.email)
            assertNotNull(tokensWhenSignedIn)
            click(terms)
            settle()
            click(app.getString(R.string.button_continue))
            settleUntil(60_000) { app.getString(R.string.payment_headline) in textsOnScreen() || viewModel.lastError != null }
            assertEquals(null, viewModel.lastError)
            assertTrue(viewModel.isRegistered)
            assertTrue(textsOnScreen().toString(), app.getString(R.string.payment_headline) in textsOnScreen())
        } finally {
            stopStandInBackend(server)
        }
    }
}
