/*
 * Composable lambda with two roles chosen by the constructor used. Kind 0 re-invokes
 * OptionSections.TravelOptionsSection with its captured arguments. Kind 1 lays out a traveler
 * column: a headline chosen by the bicycle count, then rows for adults, children and bicycles,
 * each wired to a CountChangeHandler that writes back into the view model. Every f0 group start in
 * the layout is paired with an r(false) end, including the branches that draw nothing, so the
 * group structure stays the same across recompositions.
 */
package options

import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.e2_2
import app.ui.compose.g1_2
import app.compose.b8_2
import app.compose.e8_2
import app.compose.f8_2
import de.db.dbs.zalbevik.R
import h0.a1_2
import h0.v_2
import kotlin.jvm.internal.Lambda
import app.ui2.t_2
import sections.OptionSections
import theme.Dimensions
import theme.TextStyles
import app.ui.journey.i1_2
import app.ui.journey.y_2
import viewmodel.TravelOptionsViewModel

// kind 0 re-invokes the options section, kind 1 draws the traveler column.
class TravelerOptionsContent : Lambda<Unit>, Function2<h0.h_2, Int, Unit> {
    @JvmField val kind: Int
    @JvmField val bicycleCount: Int
    @JvmField val adultCount: Int
    @JvmField val changedFlags: Int
    @JvmField val state: TravelOptionsViewModel
    /**
     * Typed Any because the first constructor stores a () -> Unit action here and the second
     * stores an a1_2 holder. The kind decides which cast invoke applies.
     */
    @JvmField val stateHolder: Any
    @JvmField val childCount: Int

    constructor(
        bicycleCount: Int,
        adultCount: Int,
        changedFlags: Int,
        state: TravelOptionsViewModel,
        action: () -> Unit,
        childCount: Int,
    ) : super(2) {
        // Only this constructor sets kind 0, which is what makes the () -> Unit cast in invoke
        // hold.
        this.kind = 0
        this.bicycleCount = bicycleCount
        this.adultCount = adultCount
        this.changedFlags = changedFlags
        this.state = state
        this.stateHolder = action
        this.childCount = childCount
    }

    constructor(
        bicycleCount: Int,
        adultCount: Int,
        state: TravelOptionsViewModel,
        changedFlags: Int,
        childCount: Int,
        stateHolder: a1_2,
    ) : super(2) {
        // Only this constructor sets kind 1, so the a1_2 cast in the layout branch matches what it
        // stored.
        this.kind = 1
        this.bicycleCount = bicycleCount
        this.adultCount = adultCount
        this.state = state
        this.changedFlags = changedFlags
        this.childCount = childCount
        this.stateHolder = stateHolder
    }

