/*
 * Pairs a stop's evaNumber with its name, and both are required.
 */
package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep

@Keep
data class StopPlaceEmbedded(
    val evaNumber: String,
    val name: String,
)
