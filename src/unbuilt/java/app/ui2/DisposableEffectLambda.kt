/*
 * Branch 0 reports whether scope differs from holder.d(). Other branches cast scope to m0_2,
 * throwing ClassCastException if it is not one, and build an s1_2.
 */
package app.ui2

import h0.l0_2
import h0.m0_2
import kotlin.jvm.internal.Lambda
import app.flow.r1_2
import app.flow.s1_2

class DisposableEffectLambda(
    val holder: r1_2,
    val branch: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(scope: Any?): Any? = when (branch) {
        0 -> scope != holder.d()
        1 -> createEffect(scope as m0_2)
        else -> createEffect(scope as m0_2)
    }

    private fun createEffect(scope: m0_2): l0_2 = when (branch) {
        // Branch 1 builds s1_2 with 0; any other branch uses 1.
        1 -> s1_2(holder, 0)
        else -> s1_2(holder, 1)
    }
}
