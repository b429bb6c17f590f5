/*
 * A Leg variant for a journey with a required arrival, departure, external ID and via list. It
 * narrows Leg's nullable duration to a non-null String, while journeyID and polyLine may be
 * absent.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

import de.db.dbs.traviolib.internal.remote.route.ris.dto.RoutingArrival
import de.db.dbs.traviolib.internal.remote.route.ris.dto.RoutingDeparture
import de.db.dbs.traviolib.internal.remote.route.ris.dto.ViaStopExtended

@Keep
internal data class LegJourney(
    override val type: LegType,
    val arrival: RoutingArrival,
    val departure: RoutingDeparture,
    override val duration: String,
    val extJourneyID: String,
    val journeyID: String? = null,
    val polyLine: String? = null,
    val via: List<ViaStopExtended>
) : Leg
