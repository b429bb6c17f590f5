/*
 * Taxi leg of a route: a Leg with origin, destination and a text duration; its type is passed in
 * rather than preset.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
data class LegTaxi(
    override val type: LegType,
    val destination: Location,
    override val duration: String,
    val origin: Location,
) : Leg
