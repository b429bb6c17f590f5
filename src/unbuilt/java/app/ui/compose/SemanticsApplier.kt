/*
 * Writes a text field's semantics onto the receiver: first three properties taken from
 * layoutResult, textFieldState and value, then actions registered through r1.k_2.k, each wrapped
 * in r1.a_2 with a null first argument. Which actions are added depends on singleLine, readOnly
 * and whether t1.a0_2.b(value.b) is false.
 */
package app.ui.compose

/** Applies a text field's semantics properties and actions to a semantics receiver. */
class SemanticsApplier(
    val layoutResult: z1.j_2,
    val textFieldState: z1.c0_2,
    val value: z1.u_2,
    val singleLine: Boolean,
    val readOnly: Boolean,
    val layoutState: b0.g2_2,
    val offsetMapping: z1.n_2,
    val controller: c0.v0_2,
    val focusState: w0.s_2,
) : (r1.w_2) -> Unit {
    override fun invoke(receiver: r1.w_2) = applySemantics(receiver)

    fun applySemantics(receiver: r1.w_2) {
        val imeAction = layoutResult.e
        val properties = r1.u_2.a
        r1.u_2.l.a(receiver, properties[11], z1.i_2(imeAction))

        val text = textFieldState.a
        r1.u_2.j.a(receiver, properties[9], text)
        r1.u_2.k.a(receiver, properties[10], t1.a0_2(value.b))

        // Only multi-line fields get r1.s_2.i.
        if (!singleLine) {
            (receiver as r1.k_2).k(r1.s_2.i, Unit)
        }

        (receiver as r1.k_2).k(r1.j_2.a, r1.a_2(null, b0.t_2(layoutState, 2)))

        (receiver as r1.k_2).k(r1.j_2.h, r1.a_2(null, b0.t_2(layoutState, 3)))

        (receiver as r1.k_2).k(
            r1.j_2.g,
            r1.a_2(null, b0.c0_2(offsetMapping, singleLine, value, controller, layoutState)),
        )

        // SwitchAction kind 0 calls h1.c_2.k0 with layoutState, focusState and !readOnly, then
        // returns true.
        r1.u_2.b(receiver, null, SwitchAction(layoutState, focusState, readOnly, 0))

        (receiver as r1.k_2).k(r1.j_2.c, r1.a_2(null, TextFieldActionLambda(controller, 0)))

        // Actions that need a non-collapsed selection.
        if (!t1.a0_2.b(value.b)) {
            (receiver as r1.k_2).k(r1.j_2.i, r1.a_2(null, TextFieldActionLambda(controller, 1)))

            // Kind 2 (controller.e()) needs both the value.b condition and an editable single-line
            // field; kind 1 needs only the condition.
            if (singleLine && !readOnly) {
                (receiver as r1.k_2).k(r1.j_2.j, r1.a_2(null, TextFieldActionLambda(controller, 2)))
            }
        }

        // Kind 3 (controller.k()) is added for every editable single-line field, whatever value.b
        // holds.
        if (singleLine && !readOnly) {
            (receiver as r1.k_2).k(r1.j_2.k, r1.a_2(null, TextFieldActionLambda(controller, 3)))
        }
    }
}
