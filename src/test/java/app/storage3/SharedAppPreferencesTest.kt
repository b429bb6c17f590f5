/*
 * Tests SharedAppPreferences against the real "main_sp" file under Robolectric. Each step builds a
 * fresh instance, so a value only passes if it was written to storage and read back when the next
 * instance was built. The application-state test writes an unknown step name straight into the
 * file to check the fallback to OnboardingStep.MIGRATED.
 */
package app.storage3

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.travel.PaymentMethod
import de.db.dbs.zalbevik.OnboardingStep
import de.db.dbs.zalbevik.payment.PaymentIntentData
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's "main_sp" preferences: the payment intent that outlives the deep link, and the onboarding state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharedAppPreferencesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Reads the delegated paymentIntentState through its generated $delegate field. The delegate's
     * value is the StateFlow, and that flow's value is the stored intent.
     */
    private fun storedIntent(prefs: SharedAppPreferences) = (prefs.`paymentIntentState$delegate`.value as StateFlow<*>).value

    @Test
    fun paymentIntent_isReadBackByANewInstance_andClearedByNull() {
        val data = PaymentIntentData(PaymentIntentData.RedirectStatus.SUCCESS, PaymentMethod.KREDITKARTE, PaymentIntentData.VerificationStep.INIT)
        SharedAppPreferences(context).setPaymentIntentData(data)
        assertEquals(data, storedIntent(SharedAppPreferences(context)))

        // Writing null clears the stored intent, and a new instance then reads null back.
        SharedAppPreferences(context).setPaymentIntentData(null)
        assertNull(storedIntent(SharedAppPreferences(context)))
    }

    @Test
    fun unknownStoredApplicationState_fallsBackToMigrated() {
        // commit() writes synchronously, so the instance built on the next line already reads the
        // unknown name.
        context.getSharedPreferences("main_sp", Context.MODE_PRIVATE).edit().putString("APPLICATION_STATE", "NO_SUCH_STEP").commit()
        assertEquals(OnboardingStep.MIGRATED, SharedAppPreferences(context).applicationState)
    }
}
