/*
 * Resumes a Unit continuation successfully, for use as a no-argument completion callback.
 */
package app.checkin2

import kotlin.coroutines.Continuation

class ResumeWithUnit(
    private val kind: Int,
    private val owner: Continuation<Unit>,
) : () -> Any? {
    override fun invoke(): Any {
        owner.resumeWith(Result.Companion.success(Unit))
        return Unit
    }
}
