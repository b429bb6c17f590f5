/*
 * When the effect runs, registers a value entry under its key and drops any saved value for that
 * key. It returns a dispose callback built from the same entry, holder and key.
 */
package app.state

import androidx.compose.runtime.DisposableEffectScope
import app.compose.lambda.DisposeCallback

class RegistryEntryEffect(
    val holder: StateHolder,
    val key: Any?,
    val entry: ValueEntry,
) : (DisposableEffectScope) -> Any {

    override fun invoke(o: DisposableEffectScope): Any {
        val localHolder = holder
        val localKey = key
        val localEntry = entry

        // Each key may hold only one live entry, and a second registration throws before any state
        // changes.
        if (localHolder.entries.containsKey(localKey)) {
            throw IllegalArgumentException("Key $localKey was used multiple times ".toString())
        }

        localHolder.savedValues.remove(localKey)
        localHolder.entries[localKey] = localEntry

        return DisposeCallback(localEntry, localHolder, localKey, 1)
    }
}
