/*
 * Renders one of two Compose screens from a single class whose untyped fields are filled by two
 * public constructors and cast back to concrete types while composing. The navigation constructor
 * stores variant 0 with the view model, NavHostController and BottomSheetNavigator; the news
 * constructor stores variant 1 with pull-refresh, snackbar, news actions, controller and news list
 * state. The casts in renderContent depend on each constructor placing its arguments in the right
 * private slots, so the slot meanings differ per variant. The MutableState in sheetVisible is the
 * dialog flag for variant 0 and the refreshing flag for variant 1.
 */
package de.db.dbs.zalbevik

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import components.BackButton
import de.db.dbs.zalbevik.common.composable.EmptyNewsHint
import de.db.dbs.zalbevik.common.composable.LoadingDialog
import de.db.dbs.zalbevik.common.composable.NewsListItem
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.zalbevik.navigation.ZalbevikNavHost
import de.db.dbs.traviolib.api.v1.model.News
import com.google.accompanist.navigation.material.BottomSheetNavigator
import app.news.NewsActions
import androidx.compose.ui.unit.dp
import app.theme2.AppTypography
import java.time.format.DateTimeFormatter

/**
 * Both opt-ins are needed because pullRefresh and PullRefreshIndicator are experimental Material
 * APIs and BottomSheetNavigator is an experimental accompanist navigation API.
 */
@OptIn(ExperimentalMaterialApi::class, com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)
internal class NewsContentLambda private constructor(
    private val variant: Int,
    private val stateHolder: Any?,
    private val navigation: Any?,
    private val config: Any?,
    private val dataSource: Any?,
    private val extra: Any?,
    private val sheetVisible: MutableState<Boolean>,
) {
    /**
     * Variant 1 slots: stateHolder takes the PullRefreshState, navigation the SnackbarHostState,
     * config the NewsActions, dataSource the NavController, extra the news list and sheetVisible
     * the refreshing flag.
     */
    constructor(
        pullRefreshState: PullRefreshState,
        snackbarHostState: SnackbarHostState,
        newsActions: NewsActions,
        navController: NavController,
        newsList: State<List<News>>,
        refreshing: MutableState<Boolean>,
    ) : this(1, pullRefreshState, snackbarHostState, newsActions, navController, newsList, refreshing)

    /**
     * Variant 0 slots: stateHolder takes extraState, navigation the view model, config the
     * activity, dataSource the NavHostController, extra the BottomSheetNavigator and sheetVisible
     * the dialog flag.
     */
    constructor(
        sheetVisible: MutableState<Boolean>,
        viewModel: MainViewModel,
        navController: NavHostController,
        navigatorState: BottomSheetNavigator,
        extraState: MutableState<*>,
        activity: MainNavActivity,
    ) : this(0, extraState, viewModel, activity, navController, navigatorState, sheetVisible)

    /**
     * Lets an instance be called like a composable lambda by delegating to renderContent.
     */
    @Composable
    operator fun invoke() =
        renderContent()

    // Variant 0 renders the main navigation host, every other variant the news screen.
    @Composable
    fun renderContent() {
        when (variant) {
            0 -> {
                // These casts throw ClassCastException unless the instance came from the
                // navigation constructor.
                val navController = dataSource as NavHostController
                val navigatorState = extra as BottomSheetNavigator
                Box(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
                    ZalbevikNavHost(navController, navigatorState)
                }

                // The dialog is composed only while the flag is true, and LoadingDialog receives
                // the same MutableState together with the view model's loadingState.
                val shouldShow = sheetVisible.value
                if (shouldShow) {
                    LoadingDialog(
                        sheetVisible,
                        (navigation as MainViewModel).loadingState,
                    )
                }
            }
            else -> {
                // These casts match the news constructor's slot order and fail for an instance
                // built by the navigation constructor.
                val pullRefreshState = stateHolder as PullRefreshState
                val snackbarHostState = navigation as SnackbarHostState
                val newsActions = config as NewsActions
                val navController = dataSource as NavController
                // Only the State itself is checked by the cast, since its element type is erased
                // at runtime, so a wrong element type would fail later when an item is read.
                @Suppress("UNCHECKED_CAST")
                val newsList = extra as State<List<News>>

                Box {
                    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Spacer(Modifier.height(16.dp))
                            BackButton(
                                Modifier.padding(start = 16.dp).align(Alignment.Start),
                                { navController.popBackStack() },
                            )
                            Text(
                                text = stringResource(R.string.news_headline),
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                style = AppTypography.titleStyle(MaterialTheme.typography),
                            )
                            Spacer(Modifier.height(24.dp))
                            // An empty list shows the hint in place of the scrollable item column.
                            if (newsList.value.isEmpty()) {
                                EmptyNewsHint()
                            } else {
                                Column(
                                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    // An item counts as read when getReadIds contains
                                    // news.id.toString(), so ids are compared as strings; the
                                    // fourth argument is true for every item but the last, so with
                                    // three items indices 0 and 1 pass true and index 2 passes
                                    // false.
                                    newsList.value.forEachIndexed { index, news ->
                                        NewsListItem(
                                            news.title,
                                            news.displayDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                                            (newsActions.getReadIds().value as Collection<*>).contains(news.id.toString()),
                                            index != newsList.value.lastIndex,
                                            {
                                                // The tapped item is stored and its id marked read
                                                // before navigating to the detail route.
                                                newsActions.selectNews(news)
                                                newsActions.markAsRead(news.id)
                                                navController.navigate(NavigationScreen.NewsDetailScreen.route)
                                            },
                                        )
                                    }
                                }
                            }
                        }
                        // Placed after the Column inside the pullRefresh Box so it draws on top at
                        // the top center, spinning while the refreshing flag held in sheetVisible
                        // is true.
                        PullRefreshIndicator(
                            refreshing = sheetVisible.value,
                            state = pullRefreshState,
                            modifier = Modifier.align(Alignment.TopCenter),
                        )
                    }
                    // Sits in the outer Box, outside the pull-refresh area, so snackbars anchor at
                    // the bottom center of the whole screen.
                    SnackbarHost(
                        hostState = snackbarHostState,
                        modifier = Modifier.align(Alignment.BottomCenter),
                    )
                }
            }
        }
    }
}
