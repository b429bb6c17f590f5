/*
 * Composable content lambda that draws Components.ResourceLabel with the stored resource id and
 * enabled flag, passing the stored changed flags with their lowest bit set.
 */
package ui.compose

import androidx.compose.runtime.Composer
import components.Components
import kotlin.jvm.internal.Lambda

class ChildContent(
    private val enabled: Boolean,
    private val resId: Int,
    private val changedFlags: Int,
    private val forceFlag: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int) {
        Components.ResourceLabel(
            resId,
            enabled,
            composer,
            changedFlags or 1,
            forceFlag
        )
    }
}
