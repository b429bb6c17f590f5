/*
 * Suspend lambda driven by its label field as a resumable state machine. invoke builds a fresh
 * copy with create and runs its first step. Step 0 saves source into state and advances the label,
 * so a later resume reaches step 1. Step 1 rethrows any failure, or else completes the saved
 * object's future with the resumed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package work

import androidx.work.CoroutineWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class WorkerCoroutineLambda(
    @JvmField val source: ItemSize,
    @JvmField val worker: CoroutineWorker,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * 0 means not started and 1 means waiting for a resume. Any other value reaches the error at
     * the end.
     */
    @JvmField var label = 0
    /**
     * Holds source across the resume, since step 1 reads it rather than the constructor field.
     */
    lateinit var state: ItemSize

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val lambda = create(scope, completion)
        (lambda as WorkerCoroutineLambda).invokeSuspend(Result.success(Unit))
        // Returns Unit whatever the first step produced, because the invokeSuspend result is
        // discarded.
        return Unit
    }

    /**
     * Builds a new instance for each launch, so its label starts at 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        WorkerCoroutineLambda(source, worker, completion as Continuation<Any?>)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()

                state = source

                label = 1

                throw IllegalStateException("Not implemented")
            }
            1 -> {
                val pending = state
                // A failed result rethrows here, before the future is touched, so the exception
                // leaves invokeSuspend instead of reaching the future.
                result.throwOnFailure()

                pending.future.set(result.getOrNull())

                return Unit
            }
        }
        error("call to 'resume' before 'invoke' with coroutine")
    }
}
