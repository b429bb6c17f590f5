package de.db.dbs.zalbevik

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

/**
 * The activity's content under the theme: the navigation host and, while showDialog is set, the
 * sheet (NewsContentLambda's main-host variant).
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
internal fun MainNavHost(
    activity: MainNavActivity,
    viewModel: MainViewModel,
    navController: NavHostController,
    bottomSheetNavigator: BottomSheetNavigator,
    showDialog: MutableState<Boolean>,
    refreshing: MutableState<Boolean>,
) {
    NewsContentLambda(showDialog, viewModel, navController, bottomSheetNavigator, refreshing, activity)()
}
