package de.db.dbs.zalbevik.registration

import account.DeferredAction
import account.RegistrationViewModel
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di3.KoinContext
import claim.flow.ClaimStep
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The one-time code step takes the code read from the SMS once (SmsReceivedResetJob): the field holds it and the state is reset. */
@RunWith(RobolectricTestRunner::class)
class OneTimeCodeStepTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aCodeFromTheSmsIsTakenOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        val viewModel = RegistrationViewModel(app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            OneTimeCodeStep(Modifier, viewModel, {}, {}, {})
        }
        rule.waitForIdle()
        // As the SMS receiver hands on the code it read.
        DeferredAction(0, viewModel, "482913").run()
        rule.waitForIdle()

        assertEquals("482913", viewModel.oneTimeCode)
        assertEquals(ClaimStep.NONE, viewModel.codeState)
    }
}
