/*
 * Composes one of three sheet bodies from a TicketScreenModel, chosen by kind. Kind 0 gives
 * sheetContent with a callback and five NavigationAction handlers, kind 1 gives the ticket sheet,
 * and any other value gives the action sheet.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import common.actionSheet
import content.ticketSheet
import layout.AppModifiers
import app.ticket2.TicketScreenModel
import screens.sheetContent

class ContentSheetHost(
    private val navigator: NavHostController,
    private val model: TicketScreenModel,
    private val kind: Int
) {
    /**
     * Convenience constructor for the sheetContent variant, so kind is 0.
     */
    constructor(model: TicketScreenModel, navigator: NavHostController) : this(navigator, model, 0)

    @Composable
    fun drawSheetContent(entry: NavBackStackEntry) {
        when(kind) {
            0 -> {
                // NavigationAction kinds 0 to 4 open the incident, news, tutorial, where-to-use
                // and debug routes, in this argument order.
                sheetContent(
                    AppModifiers.screen,
                    model,
                    NavigationCallback(navigator, 29),
                    NavigationAction(navigator, 0),
                    NavigationAction(navigator, 1),
                    NavigationAction(navigator, 2),
                    NavigationAction(navigator, 3),
                    NavigationAction(navigator, 4)
                )
            }
            1 -> {
                ticketSheet(navigator, model, AppModifiers.screen)
            }

            else -> actionSheet(navigator, model, AppModifiers.screen)
        }


    }

}
