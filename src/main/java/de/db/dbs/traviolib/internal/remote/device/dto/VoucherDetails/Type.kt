package de.db.dbs.traviolib.internal.remote.device.dto.VoucherDetails

import androidx.annotation.Keep

/**
 * Die Type gibt an, was für ein Typ von voucherDetail vorliegt
 */
@Keep
enum class Type(val value: String) {
    /**
     * Willkommensgutschein
     */
    WELCOME_VOUCHER("WELCOME_VOUCHER"),

    /**
     * Gutschein, welche für Firmenbudget gilt
     */
    FIRMEN_BUDGET("FIRMEN_BUDGET")
}
