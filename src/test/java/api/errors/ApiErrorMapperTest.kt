/*
 * Checks how ApiErrorMapper turns three kinds of failure into a ZalbevikError: a library error
 * code, an HTTP error with an empty body, and any other throwable. Each test sets up a library
 * Koin application that holds only the context, a StringResourceResolver and a Moshi instance. The
 * application is cleared afterwards, so no test sees another's graph.
 */
package api.errors

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di3.KoinContext
import com.squareup.moshi.Moshi
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiErrorMapperTest {

    @Before
    fun startLibraryKoin() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KoinContext.koinApp = koinApplication {
            modules(module {
                single { context }
                single { StringResourceResolver() }
                single { Moshi.Builder().build() }
            })
        }
    }

    @After
    fun stopLibraryKoin() {
        KoinContext.koinApp = null
    }

    @Test
    fun localErrorCode_becomesTheErrorCodeOfTheCaller() {
        // A local ErrorCodes exception keeps its code name, and the caller it was mapped for is
        // recorded by name.
        val error = ApiErrorMapper().mapCaller(CallerName.GET_JWT, ErrorCodes.LIB_USER_ON_JOURNEY.exception)
        assertEquals("LIB_USER_ON_JOURNEY", error.errorCode)
        assertEquals(CallerName.GET_JWT.name, error.callerName)
        // Mapping a mapped error again gives it back unchanged.
        assertSame(error, ApiErrorMapper().mapThrowable(error))
    }

    @Test
    fun httpErrorWithoutBody_isNamedByItsStatus() {
        // An empty error body with no media type leaves only the status to name the error.
        val response = Response.error<Any>(503, "".toResponseBody(null))
        val error = ApiErrorMapper().mapCaller(CallerName.CHECK_OUT, HttpException(response))
        assertEquals(503, error.httpStatus)
        assertEquals("HTTP Error: 503", error.message)
    }

    @Test
    fun otherThrowable_isAJavaErrorNamedByItsClass() {
        val error = ApiErrorMapper().mapThrowable(IllegalStateException("boom"))
        assertEquals("NONE", error.errorCode)
        // The message is the throwable's simple class name in brackets, followed by its own
        // message.
        assertEquals("(IllegalStateException) boom", error.message)
    }
}
