/*
 * Combines the fields of LegJourney and LegConnect, plus origin and destination, in one class
 * where only type is required. All other fields are nullable and default to null, so either kind
 * of leg fits. Being a plain class, it lacks the generated equals and copy.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

import de.db.dbs.traviolib.internal.remote.route.ris.dto.ConnectionEvaluationByPersona
import de.db.dbs.traviolib.internal.remote.route.ris.dto.RoutingArrival
import de.db.dbs.traviolib.internal.remote.route.ris.dto.RoutingDeparture
import de.db.dbs.traviolib.internal.remote.route.ris.dto.ViaStopExtended

@Keep
internal class LegJson(
    val type: LegType,
    val arrival: RoutingArrival? = null,
    val departure: RoutingDeparture? = null,
    val duration: String? = null,
    val extJourneyID: String? = null,
    val journeyID: String? = null,
    val polyLine: String? = null,
    val via: List<ViaStopExtended>? = null,
    val evaluation: ConnectionEvaluationByPersona? = null,
    val destination: Location? = null,
    val origin: Location? = null
)
