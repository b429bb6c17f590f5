/*
 * Runs the worker's doWork as a coroutine and completes worker.future with its outcome: the result
 * when it succeeds, or the throwable when it fails. The label handles two paths. doWork can finish
 * at once inside step 0, or it can suspend and later resume this lambda at step 1 with its result.
 * Either way the future is completed once, by set or by setException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package work

import androidx.work.CoroutineWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class WorkerDoWorkLambda(
    @JvmField val worker: CoroutineWorker,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    @JvmField var label = 0

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val lambda = create(scope, completion)
        // Returns the value from the first step, so a suspended doWork propagates
        // COROUTINE_SUSPENDED to whatever started this lambda.
        return (lambda as WorkerDoWorkLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        WorkerDoWorkLambda(worker, completion as Continuation<Any?>)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()

                try {
                    // The label advances before doWork starts, so when doWork suspends and later
                    // resumes this continuation, control goes straight to step 1.
                    label = 1

                    // Passes this lambda as the continuation. The call either returns the finished
                    // result or the suspension marker.
                    val doWorkResult = worker::doWork.startCoroutineUninterceptedOrReturn(this)
                    if (doWorkResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        // The future stays unset here. It is completed in step 1 when doWork
                        // resumes this lambda.
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }

                    // A result that is not a WorkerResult throws ClassCastException, which the
                    // catch below turns into setException.
                    worker.future.set(doWorkResult as WorkerResult)
                } catch (throwable: Throwable) {
                    // Also catches exceptions that doWork throws synchronously before its first
                    // suspension.
                    worker.future.setException(throwable)
                }

                return Unit
            }
            1 -> {
                try {
                    // A failure delivered on resume is rethrown so that the catch reports it
                    // through setException.
                    result.throwOnFailure()

                    worker.future.set(result.getOrNull() as WorkerResult)
                } catch (throwable: Throwable) {
                    worker.future.setException(throwable)
                }
                return Unit
            }
        }
        error("call to 'resume' before 'invoke' with coroutine")
    }
}
