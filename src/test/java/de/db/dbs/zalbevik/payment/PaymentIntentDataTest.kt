/*
 * Each test builds a PaymentIntentData from the three raw query values, passing each value through
 * its own parser, and checks which values are parsed and whether the result counts as a valid
 * intent. Mixed-case input has to map to the same enum constants as upper case.
 */
package de.db.dbs.zalbevik.payment

import app.travel.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The payment deep link's query (status, paymentType, verificationStep) as MainNavActivity parses it. */
class PaymentIntentDataTest {

    /**
     * status, paymentType and step go through separate parsers, so one unreadable value does not
     * stop the other two from being parsed.
     */
    private fun parse(status: String?, paymentType: String?, step: String?) = PaymentIntentData(
        RedirectStatusParser.parseRedirectStatus(status),
        PaymentMethod.getCaseInsensitiveDefault(paymentType),
        VerificationStepParser.parseVerificationStep(step),
    )

    @Test
    fun deepLinkQuery_parsesCaseInsensitivelyIntoAValidIntent() {
        val data = parse("Success", "kreditkarte", "init")
        assertEquals(PaymentIntentData.RedirectStatus.SUCCESS, data.redirectStatus)
        assertEquals(PaymentMethod.KREDITKARTE, data.type)
        assertEquals(PaymentIntentData.VerificationStep.INIT, data.step)
        assertTrue(data.isIntentValid())
        assertTrue(data.needs3ds())
    }

    @Test
    fun missingOrUnknownValue_makesTheIntentInvalid() {
        // In each row, at least one value is null or one its parser does not know, so none of
        // these intents is valid.
        assertFalse(parse(null, "PAYPAL", "THREEDS").isIntentValid())
        assertFalse(parse("back", "cash", "INIT").isIntentValid())
        assertFalse(parse("error", "PAYPAL", "later").isIntentValid())
    }
}
