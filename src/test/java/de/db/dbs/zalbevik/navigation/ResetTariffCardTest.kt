package de.db.dbs.zalbevik.navigation

import android.app.Application
import android.provider.Settings
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di2.signUpOnStandInBackend
import app.di3.KoinContext
import app.storage3.SharedAppPreferences
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import java.nio.file.Path

/** The discount tariff sheet (the history summary's target) shows the reset tariff card; its confirmed reset reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class ResetTariffCardTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        server = BackendServer.start(0, Path.of("stubs/backend/data"))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1d")
        System.setProperty("zalbevik.backend", server.baseUrl())
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        signUpOnStandInBackend(server, "+491704444447")
        giveRequiredPermissions(app)
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("zalbevik.backend")
        server.stop()
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun discountTariffSheet_resetsTheTariff() {
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        Robolectric.buildActivity(MainNavActivity::class.java).also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup()
        rule.waitUntilAtLeastOneExists(hasText(app.getString(R.string.titleActivity)) and hasClickAction(), 20_000)
        rule.onAllNodesWithText(app.getString(R.string.titleActivity)).onLast().performClick()
        rule.waitUntilAtLeastOneExists(hasText("Zu zahlen:", substring = true), 20_000)
        rule.onAllNodesWithText("Zu zahlen:", substring = true).onLast().performClick()
        val reset = app.getString(R.string.reset_tariff_card_button)
        rule.waitUntilAtLeastOneExists(hasText(app.getString(R.string.reset_tariff_card_no_active_reset_date)), 20_000)
        rule.onAllNodesWithText(reset).onLast().performClick()
        rule.waitUntilAtLeastOneExists(hasText(app.getString(R.string.reset_tariff_dialog_text)), 5_000)
        rule.onAllNodesWithText(reset).onLast().performClick()
        val resets = { runBlocking { ZalbevikLib.getInstance().historyApi.getTariffResetList().content.size } }
        rule.waitUntil(20_000) { resets() > 0 }
        assertEquals(1, resets())
    }
}
