package de.db.dbs.zalbevik.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout

/**
 * The app's navigation host (the main-host member of the merged AppContainer holder): the
 * bottom-sheet layout of the sheet navigator, around the registration graph whose start is the
 * stored registration state (RegistrationNavContent). That graph waits on RegistrationViewModel
 * and its screens, so for now the layout holds no destination.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun ZalbevikNavHost(navController: NavHostController, bottomSheetNavigator: BottomSheetNavigator) {
    ModalBottomSheetLayout(bottomSheetNavigator) {
    }
}
