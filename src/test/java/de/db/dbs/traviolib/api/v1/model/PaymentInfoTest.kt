/*
 * Builds a fixed credit-card PaymentInfo that differs only in its expiry month and year strings,
 * and checks that expiryYearMonth combines them into a YearMonth or yields null.
 */
package de.db.dbs.traviolib.api.v1.model

import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PaymentInfoTest {

    private fun card(month: String?, year: String?) = PaymentInfo(
        PaymentInfo.PaymentType.KREDITKARTE, true, PaymentInfo.Status.ACTIVATED,
        PaymentInfo.CreditCardType.V, "4111********1111", month, year, false
    )

    @Test
    fun expiryYearMonth_readsTheCardsExpiry() {
        assertEquals(YearMonth.of(2027, 3), card("03", "2027").expiryYearMonth)
    }

    @Test
    fun expiryYearMonth_isNullForMissingOrBrokenParts() {
        assertNull(card(null, "2027").expiryYearMonth)
        // Month 13 is out of range, so no YearMonth results.
        assertNull(card("13", "2027").expiryYearMonth)
        assertNull(card("x", "2027").expiryYearMonth)
    }
}
