/*
 * Places one placeable in a layout scope, with branch choosing the call. Most branches use s0_2.e
 * at (0, 0), branch 6 uses s0_2.b and branch 9 uses s0_2.f, while branch 3 computes its own
 * position.
 */
package app.ui2

import g2.g_2
import g2.j_2
import kotlin.jvm.internal.Lambda
import m1.s0_2
import m1.t0_2

class LayoutLambda(
    val branch: Int,
    val placeable: t0_2,
) : Lambda<Unit>(1), Function1<s0_2, Unit> {

    override fun invoke(scope: s0_2) {
        when (branch) {
            0 -> s0_2.e(scope, placeable, 0, 0)
            1 -> s0_2.e(scope, placeable, 0, 0)
            2 -> s0_2.e(scope, placeable, 0, 0)
            3 -> {
                var position = g_2.b
                val companion = s0_2.a
                // Mirror the x position for right-to-left layouts, then add the placeable's offset.
                if (s0_2.b != j_2.Ltr && s0_2.a(scope) != 0) {
                    // The high 32 bits of position are the part mirrored. If s0_2.a(scope) is 100,
                    // placeable.a is 30 and those bits hold 0, they become 100 - 30 - 0 = 70.
                    position = b7.a_2.T(s0_2.a(scope) - placeable.a - (position shr 32).toInt(), g_2.c(position))
                }
                val offset = placeable.q0()
                // The high halves and the g_2.c parts of position and placeable.q0() are each
                // summed before repacking, then placed with 0f and null.
                placeable.t0(
                    b7.a_2.T((position shr 32).toInt() + (offset shr 32).toInt(), g_2.c(offset) + g_2.c(position)),
                    0f,
                    null
                )
            }
            4 -> s0_2.e(scope, placeable, 0, 0)
            5 -> s0_2.e(scope, placeable, 0, 0)
            6 -> s0_2.b(placeable, 0, 0, 0f)
            7 -> s0_2.e(scope, placeable, 0, 0)
            8 -> s0_2.e(scope, placeable, 0, 0)
            9 -> s0_2.f(scope, placeable, 0, 0)
            else -> s0_2.e(scope, placeable, 0, 0)
        }
    }
}
