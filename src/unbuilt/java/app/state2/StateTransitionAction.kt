/*
 * When the holder's state is active, switches it to Inactive; otherwise does nothing, whatever the
 * kind.
 */
package app.state2

internal class StateTransitionAction(
    private val holder: StateHolder,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> if (holder.state.isActive) holder.onStateChange(StateValue.Inactive)
            else -> if (holder.state.isActive) holder.onStateChange(StateValue.Inactive)
        }
    }
}
