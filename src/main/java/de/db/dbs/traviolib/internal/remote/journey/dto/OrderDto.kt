/*
 * Groups an order's ticket and extras with its total tax and total price, each of which may be
 * null.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep

@Keep
internal class OrderDto {
    var ticket: TicketDto? = null
    var extras: ExtrasDto? = null
    var totalTax: PriceDto? = null
    var totalPrice: PriceDto? = null
}
