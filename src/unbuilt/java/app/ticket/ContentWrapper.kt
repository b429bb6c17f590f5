/*
 * Dispatches to FlowFactory.PrimaryAction for kind 0 and to SecondaryAction otherwise, passing the
 * stored fields and ignoring the incoming Int.
 */
package app.ticket

import androidx.compose.runtime.Composer
import app.play.FlowFactory

class ContentWrapper private constructor(
    val kind: Int,
    val textRes: Int,
    val resId: Int,
    val label: String,
    val content: Function0<Unit>,
    val changed: Int,
    val flags: Int
) : Function2<Composer, Int, Unit> {

    constructor(
        textRes: Int,
        resId: Int,
        label: String,
        content: Function0<Unit>,
        changed: Int,
        flags: Int
    ) : this(0, textRes, resId, label, content, changed, flags)

    /**
     * This constructor differs from the other only in taking label before resId, and that
     * parameter order is what selects kind 1.
     */
    constructor(
        textRes: Int,
        label: String,
        resId: Int,
        content: Function0<Unit>,
        changed: Int,
        flags: Int
    ) : this(1, textRes, resId, label, content, changed, flags)

    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            // changed is passed with its lowest bit set, so 4 becomes 5.
            0 -> FlowFactory.PrimaryAction(textRes, resId, changed or 1, flags, p1, label, content)
            else -> FlowFactory.SecondaryAction(textRes, resId, changed or 1, flags, p1, label, content)
        }
    }
}
