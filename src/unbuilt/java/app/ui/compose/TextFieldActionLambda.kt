package app.ui.compose

/**
 * Action on a text field selection manager; [kind] selects which one.
 * Kinds 0..3 report success, the others return Unit.
 */
class TextFieldActionLambda(
    val controller: c0.v0_2,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Kinds 0..3 report true whatever the controller call does.
        0, 1, 2, 3 -> invokeBoolean()
        else -> {
            invokeUnit()
            Unit
        }
    }

    fun invokeBoolean(): Boolean {
        when (kind) {
            0 -> controller.g()
            1 -> controller.c(true)
            2 -> controller.e()
            else -> controller.k()
        }
        return true
    }

    fun invokeUnit() {
        when (kind) {
            // Kinds 4..6 make the same call as kinds 1..3, then call j().
            4 -> {
                controller.c(true)
                controller.j()
            }
            5 -> {
                controller.e()
                controller.j()
            }
            6 -> {
                controller.k()
                controller.j()
            }
            else -> {
                // Range from the start to the end of the current text.
                val selected = c0.v0_2.d(controller.i().a, b0.g1_2.x(0, controller.i().a.a.length))
                controller.c.invoke(selected)
                // Keeps p but replaces its selection with the new range.
                controller.p = z1.u_2.a(controller.p, null, selected.b, 5)
                val state = controller.d
                // When d is null the flag is left unset.
                if (state != null) {
                    state.k = true
                }
            }
        }
    }
}
