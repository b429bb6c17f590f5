/*
 * Checks how the check-in SDK's callbacks reach their caller. LoginCallbackAdapter resumes the
 * waiting coroutine with the value on success and throws the SDK's own error on failure.
 * LogoutErrorCallback counts a "User is not logged in" error as done and hands any other error to
 * its failure callback.
 */
package app.checkin2

import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class CheckInCallbacksTest {

    @Test
    fun loginCallback_resumesWithTheVid() = runBlocking {
        val vid = suspendCoroutine<Any?> { k ->
            LoginCallbackAdapter(ResumeCallback(k, 1), ResumeCallback(k, 2)).onSuccess("vid-1")
        }
        assertEquals("vid-1", vid)
    }

    @Test
    fun loginCallback_resumesWithTheSdkError() = runBlocking {
        val error = IllegalStateException("HTTP 401 not registered")
        try {
            suspendCoroutine<Any?> { k ->
                LoginCallbackAdapter(ResumeCallback(k, 1), ResumeCallback(k, 2)).onError(error)
            }
            fail("login should fail")
        } catch (e: IllegalStateException) {
            assertSame(error, e)
        }
    }

    @Test
    fun logoutError_notLoggedInCountsAsSuccess() {
        var done = 0
        var failed: Any? = null
        val callback = LogoutErrorCallback({ done++ }, { failed = it })
        callback.onError(RuntimeException("User is not logged in"))
        assertEquals(1, done)
        assertEquals(null, failed)
        val other = RuntimeException("HTTP 500")
        // Only the message decides: this error goes to the failure callback, and done stays at
        // one.
        callback.onError(other)
        assertEquals(1, done)
        assertSame(other, failed)
    }
}
