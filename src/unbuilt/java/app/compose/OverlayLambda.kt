/*
 * Wraps one of two composable calls, picked by the constructor that built the instance. The first
 * constructor sets switchIndex 0 and stores a Function0, and the second sets 1 and stores a
 * FlowSettings; both fill the same four fields in a different parameter order. renderContent casts
 * content back to the type its branch expects.
 */
package app.compose

import app.flow.CrossfadeContent
import app.flow.FlowSettings
import app.play.FlowFactory
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.ui.compose.ComposeUtils
import app.ui.journey.SizeUtils
import kotlin.jvm.internal.Lambda

/** Composable lambdas for an item (switch 0) or an animated crossfade (switch 1). */
class OverlayLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {

    val switchIndex: Int

    val enabled: Long
    val content: Any
    val flags: Boolean
    val color: Int

    constructor(enabled: Long, content: Function0<Unit>, flags: Boolean, color: Int) : super(
        2
    ) {
        switchIndex = 0
        this.enabled = enabled
        this.content = content
        this.flags = flags
        this.color = color
    }

    constructor(flags: Boolean, color: Int, enabled: Long, content: FlowSettings) : super(
        2
    ) {
        switchIndex = 1
        this.flags = flags
        this.color = color
        this.enabled = enabled
        this.content = content
    }

    override operator fun invoke(p1: Composer, p2: Int) = renderContent(p1, p2)

    fun renderContent(composer: Composer, i: Int) {
        // color serves as the changed flags in both branches.
        val changedFlags = color
        val target = content
        when (switchIndex) {
            0 -> {
                // No skip test: colorOption gets enabled, the stored callback and flags, with
                // color or 1, e.g. 4 becomes 5.
                FlowFactory.colorOption(
                    enabled,
                    target as Function0<Unit>,
                    flags,
                    composer,
                    changedFlags or 1
                )
            }

            else -> {
                // Nothing changed and the composer may skip: jump to the group end.
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Crossfades on flags using tween(100, 0, null, 6); the content lambda gets
                // enabled, color and settings, and color and 14 or 3456 turns a color of 5 into
                // 3460.
                val targetState: Boolean = flags
                val animationSpec = SizeUtils.tween(100, 0, null, 6)
                val settings = target as FlowSettings
                val value = enabled
                SizeUtils.crossfade(
                    targetState,
                    null,
                    animationSpec,
                    ComposeUtils.composableLambda(composer, -2067838016, CrossfadeContent(value, changedFlags, settings)),
                    composer, changedFlags and 14 or 3456, 2
                )
            }
        }
    }
}
