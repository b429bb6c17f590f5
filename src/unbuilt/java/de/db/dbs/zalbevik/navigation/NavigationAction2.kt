package de.db.dbs.zalbevik.navigation

import app.ticket.k0_2
import y3.m_2
import y3.x_2

/**
 * Holds one fixed navigation target chosen by index, run on invoke(); NavigationScreenContent
 * builds it with indices 0 to 6. Renumbering a case breaks every caller that passes that number.
 */
class NavigationAction2(
    navController: x_2,
    index: Int
) : Function0<Unit> {
    val index: Int
    val navController: x_2

    init {
        this.index = index
        this.navController = navController
    }

    override operator fun invoke() {
        // Some indices share a target: 1 and 4 use ClaimCodeScreen, 2 and 8 PhoneNumberScreen, 12
        // and 27 PaymentScreen's route, 21 and 26 EditTicketBottomScreen. Any index not listed,
        // negative included, ends up at UserProfileScreen, as 16 does.
        when (index) {
            0 -> m_2.k(
                navController,
                Screen.OneTimeCodeScreen.route,
                null,
                6
            )
            1 -> m_2.k(
                navController,
                Screen.ClaimCodeScreen.route,
                null,
                6
            )
            2 -> m_2.k(
                navController,
                Screen.PhoneNumberScreen.route,
                null,
                6
            )
            3 -> m_2.k(
                navController,
                Screen.ProfileScreen.route,
                null,
                6
            )
            4 -> m_2.k(
                navController,
                Screen.ClaimCodeScreen.route,
                null,
                6
            )
            5 -> m_2.k(
                navController,
                Screen.ClaimPhoneNumberScreen.route,
                null,
                6
            )
            // Indices 6, 7 and 14 hand k0_2.P1 the Screen object itself, not its route string like
            // the m_2.k cases.
            6 -> k0_2.P1(
                navController,
                Screen.PaymentScreen
            )
            7 -> k0_2.P1(
                navController,
                Screen.ZalbevikBottomNavigation
            )
            8 -> m_2.k(
                navController,
                Screen.PhoneNumberScreen.route,
                null,
                6
            )
            9 -> m_2.k(
                navController,
                Screen.FahrtOptionenBottomSheet.route,
                null,
                6
            )
            10 -> m_2.k(
                navController,
                Screen.ManualStationBottomSheet.route,
                null,
                6
            )
            11 -> m_2.k(
                navController,
                Screen.OnJourneyScreen.route,
                null,
                6
            )
            12 -> m_2.k(
                navController,
                Screen.PaymentScreen.route,
                null,
                6
            )
            13 -> m_2.k(
                navController,
                Screen.CreditCardExpiredBottomScreen.route,
                null,
                6
            )
            14 -> k0_2.P1(
                navController,
                Screen.CheckInScreen
            )
            15 -> m_2.k(
                navController,
                Screen.TicketBottomSheet.route,
                null,
                6
            )
            16 -> m_2.k(
                navController,
                Screen.UserProfileScreen.route,
                null,
                6
            )
            // Indices 17, 18, 19, 24, 25 and 28 call navController.l() and take no route.
            17 -> navController.l()
            18 -> navController.l()
            19 -> navController.l()
            20 -> m_2.k(
                navController,
                Screen.DiscountTariffDetailsScreen.route,
                null,
                6
            )
            21 -> m_2.k(
                navController,
                Screen.EditTicketBottomScreen.route,
                null,
                6
            )
            22 -> m_2.k(
                navController,
                Screen.EditTicketConfirmationScreen.route,
                null,
                6
            )
            23 -> m_2.k(
                navController,
                Screen.DetailTicketBottomScreen.route,
                null,
                6
            )
            24 -> navController.l()
            25 -> navController.l()
            26 -> m_2.k(
                navController,
                Screen.EditTicketBottomScreen.route,
                null,
                6
            )
            27 -> m_2.k(
                navController,
                Screen.PaymentScreen.route,
                null,
                6
            )
            28 -> navController.l()
            else -> m_2.k(
                navController,
                Screen.UserProfileScreen.route,
                null,
                6
            )
        }
    }
}
