package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel
import android.app.Application
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.core.AccountResetter
import app.di3.KoinContext
import app.storage2.ProfileStore
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.UserProfile
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import java.nio.file.Path

/** When the main tabs come up, the news are loaded and the more tab shows how many are unread (the backend's three). */
@RunWith(RobolectricTestRunner::class)
class TabsResumeTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = BackendServer.start(0, Path.of("stubs/backend/data"))

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("zalbevik.backend")
        server.stop()
    }

    private fun idle() = repeat(20) { Thread.sleep(100); ShadowLooper.idleMainLooper() }

    @Test
    fun tabsShown_loadTheNewsIntoTheMoreTabsCount() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        System.setProperty("zalbevik.backend", server.baseUrl())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6073")
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        while (runCatching { KoinContext.koin.get<ProfileStore>().deviceToken }.isFailure) idle()
        // A user signed up as the registration screens do it (PaymentJobsTest).
        val registration = RegistrationViewModel(app)
        registration.requestOneTimeCode("+49", "1707777778")
        idle()
        val code = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/outbox/+491707777778").build()).execute()
            .use { JSONObject(it.body!!.string()).getString("code") }
        registration.verifiedPhoneNumberOneTimeCode(code)
        idle()
        registration.userProfile = UserProfile(email = "ada@example.org", firstName = "Ada", lastName = "L")
        registration.submitProfile()
        idle()

        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BottomNavigationBarContent(rememberNavController(), viewModel(), viewModel(), rememberCoroutineScope(), lazy { AccountResetter() }).Content()
        }
        rule.waitUntil(15_000) { rule.onAllNodesWithText("3").fetchSemanticsNodes().isNotEmpty() }
    }
}
