package app.transport

import androidx.compose.material.SnackbarHostState
import app.journey.ui.JourneyUiErrorState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import result.NetworkError
import result.OtherError

/** The check-in screen's error effect: which journey errors reach the snackbar, and that each is then handed on. */
class ResultForwardCoroutineTest {

    private fun shown(error: JourneyUiErrorState?): Pair<String?, Int> = runBlocking {
        val host = SnackbarHostState()
        var handled = 0
        @Suppress("UNCHECKED_CAST")
        val job = launch(block = ResultForwardCoroutine(error, host, { handled++ }, null) as suspend CoroutineScope.() -> Unit)
        yield()
        yield()
        val message = host.currentSnackbarData?.message
        host.currentSnackbarData?.dismiss()
        job.join()
        message to handled
    }

    @Test
    fun anErrorWithAMessageShowsInTheSnackbar() {
        assertEquals("Check-in nicht möglich" to 1, shown(JourneyUiErrorState(OtherError("Check-in nicht möglich"))))
    }

    @Test
    fun aNetworkErrorOrAnErrorWithoutMessageShowsNothing() {
        assertEquals(null to 1, shown(JourneyUiErrorState(NetworkError("timeout"))))
        assertEquals(null to 1, shown(JourneyUiErrorState(OtherError(null))))
    }

    @Test
    fun noErrorIsNotHandedOn() {
        assertEquals(null to 0, shown(null))
    }
}
