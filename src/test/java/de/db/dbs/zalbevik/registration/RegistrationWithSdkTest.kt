package de.db.dbs.zalbevik.registration

import account.RegistrationViewModel
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.checkin2.VibeSessionManager
import app.di3.KoinContext
import app.storage3.SharedAppPreferences
import com.cyletec.model.api.VibeApiObserver
import com.cyletec.model.api.VibeState
import com.cyletec.service.VibeService
import com.cyletec.vibe.SdkProcess
import com.cyletec.vibe.VibeSdk
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.MainViewModel
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.zalbevik.navigation.TabScreenTest
import de.db.dbs.zalbevik.navigation.awaitDeviceToken
import de.db.dbs.zalbevik.navigation.cancelLibraryWork
import de.db.dbs.zalbevik.navigation.startLibraryWithWorkManager
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import stubs.backend.BackendServer
import java.nio.file.Path

/**
 * The registration steps as a new user goes through them, with the SDK running as the app's process starts it (through
 * the manifest's startup provider, VibeService bound) and the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationWithSdkTest : TabScreenTest() {
    private lateinit var server: BackendServer
    private lateinit var service: ServiceController<VibeService>

    @Before
    fun startSdk() {
        server = BackendServer.start(0, Path.of("stubs/backend/data"))
        service = SdkProcess.start(app, server, "5a1b2c3d4e5f6091")
        startLibraryWithWorkManager(app)
        awaitDeviceToken()
    }

    @After
    fun endSdk() {
        VibeSdk.removeVibeStateObserver(KoinContext.koin.get<VibeSessionManager>().stateObserver.value as VibeApiObserver<VibeState>)
        cancelLibraryWork()
        stopKoin()
        SdkProcess.end(app, service, server, true)
    }

    private fun start(step: NavigationScreen) {
        SharedAppPreferences(app).setRegistrationState(step)
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        settle()
    }

    @Test
    fun phoneNumberStep_isNotResetWhenTheAppComesToTheFront() {
        start(NavigationScreen.PhoneNumberScreen)
        // What the app starts as it comes to the front has ended (a session asked for before the sign-up is refused,
        // after its retries, and the refusal resets the app).
        val main = ViewModelProvider(activity)[MainViewModel::class.java]
        settleUntil(60_000) { main.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        settleUntil(2_000)

        // The step stays, with no tutorial over it.
        assertFalse(textsOnScreen().toString(), app.getString(R.string.tutorial_page1_title) in textsOnScreen())
    }

    @Test
    fun claimStep_showsTheRefusedClaimOfANumberWithoutAccountAndIsNotReset() {
        start(NavigationScreen.ClaimPhoneNumberScreen)
        val field = nodes(true).first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("1705550190"))
        settle()
        click(app.getString(R.string.button_continue))
        val viewModel = ViewModelProvider(activity)[RegistrationViewModel::class.java]
        settleUntil { viewModel.lastError != null }
        val error = viewModel.lastError as ZalbevikError
        assertTrue(textsOnScreen().toString(), textsOnScreen().any { error.errorCode in it })
        // The device management's refusals that reset the device do so some 10 s later.
        settleUntil(20_000) { app.getString(R.string.registration_claim_headline) !in textsOnScreen() }

        assertTrue(textsOnScreen().toString(), app.getString(R.string.registration_claim_headline) in textsOnScreen())
    }
}
