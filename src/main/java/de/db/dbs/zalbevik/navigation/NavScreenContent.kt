/*
 * Draws one of several destinations chosen by screenIndex, all wired to the shared
 * NavHostController. They are the replace-payment dialog, the navigation content, the payment
 * result, a web page, the payment dialog opened from another screen, and the user profile for any
 * other index. View models come from viewModel(), which scopes them to the current
 * LocalViewModelStoreOwner; inside a NavHost destination that owner is its back-stack entry. Each
 * navigation step is passed as a numbered NavigationAction, NavigationAction2, NavigationCallback
 * or CheckInNavigation object.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.constants.AppConstants
import app.ticket.AppContainer
import de.db.dbs.zalbevik.payment.PaymentViewModel
import app.payment.showReplacePaymentDialog
import app.ticket.UserProfileContent
import app.ticket.showPaymentResult
import app.userprofile.AddressEditViewModel
import remote.CursorUtil
import screens.ScreenComposables

class NavScreenContent(private val navController: NavHostController, private val screenIndex: Int) {
    @Composable
    fun renderScreen(backStackEntry: NavBackStackEntry?) {
        when (screenIndex) {
            0 -> {
                val viewModel: PaymentViewModel = viewModel()
                val navigation = NavigationAction2(navController, 7)
                showReplacePaymentDialog(
                    AppConstants.baseModifier,
                    viewModel,
                    true,
                    navigation,
                )
            }
            1 -> {
                ScreenComposables.NavigationContent(AppConstants.baseModifier, navController)
            }
            2 -> {
                AppContainer.showPaymentResult(AppConstants.baseModifier, NavigationAction(navController, 28))
            }
            3 -> {
                // The web page needs a urlAddon argument on the entry; if the entry is null or has
                // no such argument, nothing is drawn.
                val urlAddon = backStackEntry?.arguments?.getString("urlAddon")
                if (urlAddon != null) {
                    // The addon is joined straight onto CONTENT_BASE_URL, with no separator or
                    // encoding added here.
                    CursorUtil.WebContent(
                        CursorUtil.CONTENT_BASE_URL + urlAddon,
                        onClose = NavigationCallback(navController, 5),
                    )
                }
            }
            4 -> {
                // Route of the entry below the current one, nested graphs skipped
                val previousRoute =
                    navController.previousBackStackEntry
                        ?.destination
                        ?.route
                // Example: coming from UserProfileScreen gives a return-to-profile callback and
                // isExtraLoading false. Coming from CheckInScreenNew gives no callback,
                // isExtraLoading true and isTicketScreen true. With no previous entry the route is
                // null, which gives no callback, isExtraLoading true and isTicketScreen false.
                val returnToProfile =
                    if (previousRoute == NavigationScreen.UserProfileScreen.route) {
                        NavigationCallback(navController, 6)
                    } else {
                        null
                    }
                val isExtraLoading = previousRoute != NavigationScreen.UserProfileScreen.route
                val isTicketScreen = previousRoute == NavigationScreen.CheckInScreenNew.route
                val navigation = CheckInNavigation(isTicketScreen, navController, isExtraLoading)
                // The same isExtraLoading value goes to both CheckInNavigation and the dialog, so
                // both see the same flag.
                val paymentModel: PaymentViewModel = viewModel()
                showReplacePaymentDialog(
                    AppConstants.baseModifier,
                    paymentModel,
                    true,
                    navigation,
                    isExtraLoading,
                    returnToProfile,
                )
            }
            else -> {
                // Index 5 and any value not matched above all show the user profile.
                val onNavigateToPayment = NavigationCallback(navController, 7)
                val profileAddress: AddressEditViewModel = viewModel()
                val onNavigateBack = NavigationCallback(navController, 8)
                AppContainer.UserProfileContent(
                    AppConstants.baseModifier,
                    profileAddress,
                    onNavigateToPayment,
                    onNavigateBack,
                )
            }
        }
    }
}
