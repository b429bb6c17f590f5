/*
 * Walking leg with the same fields as LegTaxi; its type is not preset to WALK, so the caller
 * supplies it.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
data class LegWalk(
    override val type: LegType,
    val destination: Location,
    override val duration: String,
    val origin: Location,
) : Leg
