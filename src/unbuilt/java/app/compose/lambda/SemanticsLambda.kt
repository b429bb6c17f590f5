/*
 * Acts as a one-argument callback that writes into the given semantics receiver a description
 * built from state and enabled, under one of two keys chosen by selected.
 */
package app.compose.lambda

import kotlin.jvm.internal.Lambda
import app.compose.lambda.v2_2
import app.compose.lambda.w2_2
import app.compose.lambda.z2_2

class SemanticsLambda(
    val enabled: Boolean,
    val selected: Boolean,
    val hasCallback: Boolean,
    val state: z2_2,
    val scope: tj.w_2,
) : Lambda<Unit>(1),
    (r1.w_2) -> Unit {
    override fun invoke(semantics: r1.w_2) {
        val stateDescription = r1.i_2(w2_2(state, 0), w2_2(state, 1), enabled)
        if (selected) {
            r1.u_2.g.a(semantics, r1.u_2.a[6], stateDescription)
        } else {
            r1.u_2.f.a(semantics, r1.u_2.a[5], stateDescription)
        }
        // Only when hasCallback is set is an action, built from scope, selected and state,
        // attached to the receiver.
        if (hasCallback) {
            val action = v2_2(scope, selected, state)
            val accessibilityAction = r1.a_2(null, action)
            (semantics as r1.k_2).k(r1.j_2.d, accessibilityAction)
        }
    }
}
