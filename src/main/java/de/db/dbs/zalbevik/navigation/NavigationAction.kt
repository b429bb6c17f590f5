/*
 * Maps an integer kind, fixed at construction, to one navigation step that runs when the action is
 * invoked as a () -> Unit. Most kinds open a route and several pop the back stack. Kind 10, kind
 * 21 and the default branch also add a route argument or trim the back stack. The two top-level
 * helpers build the journey-animation route and the navigate-then-pop pattern that the default
 * branch uses.
 */
package de.db.dbs.zalbevik.navigation

import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.storage3.LegalDocument

class NavigationAction(
    private val navigator: NavHostController,
    private val kind: Int
) : () -> Unit {
    /**
     * Both entry points run the same when-block, so callers can use the action as a function value
     * or call invoke1 by name.
     */
    override fun invoke() = invoke1()

    fun invoke1() {

        when (kind) {
            0 -> {
                navigator.navigate(NavigationScreen.IncidentScreen.route)
            }

            1 -> {
                navigator.navigate(NavigationScreen.NewsScreen.route)
            }

            2 -> {
                navigator.navigate(NavigationScreen.TutorialBottomSheet.route)
            }

            3 -> {
                // The route argument is a LegalDocument's file name after a slash; kinds 12 and 14
                // put the same kind of suffix on the web-view sheet route instead.
                navigator.navigate("${NavigationScreen.WhereToUseScreen.route}/${LegalDocument.USAGE_AREA.fileName}")
            }

            4 -> {
                navigator.navigate(NavigationScreen.DebugScreen.route)
            }
            // Kinds 5 to 7, 15, 16 and 18 only pop the back stack; popBackStack returns false when
            // nothing can be popped, and that result is ignored here.
            5,6,7 -> {
                navigator.popBackStack()
            }
            8 -> {
                // Kinds 8, 11 and 20 all open the same payment screen.
                navigator.navigate(NavigationScreen.PaymentScreen.route)
            }

            9 -> {
                navigator.navigate(NavigationScreen.RideOptions.route)
            }

            10 -> {
               addJourneyAnimationRoute(navigator, "CHECKIN")

            }
            11 -> {

                navigator.navigate(NavigationScreen.PaymentScreen.route)

            }

            12 -> {
                navigator.navigate("${NavigationScreen.WebViewBottomSheet.route}/${LegalDocument.TERMS_OF_SERVICE.fileName}")
            }

            13 -> {

                navigator.navigate(NavigationScreen.StationBottomSheet.route)

            }

            14 -> {
               navigator.navigate("${NavigationScreen.WebViewBottomSheet.route}/${LegalDocument.USAGE_AREA.fileName}")
            }
            15,16 -> {
                navigator.popBackStack()
            }

            17 -> {

                navigator.navigate(NavigationScreen.UserProfileScreen.route)
            }

            18 -> {
                navigator.popBackStack()
            }

            19 -> {
                navigator.navigate(NavigationScreen.TicketBottomSheetNew.route)
            }

            20 -> {
                navigator.navigate(NavigationScreen.PaymentScreen.route)
            }
            21 -> {


                // The check-in screen leaves the back stack.
                navigator.navigate(NavigationScreen.OnJourneyScreen.route) {
                    popUpTo(NavigationScreen.CheckInScreen.route, PopUpToInclusiveLambda.INSTANCE)
                }
            }

            else -> {
                // Any kind not listed, including negative values and 22 or above, lands here. It
                // opens the check-in screen and removes the check-in animation screen, inclusive,
                // from the back stack.
                addScreenWithPopUp(navigator, NavigationScreen.CheckInScreen, NavigationScreen.CheckInAnimationScreen)
            }

        }
    }


}

/** Opens the journey animation for type ("CHECKIN" or "CHECKOUT"), the {type} argument of its route. */
fun addJourneyAnimationRoute(navController: NavController, type: String) {
    navController.navigate("${NavigationScreen.JourneyAnimationScreen.route}/$type")
}

/** Opens screen and takes popUpTo, inclusive, off the back stack, so back does not return to it. */
fun addScreenWithPopUp(navController: NavController, screen: NavigationScreen, popUpTo: NavigationScreen) {
    navController.navigate(screen.route) {
        popUpTo(popUpTo.route, PopUpToInclusiveLambda.INSTANCE)
    }
}
