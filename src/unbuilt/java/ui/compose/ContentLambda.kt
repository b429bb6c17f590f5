/*
 * Composable content lambda that draws one of three buttons, chosen by kind, from a resource id,
 * an enabled flag and either a click callback or a text; the stored changed flags go to every
 * button with their lowest bit set.
 */
package ui.compose

import androidx.compose.runtime.Composer
import app.ticket.AppContainer
import app.ticket.TicketScreens
import kotlin.jvm.internal.Lambda
import widgets.Widgets

/**
 * content holds either a () -> Unit or a String and is cast in invoke according to kind, so the
 * two public constructors must pair them correctly.
 */
class ContentLambda private constructor(
    private val kind: Int,
    private val resId: Int,
    private val content: Any,
    private val enabled: Boolean,
    private val changedFlags: Int,
    private val forceFlag: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

    /**
     * Any kind other than 0 or 1 reaches the text branch, so a callback stored here with kind 2
     * fails the String cast with a ClassCastException.
     */
    constructor(
        resId: Int,
        onClick: () -> Unit,
        enabled: Boolean,
        changedFlags: Int,
        forceFlag: Int,
        kind: Int
    ) : this(
        kind = kind,
        resId = resId,
        content = onClick,
        enabled = enabled,
        changedFlags = changedFlags,
        forceFlag = forceFlag
    )

    constructor(
        text: String,
        resId: Int,
        enabled: Boolean,
        changedFlags: Int,
        forceFlag: Int
    ) : this(
        kind = 2,
        resId = resId,
        content = text,
        enabled = enabled,
        changedFlags = changedFlags,
        forceFlag = forceFlag
    )

    // kind picks the button: 0 and 1 take a click callback, 2 takes a text
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, changed: Int) {
        when (kind) {
            0 -> Widgets.ActionButton(
                resId,
                content as () -> Unit,
                enabled,
                composer,
                changedFlags or 1,
                forceFlag
            )
            1 -> AppContainer.ResourceButton(
                resId,
                content as () -> Unit,
                enabled,
                composer,
                changedFlags or 1,
                forceFlag
            )
            else -> TicketScreens.TextActionButton(
                content as String,
                resId,
                enabled,
                composer,
                changedFlags or 1,
                forceFlag
            )
        }
    }
}
