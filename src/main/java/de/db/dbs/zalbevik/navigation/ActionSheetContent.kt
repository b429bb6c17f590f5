/*
 * Draws one of three bottom-sheet bodies, chosen by an integer kind fixed at construction. Kinds 0
 * and 1 show the ticket detail sheet or screen from a TicketViewModel and a ModalBottomSheetState,
 * and any other kind shows the tutorial sheet at a fixed height. The untyped fields dataSource and
 * extra are cast back in drawActionSheet according to kind, so each public constructor pairs its
 * value types with the kinds that expect them.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class, com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)

package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.reflect.TutorialSheet
import androidx.compose.runtime.currentComposer
import androidx.compose.material.ModalBottomSheetState
import app.ticket2.TicketDetailSheet
import app.ticket2.TicketDetailScreen
import com.google.accompanist.navigation.material.BottomSheetNavigator
import app.theme.AppTheme
import app.ticket2.TicketViewModel

/**
 * Private, so kind and the Any-typed fields are only combined through the public constructors; a
 * pairing that does not match kind fails with ClassCastException when the sheet is drawn.
 */
class ActionSheetContent private constructor(
    private val kind: Int,
    private val dataSource: Any,
    private val extra: Any,
    private val navigator: NavHostController
) {
    /**
     * Ticket variant: kind must be 0 or 1, because any other value reaches the tutorial branch,
     * whose casts expect a BottomSheetNavigator and a RegistrationViewModel.
     */
    constructor(viewModel: TicketViewModel, sheetState: ModalBottomSheetState, navigator: NavHostController, kind: Int) :
        this(kind, viewModel, sheetState, navigator)

    /**
     * Tutorial variant: kind is fixed at 2, which falls to the else branch.
     */
    constructor(sheetHost: BottomSheetNavigator, navigator: NavHostController, registrationViewModel: RegistrationViewModel) :
        this(2, sheetHost, registrationViewModel, navigator)

    @Composable
    fun drawActionSheet(sheet: ColumnScope, entry: NavBackStackEntry) {
        when (kind) {
            0 -> {
                TicketDetailSheet(dataSource as TicketViewModel, extra as ModalBottomSheetState, NavigationCallback(navigator, 25))
            }
            1 -> {
                TicketDetailScreen(dataSource as TicketViewModel, extra as ModalBottomSheetState, NavigationCallback(navigator, 26))
            }

            else -> {
                // Sheet takes the screen height minus the theme's top offset
                val sheetHeight = LocalConfiguration.current.screenHeightDp.dp - AppTheme.dimensions.sheetOffsetAlt
                val sheetHost = dataSource as BottomSheetNavigator
                val registrationViewModel = extra as RegistrationViewModel

                // The Box caps the tutorial sheet's height; for example, an 800 dp screen with a
                // 40 dp offset gives a 760 dp sheet.
                Box(modifier = Modifier.height(sheetHeight)) {
                    TutorialSheet(RegistrationNavigationAction(navigator, registrationViewModel), sheetHost.navigatorSheetState, currentComposer, 0)
                }

            }
        }
    }
}
