/*
 * Renders one of four composable bodies from a single two-argument lambda, chosen by mode. Mode 0
 * is a counter row with decrement button, count text and increment button. Mode 1 is a padded box
 * with an icon-and-label row and a trailing arrow. Mode 2 calls TicketScreens.appendTravelOptions,
 * and any other mode calls RouteDetailsKt.durationLabel. The three Int fields and two object slots
 * change meaning per mode, and T hands straight to render.
 */
package options

import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.e2_2
import app.ui.compose.ComposeUtils
import app.ticket.TicketScreens
import de.db.dbs.zalbevik.R
import app.mapstyle.ComposerOutlines
import h1.DateTimeUtils
import java.time.Duration
import kotlin.jvm.internal.Lambda
import app.route.ui.RouteDetailsKt
import app.ui2.NodeOutlines
import app.ui2.ComposeHelpers
import tj.ResourceHelpers
import app.theme2.AppTypography
import app.theme2.Dimens
import yb.TravelOption

class ContentLambda(
    val first: Int,
    val second: Int,
    val third: Int,
    val mode: Int,
    val firstObject: Any?,
    val secondObject: Any?
) : Lambda<Unit>(2), ch.n_2<h0.h_2, Int, Unit> {

    /**
     * Builds a mode-1 instance: the icon drawable id, flag value and label string id fill first,
     * second and third, and the text and colour filter fill the two object slots, in the order the
     * mode-1 casts read them.
     */
    constructor(first: Int, second: Int, text: String, colorFilter: y0.s_2, third: Int) :
        this(first, second, third, 1, text, colorFilter)

    override fun T(composer: h0.h_2, changed: Int) {
        render(composer, changed)
    }

    // The mode selects which composable body this lambda renders.
    @Suppress("UNCHECKED_CAST")
    fun render(composer: h0.h_2, changed: Int) {
        // Read before the branch because mode 0 passes it to the row policy and mode 1 to the
        // label's alignment modifier.
        val verticalAlignment = ni.i_2.v
        val modifier = t0.h_2.a
        when (mode) {
            0 -> {
                // The branch returns early only when the changed flags masked by 0xb equal 2 and
                // C() returns true, and then only Y() runs; changed = 2 or 6 reaches the C() test,
                // while changed = 3 never does.
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                ResourceHelpers.appTheme(composer)
                val borderWidth = Dimens.borderWidth
                val colorsLocal = d0.l0_2.a
                val impl = composer as h0.v_2
                val rowModifier = v.i1_2.i(
                    ComposeHelpers.border(
                        modifier,
                        z8.b_2.f((impl.j(colorsLocal) as d0.k0_2).h(), borderWidth),
                        (impl.j(d0.h4_2.a) as d0.g4_2).b
                    ),
                    0.5f
                )
                // Mode 0 requires the object slots to hold the count state and an Int callback;
                // any other types raise ClassCastException here, before the f0 calls below.
                val countState = firstObject as h0.a1_2
                val onCountChange = secondObject as ch.k_2<Int, Unit>
                impl.f0(693286680)
                val rowPolicy = v.e1_2.a(v.l_2.a, verticalAlignment, composer)
                impl.f0(-1323940314)
                val density = impl.j(b1_2.e) as g2.b_2
                val layoutDirection = impl.j(b1_2.k) as g2.j_2
                val viewConfiguration = impl.j(b1_2.o) as e2_2
                val nodeConstructor = o1.g_2.b
                val rowContent = ComposeUtils.materializerOf(rowModifier)
                if (impl.a !is h0.d_2) {
                    gl.h_2.H1()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(nodeConstructor)
                } else {
                    impl.v0()
                }
                impl.x = false
                // Each C2 call pairs a value read above with one o1.g_2 member: policy with e,
                // density with d, layout direction with f and view configuration with g. Mode 1
                // keeps the same pairing through named locals.
                gl.h_2.C2(composer, rowPolicy, o1.g_2.e)
                gl.h_2.C2(composer, density, o1.g_2.d)
                gl.h_2.C2(composer, layoutDirection, o1.g_2.f)
                gl.h_2.C2(composer, viewConfiguration, o1.g_2.g)
                impl.q()
                rowContent.u(h0.z1_2(composer), composer, 0)
                impl.f0(2058660585)
                impl.f0(-678309503)
                val rowScope = v.g1_2.a
                // The decrement button, count text and increment button each get v.f1_2.a with
                // factor 1.0f from the same scope, so all three receive the same factor.
                val decrementModifier = v.f1_2.a(rowScope, modifier, 1.0f)
                ResourceHelpers.appTheme(composer)
                val buttonElevation = Dimens.buttonElevation
                val decrementElevation = d0.c0_2.b(buttonElevation, 0.0f, composer, 30)
                // The decrement button is enabled only while the count is above zero: a count of 0
                // passes false, and a count of 1 or more passes true.
                val decrementEnabled = DateTimeUtils.intValue(countState) > 0
                val transparent = y0.r_2.g
                val decrementColors = d0.c0_2.a(transparent, 0L, transparent, composer, 390, 10)
                impl.f0(511388516)
                // A new DecrementClickLambda is built and handed to t0 only when an e() check
                // returns true or F() returned the gj.b_2.b marker; otherwise the object F()
                // returned is reused. Plain or, not ||, keeps both e() calls running on every
                // pass.
                val decrementInputsChanged = impl.e(countState) or impl.e(onCountChange)
                var onDecrement = impl.F()
                val emptySlot = gj.b_2.b
                if (decrementInputsChanged || onDecrement === emptySlot) {
                    onDecrement = DecrementClickLambda(0, countState, onCountChange)
                    impl.t0(onDecrement)
                }
                impl.r(false)
                b7.a_2.n(
                    onDecrement as ch.a_2<Unit>, decrementModifier, decrementEnabled, null, decrementElevation, null, null,
                    decrementColors, null,
                    z8.b_2.b0(composer, -308907187, RemoveButtonContentLambda(countState, third, first, 0)),
                    composer, 806879232, 296
                )
                val countModifier = v.f1_2.a(rowScope, modifier, 1.0f)
                val countStyle = AppTypography.bodyStyle(impl.j(d0.f8_2.a) as d0.e8_2)
                val countColor = (impl.j(colorsLocal) as d0.k0_2).c()
                d0.b8_2.c(
                    DateTimeUtils.intValue(countState).toString(), countModifier, countColor, 0L, null, null, null, 0L,
                    null, e2.l_2(3), 0L, 0, false, 0, null, countStyle, composer, 0, 0, 32248
                )
                val incrementModifier = v.f1_2.a(rowScope, modifier, 1.0f)
                // second is the upper limit: with second = 4, counts 0 to 3 enable the increment
                // button and a count of 4 disables it.
                val incrementEnabled = DateTimeUtils.intValue(countState) < second
                ResourceHelpers.appTheme(composer)
                val incrementElevation = d0.c0_2.b(buttonElevation, 0.0f, composer, 30)
                val incrementColors = d0.c0_2.a(transparent, 0L, transparent, composer, 390, 10)
                // Boxed to Any so the limit can go through e() beside the state and the callback;
                // a change of the limit alone rebuilds IncrementClickLambda.
                val maxCountKey: Any = second
                impl.f0(1618982084)
                val stateChanged = impl.e(countState)
                val incrementInputsChanged = impl.e(maxCountKey) or stateChanged or impl.e(onCountChange)
                var onIncrement = impl.F()
                if (incrementInputsChanged || onIncrement === emptySlot) {
                    onIncrement = IncrementClickLambda(second, onCountChange, countState, 0)
                    impl.t0(onIncrement)
                }
                impl.r(false)
                // AddButtonLambda gets third as its label resource and second as maxCount, so its
                // tint switches at the same count where incrementEnabled turns false.
                b7.a_2.n(
                    onIncrement as ch.a_2<Unit>, incrementModifier, incrementEnabled, null, incrementElevation, null, null,
                    incrementColors, null,
                    z8.b_2.b0(composer, -1793373002, AddButtonLambda(third, first, second, countState)),
                    composer, 806879232, 296
                )
                ComposerOutlines.endGroups(impl, false, false, true, false)
                impl.r(false)
            }
            1 -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                ResourceHelpers.appTheme(composer)
                // Box height comes from Dimens.rowHeight. The padding call passes
                // Dimens.horizontalPadding in its first and third positions and zero in its second
                // and fourth.
                val heightModifier = v.i1_2.k(modifier, Dimens.rowHeight)
                ResourceHelpers.appTheme(composer)
                val horizontalPadding = Dimens.horizontalPadding
                ResourceHelpers.appTheme(composer)
                val boxModifier = v.i1_2.j(
                    DateTimeUtils.padding(heightModifier, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10)
                )
                // Mode 1 expects the slots filled the way the secondary constructor fills them,
                // text first and colour filter second; other types throw ClassCastException.
                val text = firstObject as String
                val colorFilter = secondObject as y0.s_2
                val impl = composer as h0.v_2
                impl.f0(733328855)
                val boxPolicy = v.r_2.c(ni.i_2.l, false, impl)
                impl.f0(-1323940314)
                val densityLocal = b1_2.e
                val density = impl.j(densityLocal) as g2.b_2
                val layoutDirectionLocal = b1_2.k
                val layoutDirection = impl.j(layoutDirectionLocal) as g2.j_2
                val viewConfigurationLocal = b1_2.o
                val viewConfiguration = impl.j(viewConfigurationLocal) as e2_2
                val nodeConstructor = o1.g_2.b
                val boxContent = ComposeUtils.materializerOf(boxModifier)
                // Checked once and reused for the inner row, where a false result again calls
                // gl.h_2.H1() before the node.
                val validApplier = impl.a is h0.d_2
                if (!validApplier) {
                    gl.h_2.H1()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(nodeConstructor)
                } else {
                    impl.v0()
                }
                impl.x = false
                val setMeasurePolicy = o1.g_2.e
                gl.h_2.C2(impl, boxPolicy, setMeasurePolicy)
                val setDensity = o1.g_2.d
                gl.h_2.C2(impl, density, setDensity)
                val setLayoutDirection = o1.g_2.f
                gl.h_2.C2(impl, layoutDirection, setLayoutDirection)
                val setViewConfiguration = o1.g_2.g
                ComposerOutlines.finishNode(
                    impl, viewConfiguration, setViewConfiguration, impl, boxContent, impl, 0, 2058660585
                )
                impl.f0(-2137368960)
                val rowModifier = v.n_2(ni.i_2.o, false)
                impl.f0(693286680)
                val rowPolicy = v.e1_2.a(v.l_2.a, ni.i_2.u, impl)
                impl.f0(-1323940314)
                val rowDensity = impl.j(densityLocal) as g2.b_2
                val rowLayoutDirection = impl.j(layoutDirectionLocal) as g2.j_2
                val rowViewConfiguration = impl.j(viewConfigurationLocal) as e2_2
                val rowContent = ComposeUtils.materializerOf(rowModifier)
                if (!validApplier) {
                    gl.h_2.H1()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(nodeConstructor)
                } else {
                    impl.v0()
                }
                impl.x = false
                NodeOutlines.updateNode(
                    impl, rowPolicy, setMeasurePolicy, impl, rowDensity, setDensity, impl, rowLayoutDirection,
                    setLayoutDirection, impl, rowViewConfiguration, setViewConfiguration, impl, rowContent, impl, 0,
                    2058660585
                )
                impl.f0(-678309503)
                ResourceHelpers.appTheme(impl)
                val iconSize = Dimens.iconSize
                val iconModifier = v.i1_2.r(modifier, iconSize)
                // The icon uses first as its drawable id and appends " Icon" to text for its
                // description. Bits 10 to 12 of second move to bits 19 to 21 and 8 is always set:
                // second = 0x400 gives 0x80008, and second = 0x2000 is masked away and gives 8.
                z8.b_2.k(
                    ResourceHelpers.painterResource(first, impl), text + " Icon", iconModifier, null, null, 0.0f,
                    colorFilter, impl, ((second shl 9) and 0x380000) or 8, 56
                )
                val alignedModifier = v.p1_2(verticalAlignment)
                ResourceHelpers.appTheme(impl)
                // The label's first padding position gets iconSize, the same value that sized the
                // icon, and its text comes from third as a string resource.
                val labelModifier = DateTimeUtils.padding(alignedModifier, iconSize, 0.0f, 0.0f, 0.0f, 14)
                val label = DateTimeUtils.stringResource(third, impl)
                val labelStyle = AppTypography.bodyStyle(impl.j(d0.f8_2.a) as d0.e8_2)
                d0.b8_2.c(
                    label, labelModifier, 0L, 0L, null, null, null, 0L, null, e2.l_2(3), 0L, 0, false, 0, null,
                    labelStyle, impl, 0, 0, 32252
                )
                ComposerOutlines.endGroups(impl, false, false, true, false)
                impl.r(false)
                // The arrow is placed with ni.i_2.q inside the box and drawn with the theme's h()
                // tint. Its description comes from a fixed string resource, not from third or
                // text.
                val arrowModifier = v.n_2(ni.i_2.q, false)
                val arrowPainter = ResourceHelpers.painterResource(R.drawable.ic_arrow_right, impl)
                val arrowDescription = DateTimeUtils.stringResource(R.string.payment_kreditkarte, impl)
                z8.b_2.k(
                    arrowPainter, arrowDescription, arrowModifier, null, null, 0.0f,
                    d8.e_2.A(5, (impl.j(d0.l0_2.a) as d0.k0_2).h()), impl, 8, 56
                )
                ComposerOutlines.endGroups(impl, false, false, true, false)
                impl.r(false)
            }
            // Mode 2 reads the object slots as a StringBuilder and a TravelOption, and third or 1
            // forces the lowest flag bit, so 6 becomes 7 and 7 stays 7. Any other mode passes
            // second or 1 to durationLabel and leaves third unchanged.
            2 -> TicketScreens.appendTravelOptions(
                firstObject as StringBuilder, secondObject as TravelOption, first, second, composer, third or 1
            )
            else -> RouteDetailsKt.durationLabel(
                firstObject as t0.k_2, secondObject as Duration, first, composer, second or 1, third
            )
        }
    }
}
