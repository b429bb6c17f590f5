/*
 * A single function object whose branch decides what to do with valueState's current value. It
 * either writes that value as a Float into a y0.f0_2's c field, passes it to r1.k_2.k, or treats
 * it as a function and calls it with the argument.
 */
package app.ui2

import h0.p2_2
import kotlin.jvm.internal.Lambda

class GraphicsLayerLambda(
    val valueState: p2_2<*>,
    val branch: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(scope: Any?): Any? = when (branch) {
        0 -> {
            val gls = scope as y0.f0_2
            gls.c = (valueState.value as Number).toFloat()
            Unit
        }
        1 -> {
            val gls = scope as y0.f0_2
            val defaults = GraphicsLayerDefaults.defaultValue
            gls.c = (valueState.value as Number).toFloat()
            Unit
        }
        2 -> {
            val builder = scope as r1.w_2
            (builder as r1.k_2).k(s.b2_2.a, s.y1_2(valueState, 0))
            Unit
        }
        3 -> {
            val float = (scope as Number).toFloat()
            (valueState.value as Function1<Float, Unit>).invoke(float)
            Unit
        }
        // The result is cast to Float?, so null passes through, but any other non-Float value
        // throws ClassCastException.
        4 -> {
            val float = (scope as Number).toFloat()
            (valueState.value as Function1<Float, Any?>).invoke(float) as Float?
        }
        5 -> {
            // A new x0.c_2 is built from the argument's a value, rather than the argument itself
            // being passed on.
            val packed = (scope as x0.c_2).a
            (valueState.value as Function1<x0.c_2, Unit>).invoke(x0.c_2(packed))
            Unit
        }
        else -> d.c_2(valueState, 7)
    }
}
