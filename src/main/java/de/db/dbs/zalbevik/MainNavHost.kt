package de.db.dbs.zalbevik

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.common.composable.MaintenanceDialog

/**
 * The activity's content under the theme: the navigation host and, while showDialog is set, the
 * sheet (NewsContentLambda's main-host variant); while the library's maintenance mode is on, its message over them.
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
    val maintenance = ZalbevikLib.getInstance().maintenanceMode.collectAsState().value
    if (maintenance?.isMaintenance == true) MaintenanceDialog(maintenance.message)
}
