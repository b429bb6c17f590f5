package de.db.dbs.zalbevik.navigation

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.di3.KoinContext
import app.news.NewsViewModel
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import java.io.IOException
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The news list (AppNavGraph's NewsScreen) shows the error a failed refresh left in its view model. */
@RunWith(RobolectricTestRunner::class)
class NewsScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aFailedRefreshShowsItsMessage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app as Context, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        val viewModel = NewsViewModel(app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            NewsScreen(rememberNavController(), viewModel)
        }
        rule.waitForIdle()
        // As RefreshBlock leaves a refresh that failed.
        viewModel.errorState.value = IOException("Keine Verbindung zum Server")

        rule.onNodeWithText("Keine Verbindung zum Server").assertExists()
    }
}
