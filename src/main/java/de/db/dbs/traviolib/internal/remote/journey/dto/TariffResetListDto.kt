package de.db.dbs.traviolib.internal.remote.journey.dto

/**
 * Tariff Reset List Model.
 *
 * @property content The tariff reset list content.
 *
 * @constructor Adds [content] to the dataclass.
 */
data class TariffResetListDto(
    val content: List<TariffResetDto>
)
