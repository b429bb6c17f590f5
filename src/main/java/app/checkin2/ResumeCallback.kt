package app.checkin2

import kotlin.coroutines.Continuation
import kotlin.Result

internal class ResumeCallback<T>(
    private val continuation: Continuation<T>,
    private val kind: Int = 2,
) : (Any?) -> Unit {
    /**
     * Kind 1 resumes the suspended caller with the value; any other kind resumes it with a
     * failure, so its await throws error.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        if (kind == 1) {
            this.continuation.resumeWith(Result.success(value as T))
        } else {
            this.continuation.resumeWith(Result.failure(value as Throwable))
        }
    }
}
