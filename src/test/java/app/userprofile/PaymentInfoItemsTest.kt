/*
 * Renders the profile's payment section for a credit card built with null trailing fields, inside
 * a Robolectric activity, and checks the single text node it shows. The section gets the card and
 * an empty callback.
 */
package app.userprofile

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.onNodeWithText
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.zalbevik.navigation.ComposeScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile's payment section with the stored payment method. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentInfoItemsTest : ComposeScreenTest() {
    @Test
    fun creditCardWithoutExpiry_showsTheCardWithAnEmptyValidity() {
        val card = PaymentInfo(PaymentInfo.PaymentType.KREDITKARTE, true, PaymentInfo.Status.ACTIVATED, PaymentInfo.CreditCardType.V,
            "411111XXXXXX1111", null, null, false)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            PaymentInfoSection(card) {}
        }

        // The masked number "411111XXXXXX1111" is regrouped into blocks of four after the brand
        // label, as "4111 11XX XXXX 1111 ", then comes a newline and a validity line with nothing
        // after "Gültig bis ".
        rule.onNodeWithText("VISA: 4111 11XX XXXX 1111 \nGültig bis ").assertExists()
    }
}
