/*
 * Turns a fixed integer index into one navigation step that runs when the object is invoked, so
 * screens can be handed plain callbacks. Indices 0 to 28 map to navigate with a NavigationScreen
 * route, to navigateTo for a few top-level screens, or to popBackStack. Any other value, negative
 * or above 28, opens UserProfileScreen. Several indices share a target: 1 and 4 both open
 * ClaimCodeScreen, and 12 and 27 both open PaymentScreen.
 */
package de.db.dbs.zalbevik.navigation

import androidx.navigation.NavController
import routing.navigateTo

class NavigationAction2(
    navController: NavController,
    index: Int
) : Function0<Unit> {
    /**
     * Fixed at construction, so an instance performs the same step however often it is invoked.
     */
    val index: Int
    val navController: NavController

    init {
        this.index = index
        this.navController = navController
    }

    /**
     * Each call navigates anew, so invoking one instance twice with a navigate index pushes the
     * route twice, since plain navigate adds a back-stack entry by default.
     */
    override operator fun invoke() {
        // For example, NavigationAction2(navController, 5)() opens ClaimPhoneNumberScreen, and
        // NavigationAction2(navController, 40)() reaches the else branch and opens
        // UserProfileScreen.
        when (index) {
            0 -> navController.navigate(NavigationScreen.OneTimeCodeScreen.route)
            1 -> navController.navigate(NavigationScreen.ClaimCodeScreen.route)
            2 -> navController.navigate(NavigationScreen.PhoneNumberScreen.route)
            3 -> navController.navigate(NavigationScreen.ProfileScreen.route)
            4 -> navController.navigate(NavigationScreen.ClaimCodeScreen.route)
            5 -> navController.navigate(NavigationScreen.ClaimPhoneNumberScreen.route)
            // Indices 6, 7 and 14 open a top-level screen with navigateTo, which also clears the back
            // stack.
            6 -> navigateTo(navController, NavigationScreen.PaymentScreen)
            7 -> navigateTo(navController, NavigationScreen.ZalbevikBottomNavigation)
            8 -> navController.navigate(NavigationScreen.PhoneNumberScreen.route)
            9 -> navController.navigate(NavigationScreen.FahrtOptionenBottomSheet.route)
            10 -> navController.navigate(NavigationScreen.ManualStationBottomSheet.route)
            11 -> navController.navigate(NavigationScreen.OnJourneyScreen.route)
            12 -> navController.navigate(NavigationScreen.PaymentScreen.route)
            13 -> navController.navigate(NavigationScreen.CreditCardExpiredBottomScreen.route)
            14 -> navigateTo(navController, NavigationScreen.CheckInScreen)
            15 -> navController.navigate(NavigationScreen.TicketBottomSheet.route)
            16 -> navController.navigate(NavigationScreen.UserProfileScreen.route)
            // Indices 17, 18, 19, 24, 25 and 28 call navController.popBackStack() and take no route.
            17 -> navController.popBackStack()
            18 -> navController.popBackStack()
            19 -> navController.popBackStack()
            20 -> navController.navigate(NavigationScreen.DiscountTariffDetailsScreen.route)
            21 -> navController.navigate(NavigationScreen.EditTicketBottomScreen.route)
            22 -> navController.navigate(NavigationScreen.EditTicketConfirmationScreen.route)
            23 -> navController.navigate(NavigationScreen.DetailTicketBottomScreen.route)
            24 -> navController.popBackStack()
            25 -> navController.popBackStack()
            26 -> navController.navigate(NavigationScreen.EditTicketBottomScreen.route)
            27 -> navController.navigate(NavigationScreen.PaymentScreen.route)
            28 -> navController.popBackStack()
            else -> navController.navigate(NavigationScreen.UserProfileScreen.route)
        }
    }
}
