package app.checkin2

import kotlin.coroutines.Continuation
import kotlin.Result

internal class ResumeCallback(
    private val continuation: Continuation<Unit>
) : (Throwable) -> Unit {
    /**
     * Resumes the suspended caller with a failure, so its await throws error.
     */
    override fun invoke(error: Throwable) {
        this.continuation.resumeWith(Result.failure(error))
    }
}
