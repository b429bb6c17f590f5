package de.db.dbs.traviolib.internal.remote.station.dto

import androidx.annotation.Keep

/**
 * Simple DTO class for verbundzuordnung part of the station data.
 *
 * @property verbund Verbund named as String.
 * @property hauptVerbund True if this is the main Verbund of the station.
 */
@Keep
data class VerbundZuordnungDto(
    val verbund: String,
    val hauptVerbund: Boolean
)
