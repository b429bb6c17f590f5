/*
 * Checks how ZalbevikErrorMapper turns a library ErrorCodes exception and a plain Throwable into
 * ZalbevikError values. A Koin graph holding only the application context and a
 * ResourceStringProvider is started before each test and stopped after it.
 */
package app.errors

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZalbevikErrorMapperTest {

    @Before
    fun startAppKoin() {
        val context: Context = ApplicationProvider.getApplicationContext()
        startKoin { modules(module { single { context }; single { ResourceStringProvider() } }) }
    }

    @After
    fun stopAppKoin() {
        stopKoin()
    }

    @Test
    fun localErrorCode_keepsItsCodeAndText_whenNoTextIsDefined() {
        val error = ZalbevikErrorMapper().map("CHECK_IN", ErrorCodes.LIB_NOT_INITIALIZED.exception)
        assertEquals("LIB_NOT_INITIALIZED", error.errorCode)
        assertEquals("Local Error Code:", error.title)
        // With no defined text, the title marks the code as local and the message is the code in
        // parentheses followed by the exception's own text.
        assertEquals("(LIB_NOT_INITIALIZED) Zalbevik Lib not initialized.", error.message)
        assertFalse(error.isDefined)
        // A mapped error passes through unchanged.
        assertSame(error, ZalbevikErrorMapper().map(error))
    }

    @Test
    fun otherThrowable_isReportedAsJavaError() {
        val error = ZalbevikErrorMapper().map(IllegalStateException("boom"))
        assertEquals(ErrorCodes.NONE.name, error.errorCode)
        assertEquals("NONE", error.callerName)
        assertEquals("Java Error:", error.title)
        // Other throwables get the same message shape, with the simple class name in parentheses;
        // the code and the caller name both fall back to NONE.
        assertEquals("(IllegalStateException) boom", error.message)
    }
}