    override fun invoke(composer: h0.h_2, changed: Int) {
        val holder = this.stateHolder
        when (kind) {
            0 -> {
                // The captured childCount is sent with its lowest bit set as the final Int, and
                // the composer received by invoke is passed through.
                OptionSections.TravelOptionsSection(
                    bicycleCount, adultCount, changedFlags, state, holder as () -> Unit, composer, childCount or 1,
                )
            }
            else -> {
                // Masks bits 0, 1 and 3 of changed and continues with the skip check only when
                // exactly bit 1 remains. For example, 2 and 6 qualify, while 3 and 10 do not. When
                // C() also reports true, Y() is called and nothing is drawn.
                if ((changed and 0xb) == 2) {
                    val skippingComposer = composer as v_2
                    if (skippingComposer.C()) {
                        skippingComposer.Y()
                        return
                    }
                }
                val baseModifier = t0.h_2.a
                tj.z_2.X0(composer)
                val spacing = Dimensions.contentSpacing
                // Derives the column modifier from the base modifier and the content spacing. The
                // same spacing value is used for the spacers above the child and bicycle rows.
                val modifier = h1.c_2.i1(baseModifier, spacing)
                val bicycleCount = this.bicycleCount
                val adultCount = this.adultCount
                val childCount2 = this.childCount
                val stateHolder = holder as a1_2
                val composerImpl = composer as v_2
                // Opens the outer group. The final pair of r(false) calls closes it together with
                // the one begun just below.
                composerImpl.f0(-483455358)
                val composition = y_2.a(v.l_2.c, ni.i_2.x, composerImpl)
                composerImpl.f0(-1323940314)
                val converter = composerImpl.j(b1_2.e) as g2.b_2
                val manager = composerImpl.j(b1_2.k) as g2.j_2
                val localAnimatedBoundsModifier = composerImpl.j(b1_2.o) as e2_2
                val fontFamily = o1.g_2.b
                val _this = g1_2.P1(modifier)
                // Unless composerImpl.a is an h0.d_2, this calls gl.h_2.H1 and then throws, so the
                // rest of the layout only runs with that type.
                if (composerImpl.a !is h0.d_2) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                composerImpl.i0()
                // When composerImpl.L is set, k receives fontFamily. Otherwise v0 is called
                // instead.
                if (composerImpl.L) {
                    composerImpl.k(fontFamily)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                // Stores the composition, converter and manager against three o1.g_2 keys, which
                // are read from the composer locals and y_2.a above.
                gl.h_2.C2(composerImpl, composition, o1.g_2.e)
                gl.h_2.C2(composerImpl, converter, o1.g_2.d)
                gl.h_2.C2(composerImpl, manager, o1.g_2.f)
                t_2.v(
                    0,
                    _this,
                    t_2.h(composerImpl, localAnimatedBoundsModifier, o1.g_2.g, composerImpl),
                    composerImpl,
                    2058660585,
                    -1163856341,
                )
                val titleText = TextStyles.headline(composerImpl.j(f8_2.a) as e8_2)
                val anyString: String
                // Any positive bicycle count switches the headline to the traveler-and-bike
                // string. Each branch opens and closes its own distinct group, so a changing count
                // swaps groups cleanly.
                if (bicycleCount > 0) {
                    composerImpl.f0(-687949089)
                    anyString = h1.c_2.C1(R.string.options_traveler_and_bike_headline, composerImpl)
                    composerImpl.r(false)
                } else {
                    composerImpl.f0(-687948979)
                    anyString = h1.c_2.C1(R.string.options_traveler_headline, composerImpl)
                    composerImpl.r(false)
                }
                b8_2.c(
                    anyString, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    titleText, composerImpl, 0, 0, 32766,
                )
                tj.z_2.X0(composerImpl)
                h1.c_2.V(i1_2.k(baseModifier, Dimensions.headlineSpacing), composerImpl, 0)
                val viewModel = this.state
                val changedFlags2 = this.changedFlags
                // Exactly one adult shows the single-adult composable h1.c_2.P. More than one
                // shows a counter row with the current adults value, adultCount as its limit and a
                // kind-0 handler. Zero or fewer opens and closes an empty group.
                if (adultCount == 1) {
                    composerImpl.f0(-687948739)
                    // Moves bits 0x1C00 of changedFlags into 0x70. For example, 0x400 shifted
                    // right by 6 is 0x10.
                    h1.c_2.P(null, viewModel, composerImpl, changedFlags2 shr 6 and 0x70, 1)
                    composerImpl.r(false)
                } else {
                    if (adultCount > 1) {
                        composerImpl.f0(-687948620)
                        h1.c_2.Q(
                            null,
                            h1.c_2.e0(stateHolder).adults,
                            adultCount,
                            R.drawable.ic_fahrtoptionen_erwachsene,
                            R.string.options_adults,
                            CountChangeHandler(viewModel, stateHolder, 0),
                            composerImpl,
                            changedFlags2 shl 6 and 0x380,
                            1,
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.f0(-687948170)
                        composerImpl.r(false)
                    }
                }
                // The group is opened even when there are no children, so the row's presence does
                // not change the group count.
                composerImpl.f0(-687948156)
                // A spacer precedes the row only when it is shown. A childCount of 0 leaves the
                // group empty.
                if (childCount2 > 0) {
                    tj.z_2.X0(composerImpl)
                    h1.c_2.V(i1_2.k(baseModifier, spacing), composerImpl, 0)
                    h1.c_2.Q(
                        null,
                        h1.c_2.e0(stateHolder).children,
                        childCount2,
                        R.drawable.ic_fahrtoptionen_kind,
                        R.string.options_children,
                        CountChangeHandler(viewModel, stateHolder, 1),
                        composerImpl,
                        changedFlags2 shl 3 and 0x380,
                        1,
                    )
                }
                composerImpl.r(false)
                composerImpl.f0(49015551)
                // The bicycle row follows the same rule as the headline, so it appears exactly
                // when the bike headline is used.
                if (bicycleCount > 0) {
                    tj.z_2.X0(composerImpl)
                    h1.c_2.V(i1_2.k(baseModifier, spacing), composerImpl, 0)
                    h1.c_2.Q(
                        null,
                        h1.c_2.e0(stateHolder).bicycles,
                        bicycleCount,
                        R.drawable.ic_fahrtoptionen_fahrrad,
                        R.string.options_bicycle,
                        CountChangeHandler(viewModel, stateHolder, 2),
                        composerImpl,
                        changedFlags2 and 0x380,
                        1,
                    )
                }
                // The calls that follow end the groups begun earlier in this branch, so any group
                // added above needs a matching end here.
                ea.a_2.A(composerImpl, false, false, false, true)
                composerImpl.r(false)
                composerImpl.r(false)
            }
        }
    }
}
