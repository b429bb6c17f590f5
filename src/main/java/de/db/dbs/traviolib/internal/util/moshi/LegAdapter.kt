/*
 * Converts between the flat LegJson, whose type field decides which optional fields apply, and the
 * typed Leg subclasses. Moshi calls fromJson after it reads a LegJson and toJson before it writes
 * one. Each direction copies only the fields that belong to that type, so the two mirror each
 * other.
 */
package de.db.dbs.traviolib.internal.util.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.Leg
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LegConnect
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LegJourney
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LegJson
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LegTaxi
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LegType
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LegWalk

internal object LegAdapter {
    @FromJson
    fun fromJson(leg: LegJson): Leg = when (leg.type) {
        // Walk and taxi legs need a destination, a duration and an origin; if any is missing, !!
        // throws NullPointerException.
        LegType.WALK -> LegWalk(leg.type, leg.destination!!, leg.duration!!, leg.origin!!)
        LegType.TAXI -> LegTaxi(leg.type, leg.destination!!, leg.duration!!, leg.origin!!)
        // journeyID and polyLine may stay null; every other journey field must be present.
        LegType.JOURNEY -> LegJourney(
            leg.type,
            leg.arrival!!,
            leg.departure!!,
            leg.duration!!,
            leg.extJourneyID!!,
            leg.journeyID,
            leg.polyLine,
            leg.via!!,
        )
        // Connect legs carry only evaluation, which must be non-null.
        LegType.CONNECT -> LegConnect(leg.type, leg.evaluation!!)
    }

    /**
     * Matches a Leg by subclass; any other Leg subtype throws a JsonDataException that includes
     * the leg's text.
     */
    @ToJson
    fun toJson(leg: Leg): LegJson = when (leg) {
        is LegWalk -> LegJson(
            type = LegType.WALK,
            destination = leg.destination,
            duration = leg.duration,
            origin = leg.origin,
        )
        is LegJourney -> LegJson(
            type = LegType.JOURNEY,
            arrival = leg.arrival,
            departure = leg.departure,
            duration = leg.duration,
            extJourneyID = leg.extJourneyID,
            journeyID = leg.journeyID,
            polyLine = leg.polyLine,
            via = leg.via,
        )
        is LegConnect -> LegJson(
            type = LegType.CONNECT,
            evaluation = leg.evaluation,
        )
        is LegTaxi -> LegJson(
            type = LegType.TAXI,
            destination = leg.destination,
            origin = leg.origin,
            duration = leg.duration,
        )
        else -> throw JsonDataException("unknown leg: $leg")
    }
}
