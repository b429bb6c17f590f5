package de.db.dbs.traviolib.internal.remote.device.dto.VoucherDetails

import androidx.annotation.Keep
import java.math.BigDecimal
import java.time.LocalDate

/**
 * voucherDetails
 */
@Keep
data class VoucherDetailsWsDTO(
    val internalCode: String,
    val name: String? = null,
    val type: Type,
    val priority: Int,
    val initialAmount: BigDecimal,
    val remainingAmount: BigDecimal,
    val validFrom: LocalDate,
    val validUntil: LocalDate,
    val releasedOn: LocalDate
)
