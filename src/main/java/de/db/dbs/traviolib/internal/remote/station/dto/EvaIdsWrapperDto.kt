package de.db.dbs.traviolib.internal.remote.station.dto

import androidx.annotation.Keep

/**
 * List of EVA IDs.
 *
 * @property evaIds EVA IDs.
 */
@Keep
data class EvaIdsWrapperDto(val evaIds: List<String>)
