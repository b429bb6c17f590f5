package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep
import java.time.OffsetDateTime

/**
 * One connection of a Verbindungsauskunft answer: its legs in travel order, its planned start and
 * its ISO-8601 duration (e.g. "PT1H5M").
 */
@Keep
data class Trip(
    val legs: List<Leg>,
    val startDate: OffsetDateTime,
    val duration: String,
)
