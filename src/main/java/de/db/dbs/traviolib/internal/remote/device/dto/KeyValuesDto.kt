/*
 * Groups key-value entries under one timestamp.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.time.OffsetDateTime

@Keep
data class KeyValuesDto(
    var now: OffsetDateTime = OffsetDateTime.now(),
    var pairs: List<KeyValuePairs> = listOf()
)
