/*
 * Zero-argument action whose integer kind picks one of three effects on a shared Compose state:
 * kind 0 lowers a count by one, kind 1 selects second class, and any other kind selects first
 * class. Each effect writes the state first and then passes the new value to onChange.
 */
package options

import app.booking.TravelClass
import app.functions.Action0
import app.functions.Callback
import app.runtime.ComposeState
import app.ticket.readCount

internal class ClassSelectAction(
    private val kind: Int,
    private val classState: ComposeState,
    private val onChange: Callback<Any?>,
) : Action0<Unit> {
    override fun invoke() {
        perform()
    }

    fun perform() {
        when (kind) {
            0 -> {
                // The count never drops below zero: 1 becomes 0 and is reported, while at 0
                // nothing is written and onChange is not called.
                if (readCount(classState) > 0) {
                    classState.setValue(readCount(classState) - 1)
                    onChange.invoke(readCount(classState))
                }
            }
            1 -> {
                classState.setValue(TravelClass.SECOND)
                onChange.invoke(TravelClass.SECOND)
            }
            else -> {
                classState.setValue(TravelClass.FIRST)
                onChange.invoke(TravelClass.FIRST)
            }
        }
    }
}
