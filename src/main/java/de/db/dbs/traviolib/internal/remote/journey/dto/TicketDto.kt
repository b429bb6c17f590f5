/*
 * Describes a ticket by tariff code and name, travel class, tax and price, and its passenger
 * groups; every field may be null.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import de.db.dbs.traviolib.api.v1.model.TravelClassType

@Keep
internal class TicketDto {
    var tariffCode: String? = null
    var tariffName: String? = null
    var totalTax: PriceDto? = null
    var totalPrice: PriceDto? = null
    var travelClass: TravelClassType? = null
    var passengers: List<PassengerDto>? = null
}
