/*
 * On each call, reads the holder and key states and restores the value through a new scope built
 * around the filter.
 */
package app.state

import androidx.compose.runtime.State

class StateFactory(
    val stateHolder: State<SaverHolder>,
    val keyState: State<Any?>,
    val saver: KeyFilter,
) : () -> Any? {

    override fun invoke(): Any? {
        val value = stateHolder.value
        val scope = SaverScope(saver)
        val key = keyState.value

        return value.restore(scope, key)
    }
}
