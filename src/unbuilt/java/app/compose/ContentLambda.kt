/*
 * Runs one of several composable bodies around a captured content lambda, picked by switchIndex on
 * each invocation. Most branches test the caller's changed mask for a skip, then pass content to a
 * text, local-providing, box, surface or flow helper, or call it directly. Some branches build a
 * new ContentLambda with the same content and flags but another index (1 to 0, 3 to 2, 6 to 5, any
 * other value to 12) and hand it to composableLambda, so the outer instance sets a local or style
 * and the inner one draws.
 */
package app.compose

import androidx.compose.ui.platform.b1_2
import app.mapstyle.LayerStyleHelpers
import app.modifier.ModifierMaterializer
import app.node.UiNode
import app.play.FlowFactory
import app.routes.RouteMapper
import app.runtime.Applier
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.state2.Modifier2
import app.text.TextStyle
import app.ticket.TicketScreens
import app.tracking.CallTracker
import app.ui.BoxPolicies
import app.ui.SizeModifiers
import app.ui.compose.ComposeUtils
import app.ui2.ComposeHelpers
import common.lazy.Unit as LazyUnit
import kotlin.jvm.internal.Lambda

/** Composable content lambdas; [switchIndex] selects the body that runs. */
class ContentLambda(
    val content: Function2<Composer, Int, Unit>,
    val flags: Int,
    val switchIndex: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Both arguments go straight to renderContent.
     */
    override operator fun invoke(p1: Composer, p2: Int) = renderContent(p1, p2)

    /**
     * content and flags are fixed at construction and passed on unchanged to nested instances; i
     * is the caller's changed mask and is read only by the skip tests, so branches 8 and 9, which
     * have none, ignore it.
     */
    fun renderContent(composer: Composer, i: Int) {
        val body = content
        val changedFlags = flags
        when (switchIndex) {
            // Every branch except 8 and 9 opens with this skip test: 0xb keeps bits 0, 1 and 3 of
            // i, so it matches only when bit 1 alone of those is set, e.g. i = 2 or 6 but not 3 or
            // 10, and it returns only if canSkip also holds.
            0 -> {
                // Nothing changed and the composer may skip: jump to the group end.
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Uses subtitle1 from the typography local; the flags for Text are shifted right
                // by 3 and masked with 112, e.g. flags 896 gives 112.
                val local = TextStyleHolder.localTypography
                Text((composer as ComposerImpl).consume(local).subtitle1, body, composer, changedFlags shr 3 and 112)
            }

            1 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Passes a content alpha from contentAlphaHigh to provideLocals along with a
                // nested lambda at index 0, so body reaches the subtitle1 branch through it.
                CallTracker.provideLocals(
                    arrayOf(ContentAlphaHolder.localContentAlpha.provides(TicketScreens.contentAlphaHigh(composer, 6))),
                    ComposeUtils.composableLambda(composer, 770166432, ContentLambda(body, changedFlags, 0)),
                    composer,
                    56
                )
            }

            2 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val local = TextStyleHolder.localTypography
                // Same shape as branch 0 with body2, but the flags are shifted by 6, e.g. flags
                // 7168 gives 112.
                Text((composer as ComposerImpl).consume(local).body2, body, composer, changedFlags shr 6 and 112)
            }

            3 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Like branch 1, but with contentAlphaMedium and a nested lambda at index 2, so
                // body lands in the body2 branch.
                CallTracker.provideLocals(
                    arrayOf(ContentAlphaHolder.localContentAlpha.provides(TicketScreens.contentAlphaMedium(composer))),
                    ComposeUtils.composableLambda(composer, 2115920639, ContentLambda(body, changedFlags, 2)),
                    composer,
                    56
                )
            }

            4 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val local = TextStyleHolder.localTypography
                // Copies the caption style through copyWithDefaults, passing LazyUnit(3) and the
                // mask 245759 with zero or null for the other arguments; the flags are shifted by
                // 15 before the 112 mask.
                Text(
                    TextStyle.copyWithDefaults(
                        (composer as ComposerImpl).consume(local).caption,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        LazyUnit(3),
                        0L,
                        245759
                    ),
                    body,
                    composer,
                    changedFlags shr 15 and 112
                )
            }

            5 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Builds a layout node that is at least FabMetrics.minSize in both directions and
                // uses a centered box measure policy, with body drawn inside it.
                val modifierCompanion = Modifier2.Companion
                val minSize = FabMetrics.minSize
                val modifier = SizeModifiers.defaultMinSize(modifierCompanion, minSize, minSize)
                val alignment = RouteMapper.center
                val composerImpl = composer as ComposerImpl
                composerImpl.startGroup(733328855)
                val measurePolicy = BoxPolicies.measurePolicy(alignment, false, composer)
                composerImpl.startGroup(-1323940314)
                // Density, layout direction and view configuration are read before the node is
                // started so they can be written into it below.
                val density = composerImpl.consume(b1_2.e)
                val layoutDirection = composerImpl.consume(b1_2.k)
                val viewConfiguration = composerImpl.consume(b1_2.o)
                val factory = UiNode.factory
                val materializer = ModifierMaterializer.materialize(modifier)
                // Emit the layout node holding the content.
                if (composerImpl.applier !is Applier<*>) {
                    // An applier of the wrong type reports invalidApplier and throws before any
                    // node is started.
                    CallTracker.invalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startNode()
                // While inserting, a new node comes from UiNode.factory; otherwise the current
                // node is reused, and reusing is cleared either way.
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                composerImpl.reusing = false
                CallTracker.updateNode(composer, measurePolicy, UiNode.setMeasurePolicy)
                CallTracker.updateNode(composer, density, UiNode.setDensity)
                CallTracker.updateNode(composer, layoutDirection, UiNode.setLayoutDirection)
                ComposeHelpers.applyMaterializer(
                    0,
                    materializer,
                    ComposeHelpers.applyViewConfiguration(composer, viewConfiguration, UiNode.setViewConfiguration, composerImpl, composer),
                    composer,
                    composerImpl,
                    2058660585
                )
                composerImpl.startGroup(-2137368960)
                composerImpl.startGroup(-1049034642)
                // Body gets the flags shifted by 21 and masked with 14, e.g. flags 14680064 gives
                // 7, then 6 after the mask.
                body(composer, changedFlags shr 21 and 14)
                // Ends only the two groups opened just before body; the groups 733328855 and
                // -1323940314 and the node from startNode are not ended by any endGroup in this
                // method.
                composerImpl.endGroup(false)
                composerImpl.endGroup(false)
                LayerStyleHelpers.endGroups(composerImpl, false, true, false, false)
            }

            6 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val local = TextStyleHolder.localTypography
                // Button style with a nested lambda at index 5 as content, so body sits in the
                // minimum-size box under that style; 48 is passed as fixed flags.
                Text(
                    (composer as ComposerImpl).consume(local).button,
                    ComposeUtils.composableLambda(composer, -1567914264, ContentLambda(body, changedFlags, 5)),
                    composer,
                    48
                )
            }

            7 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                FlowFactory.provideContent(body, composer, changedFlags shr 9 and 14)
            }

            8 -> {
                // No skip test; or 1 sets bit 0 of the flags, e.g. 6 becomes 7. Branch 7 is the
                // skippable form, with flags shifted by 9 and masked with 14.
                FlowFactory.provideContent(body, composer, changedFlags or 1)
            }

            9 -> {
                Surface.render(body, composer, changedFlags or 1)
            }

            10 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val local = TextStyleHolder.localTypography
                // Same copyWithDefaults call as branch 4 but on the button style, with flags
                // shifted by 9 before the 112 mask.
                Text(
                    TextStyle.copyWithDefaults(
                        (composer as ComposerImpl).consume(local).button,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        LazyUnit(3),
                        0L,
                        245759
                    ),
                    body,
                    composer,
                    changedFlags shr 9 and 112
                )
            }

            11 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Calls body directly with flags shifted by 3 and masked with 14, e.g. 112 gives
                // 14.
                body(composer, changedFlags shr 3 and 14)
            }

            12 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Reached through the nested lambda built in the default branch; flags shifted by
                // 6, e.g. 896 gives 14.
                body(composer, changedFlags shr 6 and 14)
            }

            else -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Any switchIndex not matched above, negatives included, lands here:
                // FlowFactory.surface gets the surfaceColor from the LocalStoreSuspend local, a
                // nested lambda at index 12, and the fixed flags 1572864 and 59.
                val local = LocalStoreSuspend.local
                FlowFactory.surface(
                    null,
                    null,
                    (composer as ComposerImpl).consume(local).surfaceColor(),
                    0L,
                    null,
                    0.0f,
                    ComposeUtils.composableLambda(composer, 1846638738, ContentLambda(body, changedFlags, 12)),
                    composer,
                    1572864,
                    59
                )
            }
        }
    }
}
