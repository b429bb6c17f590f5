package account

import de.db.dbs.zalbevik.navigation.startLibraryWithWorkManager
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import claim.flow.ClaimStep
import com.google.android.gms.common.api.Status
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import de.db.dbs.zalbevik.R
import validation.ValidationErrors
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * RegistrationViewModel registers its SmsBroadcastReceiver for the SMS retriever's broadcast: a retrieved SMS puts
 * its six-digit code into the one-time code field two seconds later, and a timeout marks the receiver as failed. A
 * number that is not a mobile number is refused before any request, and the profile form's checks name each bad field.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // ApplicationController (from the manifest) started the app's Koin and handed the library the key it decodes
        // with its placeholder XOR key, which the library refuses: the library starts again with the blank key.
        startLibraryWithWorkManager(app)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun retrieved(status: Int, message: String?) =
        Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status(status))
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", message)

    @Test
    fun retrievedSms_fillsTheCodeAfterTwoSeconds() {
        val viewModel = RegistrationViewModel(app)
        assertEquals(ClaimStep.STATE_RECEIVER_STARTED, viewModel.codeState)

        app.sendBroadcast(retrieved(0, "Dein Code: 482913 fuer die Anmeldung"))
        ShadowLooper.idleMainLooper()
        assertEquals("", viewModel.oneTimeCode)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals("482913", viewModel.oneTimeCode)
        assertEquals(ClaimStep.STATE_SMS_RECEIVED, viewModel.codeState)
    }

    @Test
    fun retrieverTimeout_marksTheReceiverFailed() {
        val viewModel = RegistrationViewModel(app)

        app.sendBroadcast(retrieved(15, null))
        ShadowLooper.idleMainLooper()

        assertEquals(ClaimStep.ERROR_RECEIVER_FAILED, viewModel.codeState)
        assertEquals("", viewModel.oneTimeCode)
    }

    @Test
    fun landlineNumber_isRefusedWithoutARequest() {
        val viewModel = RegistrationViewModel(app)

        viewModel.requestOneTimeCode("+49", "301234567")

        assertTrue(viewModel.lastError!!.message!!.contains("LCL_WRONG_NUMBER"))
        assertFalse(viewModel.isBusy)
    }

    @Test
    fun validateProfile_namesEachBadField() {
        val viewModel = RegistrationViewModel(app)
        viewModel.setFirstName("A")
        viewModel.setLastName("Anna-Lena")
        viewModel.setEmail("anna@")

        assertFalse(viewModel.validateProfile())
        assertEquals(
            ValidationErrors(
                firstName = R.string.validation_name_min_length,
                lastName = R.string.validation_name_special_character,
                email = R.string.validation_email_invalid_message,
                terms = R.string.validation_terms_unchecked_message,
            ),
            viewModel.validationErrors,
        )

        viewModel.setFirstName("Anna")
        viewModel.setLastName("Lena")
        viewModel.setEmail("anna@example.org")
        viewModel.setTermsAccepted(true)
        assertTrue(viewModel.validateProfile())
        assertNull(viewModel.validationErrors.email)
    }
}
