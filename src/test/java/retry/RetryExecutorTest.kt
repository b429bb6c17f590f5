/*
 * Checks RetryExecutor in four cases. executeWithRetry runs its block until it succeeds within the
 * allowed tries, and after the last failure throws a ZalbevikError carrying the error code.
 * withRetry reports a throwing block as false. A caller cancelled during withRetry stops there.
 * Each test runs with a Koin application holding the Context, a StringResourceResolver, a Moshi
 * instance and an ApiErrorMapper bound as ErrorFactory, stored in KoinContext.koinApp before the
 * test and cleared after it.
 */
package retry

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.errors.ApiErrorMapper
import api.errors.ErrorFactory
import api.errors.StringResourceResolver
import app.di3.KoinContext
import com.squareup.moshi.Moshi
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RetryExecutorTest {

    @Before
    fun startLibraryKoin() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KoinContext.koinApp = koinApplication {
            modules(module {
                single { context }
                single { StringResourceResolver() }
                single { Moshi.Builder().build() }
                // Bound as ErrorFactory, so ErrorFactory lookups get this mapper; the second test
                // expects the error to come out as a ZalbevikError with its code.
                single { ApiErrorMapper() } bind ErrorFactory::class
            })
        }
    }

    @After
    fun stopLibraryKoin() {
        KoinContext.koinApp = null
    }

    @Test
    fun executeWithRetry_triesAgainUntilTheBlockSucceeds() = runBlocking {
        var calls = 0
        // Calls 1 and 2 throw and call 3 returns "ok", so with tries = 3 the block succeeds on the
        // last allowed try.
        val result = RetryExecutor().executeWithRetry(tries = 3, durationInSec = 0L) {
            calls++
            if (calls < 3) throw IllegalStateException("attempt $calls")
            "ok"
        }
        assertEquals("ok", result)
        assertEquals(3, calls)
    }

    @Test
    fun executeWithRetry_throwsTheMappedErrorAfterTheLastTry() = runBlocking {
        var calls = 0
        try {
            // Every call throws, so with tries = 2 the block runs twice and the error after the
            // second run reaches the catch.
            RetryExecutor().executeWithRetry<Unit>(tries = 2, durationInSec = 0L) {
                calls++
                throw ErrorCodes.LIB_NOT_INITIALIZED.exception
            }
            // Reached only if executeWithRetry returns normally, which fails the test.
            fail("no error thrown")
        } catch (e: ZalbevikError) {
            assertEquals("LIB_NOT_INITIALIZED", e.errorCode)
        }
        assertEquals(2, calls)
    }

    @Test
    fun withRetry_reportsFailureInsteadOfThrowing() = runBlocking {
        // A block that throws must give false rather than propagate the exception.
        assertFalse(RetryExecutor().withRetry { throw IllegalStateException("down") })
    }

    /** A caller cancelled while its request runs ends there; it does not go on as if the request had failed. */
    @Test
    fun withRetry_endsACancelledCaller() = runBlocking {
        var wentOn = false
        // Completed from inside the block, so the test cancels only once the request is running.
        val started = CompletableDeferred<Unit>()
        val caller = launch {
            // The long delay keeps the block suspended, so the cancellation arrives while the
            // request is still running.
            RetryExecutor().withRetry { started.complete(Unit); delay(60_000) }
            wentOn = true
        }
        started.await()
        // Waits for the caller to finish after cancelling, so wentOn is final when it is checked.
        caller.cancelAndJoin()
        assertFalse(wentOn)
    }
}
