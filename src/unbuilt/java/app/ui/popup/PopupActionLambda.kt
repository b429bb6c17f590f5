/*
 * Id 0 shows the popup and returns a DisposeLambda for it; other ids dismiss on back press only
 * when the properties allow it.
 */
package app.ui.popup

import app.effect.DisposeLambda

class PopupActionLambda(
    val state: PopupState,
    val id: Int,
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any =
        when (id) {
            0 -> {
                state.show()
                DisposeLambda(state, 10)
            }
            else -> {
                if (state.properties.dismissOnBackPress) state.onDismissRequest()
                Unit
            }
        }
}
