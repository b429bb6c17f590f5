/*
 * Describes a via stop: evaNumber, name and displayPriority are required, and every other field is
 * nullable and defaults to null.
 */
package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep

@Keep
internal data class ViaStopExtended(
    val additional: Boolean? = null,
    val arrival: ViaStopArrivalOrDeparture? = null,
    val canceled: Boolean? = null,
    val departure: ViaStopArrivalOrDeparture? = null,
    val displayPriority: Int,
    val evaNumber: String,
    val name: String,
    val onDemand: Boolean? = null
)
