/*
 * Runs ZalbevikErrorHandler directly inside runBlocking, passing the test's coroutine scope both
 * to the constructor and to invoke. The tests check the retry flag and the payment-expired notice
 * that the handler drives. The view model is a proxy that answers only shouldShowPaymentExpired.
 * Errors are ZalbevikError instances built with a chosen code and cause.
 */
package app.checkin3

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import app.checkin4.ValueHolder
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import java.lang.reflect.Proxy
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZalbevikErrorHandlerTest {

    /**
     * Every ValueHolder method other than shouldShowPaymentExpired returns null.
     */
    private fun viewModel(paymentExpired: Boolean): ValueHolder =
        Proxy.newProxyInstance(ValueHolder::class.java.classLoader, arrayOf(ValueHolder::class.java)) { _, method, _ ->
            if (method.name == "shouldShowPaymentExpired") paymentExpired else null
        } as ValueHolder

    /**
     * Only the code and the cause vary; title, message and the other arguments stay fixed.
     */
    private fun error(code: String, cause: Throwable) = ZalbevikError(cause, "TEST", code, "title", "message", true)

    @Test
    fun outdatedAppRaisesTheRetryFlag_networkFailureClearsIt() = runBlocking {
        val retry = mutableStateOf(false)
        val errorState = mutableStateOf<Throwable?>(error("APP_VERSION_OUTDATED", RuntimeException()))
        var noticeShown = 0
        val handler = ZalbevikErrorHandler(retry, this, viewModel(false), { noticeShown++ }, errorState, SnackbarHostState())
        handler.invoke(this)
        assertTrue(retry.value)
        // The same handler reads the error state again on its next invoke, so replacing the value
        // changes what that call sees.
        errorState.value = error("LCL_NETWORK", UnknownHostException())
        handler.invoke(this)
        assertFalse(retry.value)
        // Neither error shows the notice, because the proxy reports no expired payment.
        assertEquals(0, noticeShown)
    }

    @Test
    fun expiredPaymentShowsTheNoticeEvenWithoutAnError() = runBlocking {
        var noticeShown = 0
        val handler = ZalbevikErrorHandler(mutableStateOf(false), this, viewModel(true), { noticeShown++ },
            mutableStateOf<Throwable?>(null), SnackbarHostState())
        // With a null error state the notice lambda still runs, exactly once, because the view
        // model reports an expired payment.
        handler.invoke(this)
        assertEquals(1, noticeShown)
    }
}
