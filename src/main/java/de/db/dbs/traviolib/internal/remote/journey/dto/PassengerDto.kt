/*
 * Describes passengers by code, count and travel card; the code defaults to UNKNOWN and the card
 * to a fresh TravelCardDto.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep

@Keep
internal class PassengerDto {
    var code: PassengerCodeEnum = PassengerCodeEnum.UNKNOWN
    var numberOfPassenger: Int? = null
    var travelCard: TravelCardDto = TravelCardDto()

    internal enum class PassengerCodeEnum {
        ADULT, CHILD, UNKNOWN
    }
}
