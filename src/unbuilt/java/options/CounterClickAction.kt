/*
 * Zero-argument click action that moves an integer held in a Compose state by one and reports the
 * new value to onChange, with the direction chosen by kind. Kind 1 counts down while the value
 * exceeds max; every other kind counts up while the value is below max.
 */
package options

import app.functions.Action0
import app.functions.Callback
import app.resources.readIntState
import app.runtime.ComposeState
import app.ticket.readCount

internal class CounterClickAction(
    private val max: Int,
    private val onChange: Callback<Any?>,
    private val countState: ComposeState,
    private val kind: Int,
) : Action0<Unit> {
    override fun invoke() {
        perform()
    }

    fun perform() {
        when (kind) {
            0 -> {
                // With max 9, a value of 8 becomes 9 and is reported; at 9 nothing changes and
                // onChange is not called.
                if (readCount(countState) < max) {
                    countState.setValue(readCount(countState) + 1)
                    onChange.invoke(readCount(countState))
                }
            }
            1 -> {
                // Here max acts as a lower bound: with max 0, a value of 2 becomes 1, and a value
                // of 0 stays at 0.
                if (readIntState(countState) > max) {
                    countState.setValue(readIntState(countState) - 1)
                    onChange.invoke(readIntState(countState))
                }
            }
            else -> {
                // Same as kind 0, except that the value is read through readIntState.
                if (readIntState(countState) < max) {
                    countState.setValue(readIntState(countState) + 1)
                    onChange.invoke(readIntState(countState))
                }
            }
        }
    }
}
