/*
 * Composable content lambda that holds every argument of Widgets.RouteLegItem and passes them on
 * each invoke, together with the composer it receives.
 */
package ui.route

import androidx.compose.runtime.Composer
import de.db.dbs.zalbevik.route.model.RouteLeg
import kotlin.jvm.internal.Lambda
import app.state2.k_2
import widgets.Widgets

class RouteLegContent(
    private val startState: k_2,
    private val endState: k_2,
    private val leg: RouteLeg,
    private val changedFlags: Int,
    private val expanded: Boolean,
    private val progress: Float,
    private val modifierHolder: (Any?) -> Unit,
    private val changedFlags2: Int,
    private val forceFlag: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

    /**
     * changedFlags goes through unchanged as a plain argument, while changedFlags2 gets its lowest
     * bit set, for example 4 becomes 5.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        Widgets.RouteLegItem(
            startState,
            endState,
            leg,
            changedFlags,
            expanded,
            progress,
            modifierHolder,
            composer,
            changedFlags2 or 1,
            forceFlag
        )
    }
}
