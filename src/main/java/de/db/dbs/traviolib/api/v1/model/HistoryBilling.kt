/*
 * Holds one billing record as reassignable var properties; payment dates, refund date, total price
 * and total tax may be null.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.math.BigDecimal
import java.time.OffsetDateTime

@Keep
data class HistoryBilling(
    var billingType: String,
    var billingCode: String,
    var issueDate: OffsetDateTime,
    var billingPaymentDate: OffsetDateTime?,
    var refundPaymentDate: OffsetDateTime?,
    var status: String,

    var totalPrice: BigDecimal?,
    var totalTax: BigDecimal?
)
