/*
 * Resumes a Unit continuation with a failure. invoke accepts Any? so it can serve as a generic
 * callback, and a non-Throwable argument throws ClassCastException.
 */
package app.checkin2

import kotlin.coroutines.Continuation

class ResumeWithError(
    private val kind: Int,
    private val owner: Continuation<Unit>,
) : (Any?) -> Any? {

    fun resumeWithError(exception: Throwable) {
        owner.resumeWith(Result.Companion.failure(exception))
    }

    override fun invoke(exception: Any?): Any {
        resumeWithError(exception as Throwable)
        return Unit
    }
}
