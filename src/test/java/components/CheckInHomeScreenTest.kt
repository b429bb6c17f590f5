package components

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.checkin4.CheckInViewModel
import app.di3.KoinContext
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.zalbevik.navigation.NavigationHostLambda
import de.db.dbs.zalbevik.navigation.NavigationScreen
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The check-in screen (NavigationHostLambda kind 1) shows the error a check-in, check-out or sync left in its view model. */
@RunWith(RobolectricTestRunner::class)
class CheckInHomeScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aFailedCheckInShowsItsMessage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app as Context, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        val viewModel = CheckInViewModel(app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            NavHost(navController, NavigationScreen.CheckInScreen.route) {
                composable(NavigationScreen.CheckInScreen.route) { NavigationHostLambda(app, viewModel, mutableStateOf(false), navController, 1)(it, currentComposer, 0) }
            }
        }
        rule.waitForIdle()
        // As CheckInCoroutine leaves a refused check-in.
        viewModel.snackbarHostState.value = ZalbevikError(IllegalStateException(), "JRY_CRT_PEN", "JOURNEY_ALREADY_STARTED", "Check-in", "Die Fahrt läuft bereits", true)

        rule.onNodeWithText("Die Fahrt läuft bereits").assertExists()
    }
}
