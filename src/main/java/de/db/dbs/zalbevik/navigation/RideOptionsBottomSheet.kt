/*
 * Wraps TicketScreens.rideOptionsSheet as a composable with named parameters. The route can then
 * pass the callbacks, traveller counts and selected class without supplying the sheet's leading
 * argument.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.runtime.Composable
import app.ticket.TicketScreens
import de.db.dbs.traviolib.api.v1.model.TravelClassType

/** The ride options route's sheet: TicketScreens.rideOptionsSheet under the names the route passes. */
@Composable
fun RideOptionsBottomSheet(
    navigationAction: () -> Unit,
    setClass: (TravelClassType) -> Unit,
    addFellowTraveler: (Int) -> Unit,
    addFellowChildrenBiTriTraveler: (Int) -> Unit,
    maxTravellerCount: Int,
    minTravellerCount: Int,
    additionalTravellerCount: Int,
    additionalChildrenTravellerCount: Int,
    selectedClass: TravelClassType
) {
    // The leading argument is always null here. The other nine follow in declared order, and four
    // of them are plain Ints, so swapping two counts would still compile.
    TicketScreens.rideOptionsSheet(
        null, navigationAction, setClass, addFellowTraveler, addFellowChildrenBiTriTraveler,
        maxTravellerCount, minTravellerCount, additionalTravellerCount, additionalChildrenTravellerCount, selectedClass
    )
}
