/*
 * Lays out a padded, centered row for a captured slot, or wraps that row in button-styled text,
 * depending on switchIndex. Branch 0 builds the row node directly. Any other index renders Text
 * with the button style and a nested SurfaceLambda at index 0 that holds the same padding, slot
 * and flags.
 */
package app.compose

import androidx.compose.ui.platform.b1_2
import app.mapstyle.LayerStyleHelpers
import app.modifier.ModifierMaterializer
import app.node.UiNode
import app.routes.RouteMapper
import app.runtime.Applier
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.state2.Modifier2
import app.tracking.CallTracker
import app.ui.Arrangements
import app.ui.ContentPadding
import app.ui.RowPolicies
import app.ui.SizeModifiers
import app.ui.compose.ComposeUtils
import app.ui2.ComposeHelpers
import app.layout.Unit as LayoutUnit
import app.ui.Unit as UiUnit
import kotlin.jvm.internal.Lambda

/** Row content lambdas with padding; [switchIndex] selects the body that runs. */
class SurfaceLambda(
    val state: ContentPadding,
    val contentSlot: Function3<Any?, Composer, Int, Unit>,
    val flags: Int,
    val switchIndex: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override operator fun invoke(p1: Composer, p2: Int) = renderContent(p1, p2)

    fun renderContent(composer: Composer, i: Int) {
        val slot: Function3<Any?, Composer, Int, Unit> = contentSlot
        val slotFlags: Int = flags
        val padding: ContentPadding = state
        when (switchIndex) {
            0 -> {
                // Nothing changed and the composer may skip: jump to the group end.
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // The row is at least ButtonMetrics.minWidth by minHeight, then padded with the
                // captured ContentPadding; its children are centered on both axes.
                val modifier = LayoutUnit.padding(
                    SizeModifiers.defaultMinSize(
                        Modifier2.Companion,
                        ButtonMetrics.minWidth,
                        ButtonMetrics.minHeight
                    ), padding,
                )
                val arrangement = Arrangements.center
                val verticalAlignment = RouteMapper.centerVertically
                // Keeps bits 10 to 12 of the flags after shifting them right by 18, then adds 432,
                // e.g. flags 0 gives 432.
                val layoutFlags = slotFlags shr 18 and 7168 or 432
                val composerImpl = composer as ComposerImpl
                composerImpl.startGroup(693286680)
                val measurePolicy = RowPolicies.measurePolicy(
                    arrangement, verticalAlignment,
                    composer
                )
                composerImpl.startGroup(-1323940314)
                val density = composerImpl.consume(b1_2.e)
                val layoutDirection = composerImpl.consume(b1_2.k)
                val viewConfiguration = composerImpl.consume(b1_2.o)
                val factory = UiNode.factory
                val materializer = ModifierMaterializer.materialize(modifier)
                // layoutFlags never has bits 1 to 3 set, so the shl 3 and 112 step gives 0 and
                // groupFlags works out to 6; applyMaterializer then receives 6 shr 3 and 112,
                // which is 0.
                val groupFlags = (layoutFlags shl 3 and 112) shl 9 and 7168 or 6
                // Emit the layout node holding the row content.
                if (composerImpl.applier !is Applier<*>) {
                    // A wrong applier type reports invalidApplier and throws before the node is
                    // started.
                    CallTracker.invalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startNode()
                // While inserting, a node is created from UiNode.factory; otherwise the current
                // node is reused, and reusing is cleared after either path.
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                composerImpl.reusing = false
                // Measure policy, density and layout direction are set through updateNode; the
                // view configuration updater built below is passed to applyMaterializer along with
                // the modifier.
                CallTracker.updateNode(composer, measurePolicy, UiNode.setMeasurePolicy)
                CallTracker.updateNode(composer, density, UiNode.setDensity)
                CallTracker.updateNode(composer, layoutDirection, UiNode.setLayoutDirection)
                val updater = ComposeHelpers.applyViewConfiguration(
                    composer,
                    viewConfiguration,
                    UiNode.setViewConfiguration,
                    composerImpl,
                    composer
                )
                ComposeHelpers.applyMaterializer(
                    groupFlags shr 3 and 112,
                    materializer, updater,
                    composer,
                    composerImpl,
                    2058660585
                )
                composerImpl.startGroup(-678309503)
                // With groupFlags 6, groupFlags shr 9 and 14 and 11 is 0, not 2, so the slot runs;
                // it gets UiUnit.instance and layoutFlags shr 6 and 112 or 6, which is 6 for
                // layoutFlags 432.
                if ((groupFlags shr 9 and 14 and 11) == 2 && composerImpl.canSkip()) {
                    composerImpl.skipToGroupEnd()
                } else {
                    slot(UiUnit.instance, composer, layoutFlags shr 6 and 112 or 6)
                }
                // After the slot, endGroups runs with its four flags and one endGroup follows;
                // nothing else in this branch ends the groups 693286680, -1323940314 and
                // -678309503 or the node.
                LayerStyleHelpers.endGroups(composerImpl, false, false, true, false)
                composerImpl.endGroup(false)
            }

            else -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val local = TextStyleHolder.localTypography
                // Button typography with a nested lambda at index 0 as content, so the row renders
                // under that style; 48 is passed as fixed flags.
                Text(
                    (composer as ComposerImpl).consume(local).button,
                    ComposeUtils.composableLambda(composer, -630330208, SurfaceLambda(padding, slot, slotFlags, 0)),
                    composer,
                    48
                )
            }
        }
    }
}
