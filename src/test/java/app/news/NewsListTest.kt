/*
 * Shows NewsScreen inside a NavHost whose start route is the news list, using one NewsViewModel
 * whose state flows the tests set directly. One test puts an exception into errorState and looks
 * for its message on screen. The other seeds one news item, counts it as unread, clicks it, and
 * checks that the view model records the item as selected and read.
 */
package app.news

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import ae.NewsStatus
import de.db.dbs.traviolib.api.v1.model.News
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.zalbevik.navigation.NewsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import de.db.dbs.zalbevik.navigation.cancelLibraryWork
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.OffsetDateTime
import java.util.UUID

/** The news list: opening a news item marks it read (the more tab's unread count goes down); a load error shows in its snackbar. */
@RunWith(RobolectricTestRunner::class)
class NewsListTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * JUnit creates a new instance for each test method, so each test gets its own view model and
     * state set in one test does not reach the other.
     */
    private val viewModel = NewsViewModel(ApplicationProvider.getApplicationContext<Application>())

    @After
    fun tearDown() {
        cancelLibraryWork()
        stopKoin()
    }

    private fun show() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
        val navController = rememberNavController()
        NavHost(navController, NavigationScreen.NewsScreen.route) {
            composable(NavigationScreen.NewsScreen.route) { NewsScreen(navController, viewModel) }
            // The detail route is an empty destination, so after the click only the view model's
            // state is observed.
            composable(NavigationScreen.NewsDetailScreen.route) { }
        }
    }

    @Test
    fun loadError_showsInTheSnackbar() {
        viewModel.errorState.value = IllegalStateException("Keine Verbindung")
        show()
        rule.onNodeWithText("Keine Verbindung").assertExists()
    }

    @Test
    fun openingANews_marksItRead() {
        val news = News(UUID.randomUUID(), "Bauarbeiten", "Text", NewsStatus.INFO, OffsetDateTime.now())
        viewModel.newsState.value = listOf(news)
        // unreadCountFlow is seeded from countUnread() by hand. With one unread item, unreadCount
        // must read 1 before the click and 0 after it.
        viewModel.unreadCountFlow.value = viewModel.countUnread()
        assertEquals(1, viewModel.unreadCount.value)
        show()
        rule.onNodeWithText("Bauarbeiten").performClick()
        rule.waitForIdle()
        assertEquals(news, viewModel.selectedNews.value)
        assertEquals(0, viewModel.unreadCount.value)
        // readIds holds ids as strings, so the expected list uses the UUID's toString().
        assertEquals(listOf(news.id.toString()), viewModel.readIds.value)
    }
}
