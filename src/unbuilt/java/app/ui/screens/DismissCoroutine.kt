/*
 * Runs a resumable two-step body for owner. The first run converts owner.c with g2.g_2 and passes
 * the result to d on owner.b. Once that call finishes, either at once or after resuming,
 * owner.d.value is set to false. create builds a fresh instance around the same owner, and T casts
 * its arguments, creates that instance, then starts it.
 */
package app.ui.screens

public final class DismissCoroutine(
    val owner: x.u0_2,
    continuation: ug.d_2?
) : wg.h_2(2, continuation), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? = T(p1, p2)

    fun T(p1: Any?, p2: Any?): Any? {
        return (this.create(p1 as tj.w_2, p2 as ug.d_2) as DismissCoroutine).invokeSuspend(Unit)
    }

    override fun create(p0: Any?, completion: ug.d_2): ug.d_2 {
        return DismissCoroutine(this.owner, completion)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val suspended = vg.a_2.COROUTINE_SUSPENDED
        val owner = this.owner
        // label 1 is the only valid resume state; any other nonzero value throws.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            jh.f0_2.c1(obj)
        } else {
            jh.f0_2.c1(obj)
            val snackbarDismissTracker = owner.b
            val c = owner.c
            val property =
                g2.g_2(c)
            label = 1
            // Suspends until the tracker has finished; resumes with label 1.
            if (snackbarDismissTracker.d(property, this) === suspended) {
                return suspended
            }
        }
        owner.d.value = false
        return Unit
    }
}
