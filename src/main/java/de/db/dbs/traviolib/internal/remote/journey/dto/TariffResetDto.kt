package de.db.dbs.traviolib.internal.remote.journey.dto

import java.time.OffsetDateTime

/**
 * Add a Tariff Reset info.
 *
 * @property created The OffsetDateTime of creation.
 * @property resetDateTime The OffsetDateTime from the reset date.
 * @property bunchId The bunch id of the reset.
 *
 * @constructor Adds [created], [resetDateTime] and [bunchId] to the dataclass.
 */
data class TariffResetDto(
    val created: OffsetDateTime,
    val resetDateTime: OffsetDateTime,
    val bunchId: String
)
