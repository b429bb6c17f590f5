package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.time.OffsetDateTime

/**
 * The Key Value DTO is part of the communication of the
 * app with the backend. It defines a key and its value.
 *
 *
 * @property now            The current date and time
 *
 * @property keyField       The key
 *
 * @property valueField     The value for the key
 *
 * */
@Keep
data class KeyValueDto(
    var now: OffsetDateTime = OffsetDateTime.now(),
    var keyField: String,
    var valueField: String,
)
