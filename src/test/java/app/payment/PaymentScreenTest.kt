/*
 * Sets PaymentViewModel's successState to true, then shows showReplacePaymentDialog as visible.
 * The spinner text must be on screen and the redirect-error title must not be. The library is
 * started with WorkManager before the view model is created, and Koin is stopped after the test.
 */
package app.payment

import de.db.dbs.zalbevik.navigation.startLibraryWithWorkManager
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import de.db.dbs.zalbevik.payment.PaymentViewModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** While a payment the browser reported as done is confirmed (the view model's success state), the screen says it is being checked. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun confirmingAPayment_showsTheCheckNotAFailure() {
        startLibraryWithWorkManager(app)
        val viewModel = PaymentViewModel(app)
        // Set before setContent, so the first composition already sees true; a change from false
        // while on screen is not exercised.
        viewModel.successState.value = true
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { showReplacePaymentDialog(viewModel = viewModel, isVisible = true, navigateNext = {}) }

        rule.onNodeWithText(app.getString(de.db.dbs.zalbevik.R.string.payment_spinner_text)).assertExists()
        rule.onNodeWithText(app.getString(de.db.dbs.zalbevik.R.string.payment_redirect_error_title)).assertDoesNotExist()
    }
}
