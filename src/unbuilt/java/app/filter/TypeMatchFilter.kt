/*
 * A predicate that accepts only serial entries whose payload is a Marker.
 */
package app.filter

import app.serial.SerialEntry
import ui.Marker

internal object TypeMatchFilter: (SerialEntry) -> Boolean{
    override fun invoke(entry: SerialEntry): Boolean{
        return entry.payload is Marker
    }
}
