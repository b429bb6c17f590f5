/*
 * Maps an event code, fixed at construction, to one navigation action on a captured
 * NavHostController. Events 1 and 2 both go through the Boolean overload, which picks between two
 * screens. Event 3 navigates to the route of the NavigationScreen it receives. Event 4 and the
 * fallback branch both call TicketScreens.addScreenWithPopUp with the two check-in screens, but in
 * opposite order. Each branch casts its argument first, so an argument of the wrong type throws
 * before any navigation happens.
 */
package app.navigation2

import app.travel.SelectedOptions
import app.ticket.TicketScreens
import de.db.dbs.zalbevik.navigation.NavigationScreen
import kotlin.jvm.internal.Lambda
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavHostController

class NavigateLambda(navController: NavHostController, event: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    val navController = navController
    val event = event

    /**
     * Typed entry point shared by events 1 and 2, which unbox their argument as Boolean before
     * calling it.
     */
    public operator fun invoke(p1: Boolean): Unit {
        val destinationRoute = p1
        val navHost = navController
        val newRoute = NavigationScreen.ZalbevikBottomNavigation

        // true leads to ZalbevikBottomNavigation and false to PaymentScreen.
        if (destinationRoute) {
            TicketScreens.addScreenDestination(navHost, newRoute)
        } else {
            TicketScreens.addScreenDestination(navHost, NavigationScreen.PaymentScreen)
        }
    }

    public override fun invoke(p1: Any?): Any {
        when (event) {
            // Case 0 (the navigation host's back-press effect: the library's internals, no own code selects it) is left out.
            1 -> {
                invoke(p1 as Boolean)
                return Unit
            }
            2 -> {
                invoke(p1 as Boolean)
                return Unit
            }
            3 -> {
                val destination = p1 as NavigationScreen
                // Navigates by the screen's route string, so the route must already be a
                // destination in the controller's graph.
                navController.navigate(destination.route)
                return Unit
            }
            4 -> {
                val selectedOptions = p1 as SelectedOptions
                val navHost = navController
                val DashboardAnimationScreen = NavigationScreen.CheckInAnimationScreen
                val targetRoute2 = NavigationScreen.CheckInScreen
                // CheckInAnimationScreen is passed first and CheckInScreen second, which is the
                // reverse of the order used in the fallback branch.
                TicketScreens.addScreenWithPopUp(navHost, DashboardAnimationScreen, targetRoute2)
                return Unit
            }
            else -> {
                // Every event other than 1 through 4, including 0, reaches this branch and needs a
                // NavOptionsBuilder argument.
                val navOptionsBuilder = p1 as NavOptionsBuilder
                val targetRoute3 = navController
                val DashboardScreen = NavigationScreen.CheckInScreen
                val DashboardAnimationScreen2 = NavigationScreen.CheckInAnimationScreen
                TicketScreens.addScreenWithPopUp(targetRoute3, DashboardScreen, DashboardAnimationScreen2)
                return Unit
            }
        }
    }
}
