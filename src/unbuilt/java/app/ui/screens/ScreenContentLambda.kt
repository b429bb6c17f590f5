/*
 * Implements a two-argument function whose branch is chosen by stateIndex, casting capturedB,
 * capturedC and capturedD to whatever that branch needs. Index 0 turns grid constraints into
 * running sums of cell widths. Index 1 resolves two positions through an anchors map and asks a
 * threshold object for a value. Every other index passes the Composer and change flags to
 * renderContent, which switches on stateIndex again and emits a different UI for each index:
 * content handed to b7.a_2.H, a row of selectable titles, a News detail layout, a discount card
 * layout, or a survey question list followed by a b7.a_2.n element.
 */
package app.ui.screens

import androidx.compose.runtime.Composer
import android.content.Context
import android.content.res.Resources
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.platform.b1_2
import app.ui.compose.g1_2
import app.compose.b8_2
import app.compose.c8_2
import app.compose.e8_2
import app.compose.f8_2
import app.compose.g4_2
import app.compose.h4_2
import app.compose.i6_2
import app.compose.m2_2
import app.compose.o6_2
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.LambdaDispatcher
import de.db.dbs.zalbevik.registration.survey.SurveyQuestionPresentation
import de.db.dbs.traviolib.api.v1.model.ExternalLink
import de.db.dbs.traviolib.api.v1.model.News
import h0.a1_2
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import app.ui.journey.i1_2
import app.ui.journey.y0_2
import key.proto.v1_2

/**
 * stateIndex is fixed at construction, so an instance takes the same branch in T and in
 * renderContent on every call. A captured value of the wrong type for that branch fails with
 * ClassCastException when it is first cast.
 */
class ScreenContentLambda(
    val capturedB: Any?,
    val capturedC: Any?,
    val capturedD: Any?,
    val stateIndex: Int,
) : Lambda<Any?>(2),
    kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?): Any? = T(arg1, arg2)

    fun T(
        arg1: Any?,
        arg2: Any?,
    ): Any? {
        // Indices 0 and 1 return the computed value. Indices 2 to 5 and any other value, including
        // negatives, render and return Unit.
        when (this.stateIndex) {
            0 -> {
                // Splits the available width into equally sized cells and returns their running sums.
                val density = arg1 as g2.b_2
                val constraints = (arg2 as g2.a_2).a
                // The cell math below needs a finite width, so a maximum width reported as
                // Int.MAX_VALUE by g2.a_2.h is rejected before any padding or spacing is
                // subtracted.
                if (g2.a_2.h(constraints) == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                val contentPadding =
                    capturedB as y0_2
                // Both padding lookups use a fixed Ltr direction, and only their sum is used
                // afterwards.
                val direction = g2.j_2.Ltr
                val startPadding = h1.c_2.p0(contentPadding, direction)
                val horizontalPadding = h1.c_2.o0(contentPadding, direction) + startPadding
                // Example: a width of 1000 and padding that a0 turns into 40 leave availableWidth
                // 960. capturedD's value is turned into an Int spacing the same way.
                val availableWidth = g2.a_2.h(constraints) - density.a0(horizontalPadding)
                val cells = capturedC as x.e_2
                val spacing = density.a0((capturedD as v.g_2).a())
                // Only x.d_2 is handled; any other x.e_2 passed as capturedC fails this cast.
                val fixedCells = cells as x.d_2
                val count = fixedCells.a
                // count cells have count - 1 gaps. Example: 960 wide, count 3 and spacing 10 give
                // gridWidth 940, cellWidth 313 and remainder 1. count must be positive, since 0
                // would divide by zero below.
                val gridWidth: Int = availableWidth - (count - 1) * spacing
                val cellWidth = gridWidth / count
                val remainder = gridWidth % count
                val widths = ArrayList<Any?>(count)
                for (index in 0 until count) {
                    // The first remainder cells get one extra unit, so the widths add up to
                    // gridWidth exactly; the example gives 314, 313, 313.
                    widths.add((if (index < remainder) 1 else 0) + cellWidth)
                }
                val sums = rg.v_2.j3(widths)
                // Runs in place from index 1, with each entry adding its predecessor, so 314, 313,
                // 313 becomes 314, 627, 940. Spacing is not added into the sums. Index 0 keeps its
                // own width, and a single cell leaves the list unchanged.
                for (index in 1 until sums.size) {
                    val width = (sums[index] as Number).toInt()
                    sums[index] = (sums[index - 1] as Number).toInt() + width
                }
                return sums
            }
            1 -> {
                val from = (arg1 as Number).toFloat()
                val to = (arg2 as Number).toFloat()
                val anchors = capturedB as Map<*, *>
                // Both raw positions go through the same anchors map via rg.c0_2.q2, so capturedC
                // receives the two resolved values in from-to order rather than the floats.
                val fromValue = rg.c0_2.q2(from, anchors)
                val toValue = rg.c0_2.q2(to, anchors)
                val threshold =
                    (capturedC as kotlin.jvm.functions.Function2<Any?, Any?, Any?>).invoke(fromValue, toValue)
                val density = capturedD as g2.b_2
                // The object returned by capturedC must be a c8_2. Its a receives the density and
                // the original float positions, not the resolved values.
                return (threshold as c8_2).a(density, from, to)
            }
            2 -> {
                // arg2 carries the change flags as a Number; renderContent repeats the when on
                // stateIndex to pick what to emit.
                this.renderContent(arg1 as Composer, (arg2 as Number).toInt())
                return Unit
            }
            3 -> {
                this.renderContent(arg1 as Composer, (arg2 as Number).toInt())
                return Unit
            }
            4 -> {
                this.renderContent(arg1 as Composer, (arg2 as Number).toInt())
                return Unit
            }
            5 -> {
                this.renderContent(arg1 as Composer, (arg2 as Number).toInt())
                return Unit
            }
            else -> {
                this.renderContent(arg1 as Composer, (arg2 as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * Emits the UI for one stateIndex. T only calls it for indices other than 0 and 1. A direct
     * call with 0 or 1 falls into the else branch and casts the captured values to that branch's
     * types.
     */
    fun renderContent(
        composer: Composer,
        changed: Int,
    ) {
        // These values are shared by several branches: two alignments, the base modifier most
        // branches build on, and empty, which cached values are compared to by identity to detect
        // that nothing has been stored yet.
        val titleAlignment = ni.i_2.y
        val columnAlignment = ni.i_2.x
        val empty = gj.b_2.b
        val modifier = t0.h_2.a
        when (this.stateIndex) {
            2 -> {
                // Every branch starts with the same check: when changed masked with 11 equals 2
                // and C() is true, it calls Y() and emits nothing. Example: changed 2 gives 2 and
                // may skip, and changed 6 also gives 2; changed 3 gives 3 and always renders.
                if ((changed and 11) == 2 && (composer as h0.v_2).C()) {
                    composer.Y()
                    return
                }
                val visibleState = capturedB as a1_2
                val visible = visibleState.value as Boolean
                val composerImpl = composer as h0.v_2
                composerImpl.f0(1157296644)
                // The action is rebuilt through ea.a_2.u only when e reports visibleState as
                // changed or nothing is cached. Otherwise the cached object is reused, so H gets
                // the same instance across compositions while the state is unchanged.
                val stateChanged = composerImpl.e(visibleState)
                val cached = composerImpl.F()
                val action =
                    if (stateChanged || cached === empty) {
                        ea.a_2.u(
                            visibleState,
                            3,
                            composerImpl,
                        )
                    } else {
                        cached
                    }
                composerImpl.r(false)
                // The same visibleState drives the flag, the action and the content lambda built
                // by h0.r_2 together with capturedC and capturedD, so all three stay tied to one
                // state object.
                b7.a_2.H(
                    visible,
                    action as kotlin.jvm.functions.Function0,
                    null,
                    0L,
                    null,
                    z8.b_2.b0(
                        composerImpl,
                        -1522869080,
                        h0.r_2(
                            capturedC as a1_2,
                            capturedD as a1_2,
                            visibleState,
                            3,
                        ),
                    ),
                    composerImpl,
                    196608,
                    28,
                )
            }
            3 -> {
                if ((changed and 11) == 2 && (composer as h0.v_2).C()) {
                    composer.Y()
                    return
                }
                // titles, the pager and the view model come from the three captured values. One
                // selectable item is emitted per title in list order, and an empty list emits
                // none.
                val titles = capturedB as List<*>
                val pager = capturedC as ib.p_2
                val viewModel = capturedD as ib.l0_2
                var index: Int = 0
                for (item in titles) {
                    val next = index + 1
                    // index only turns negative after Int overflow, past Int.MAX_VALUE titles; in
                    // that case tj.z_2.Y1() is called before the item is emitted.
                    if (index < 0) {
                        tj.z_2.Y1()
                    }
                    val title = item as String
                    // An item is selected when the pager's current value equals its zero-based
                    // position. Example: titles A, B, C with pager.a.j() returning 1 select only
                    // B, and a value outside 0 to 2 selects none.
                    val selected = pager.a.j() == index
                    val composerImpl = composer as h0.v_2
                    // The holder is created through h1.c_2.w0 only when the lookup returns empty;
                    // later compositions receive the stored holder. Its a becomes the scope handed
                    // to each item's u1.g_2.
                    var scopeHolder = ea.a_2.f(composerImpl, 773894976, -492369756)
                    if (scopeHolder === empty) {
                        scopeHolder = ea.a_2.e(h1.c_2.w0(composerImpl), composerImpl)
                    }
                    composerImpl.r(false)
                    val scope = (scopeHolder as h0.c0_2).a
                    composerImpl.r(false)
                    // This write sits inside the loop, so F1().value is set once per title in each
                    // composition, each time to the same pager.a() result. With no titles it is
                    // not written.
                    viewModel.F1().value = pager.a()
                    val tabModifier = tj.z_2.m2(
                        b7.a_2.V0(
                            modifier,
                            y0.r_2.g,
                            (composerImpl.j(h4_2.a) as g4_2).b,
                        ),
                        2.0f,
                    )
                    // The semantics object from s.q1_2 is cached and keyed on title. It is rebuilt
                    // and stored with t0 only when e reports the title as changed or nothing is
                    // cached yet.
                    composerImpl.f0(1157296644)
                    val titleChanged = composerImpl.e(title)
                    var semantics: Any? = composerImpl.F()
                    if (titleChanged || semantics === empty) {
                        semantics = s.q1_2(title, 8)
                        composerImpl.t0(semantics)
                    }
                    composerImpl.r(false)
                    val semanticsModifier = g1_2.s2(
                        tabModifier,
                        false,
                        semantics as kotlin.jvm.functions.Function1,
                    )
                    val colorsLocal = d0.l0_2.a
                    // Both colours come from the same d0.l0_2.a local: c() for the unselected
                    // state and l() for the selected one. They are passed to o6_2.a in
                    // selected-then-unselected order.
                    val unselectedContentColor =
                        (composerImpl.j(
                            colorsLocal,
                        ) as d0.k0_2).c()
                    val selectedContentColor =
                        (composerImpl.j(
                            colorsLocal,
                        ) as d0.k0_2).l()
                    // u1.g_2 captures this item's own index along with scope and pager, so each
                    // item's second argument targets its own position. The title becomes the
                    // content through jb.b0_2.
                    o6_2.a(
                        selected,
                        u1.g_2(
                            scope,
                            pager,
                            index,
                        ),
                        semanticsModifier,
                        false,
                        z8.b_2.b0(
                            composerImpl,
                            -1980876797,
                            jb.b0_2(
                                title,
                                0,
                            ),
                        ),
                        null,
                        null,
                        selectedContentColor,
                        unselectedContentColor,
                        composerImpl,
                        24576,
                        104,
                    )
                    // index advances only after the item is emitted, so everything above sees the
                    // zero-based position.
                    index = next
                }
            }
            4 -> {
                if ((changed and 11) == 2 && (composer as h0.v_2).C()) {
                    composer.Y()
                    return
                }
                tj.z_2.X0(composer)
                val padding = wa.c_2.A
                tj.z_2.X0(composer)
                val contentModifier =
                    i1_2.h(
                        g1_2.G2(
                            h1.c_2.m1(modifier, padding, 0.0f, padding, 0.0f, 10),
                            g1_2.l2(
                                composer,
                            ),
                            false,
                            14,
                        ),
                    )
                // The captured values are the News shown, a y3.m_2 used to build the first
                // argument of m2_2.a, and the Context passed with the link to s.t0_2.
                val news = capturedB as News
                val controller = capturedC as y3.m_2
                val context = capturedD as Context
                val composerImpl = composer as h0.v_2
                composerImpl.f0(-483455358)
                val measurePolicy =
                    v.y_2.a(
                        v.l_2.c,
                        columnAlignment,
                        composerImpl,
                    )
                composerImpl.f0(-1323940314)
                val density = composerImpl.j(b1_2.e) as g2.b_2
                val layoutDirection = composerImpl.j(b1_2.k) as g2.j_2
                val viewConfiguration = composerImpl.j(b1_2.o) as ViewConfiguration
                val nodeFactory = o1.g_2.b
                val materializer = g1_2.P1(
                    contentModifier,
                )
                // The layout node can only be emitted into a matching applier.
                if (composerImpl.a !is h0.d_2) {
                    gl.h_2.H1()
                }
                // composerImpl.L chooses between k(nodeFactory) and v0(); the property calls below
                // run in both cases.
                composerImpl.i0()
                if (composerImpl.L) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                // Measure policy, density, layout direction and view configuration are each passed
                // with their own o1.g_2 member (e, d, f and g). Branch 5 uses the same pairing and
                // names these setMeasurePolicy, setDensity, setLayoutDirection and
                // setViewConfiguration.
                gl.h_2.C2(
                    composerImpl,
                    measurePolicy,
                    o1.g_2.e,
                )
                gl.h_2.C2(
                    composerImpl,
                    density,
                    o1.g_2.d,
                )
                gl.h_2.C2(
                    composerImpl,
                    layoutDirection,
                    o1.g_2.f,
                )
                ea.a_2.z(
                    composerImpl,
                    viewConfiguration,
                    o1.g_2.g,
                    composerImpl,
                    materializer,
                    composerImpl,
                    0,
                    2058660585,
                )
                composerImpl.f0(-1163856341)
                tj.z_2.X0(composerImpl)
                // Separating calls between sections use h1.c_2.V with i1_2.k(modifier, ...):
                // padding before the icon, wa.c_2.y after the title, padding before the message,
                // and padding after the link element.
                h1.c_2.V(
                    i1_2.k(modifier, padding),
                    composerImpl,
                    0,
                )
                val alignedModifier = v.g0_2(columnAlignment)
                tj.z_2.X0(composerImpl)
                // The same negative value, -wa.c_2.B, is passed for both offsets of e1 on the
                // aligned modifier given to m2_2.a.
                val offset = -wa.c_2.B
                tj.z_2.X0(composerImpl)
                val iconModifier = h1.c_2.e1(alignedModifier, offset, offset)
                m2_2.a(y3.k_2(controller, 2), iconModifier, false, null, ad.a_2.a, composerImpl, 24576, 12)
                val title = news.title
                val typography = f8_2.a
                val titleStyle =
                    wa.h_2.i(
                        composerImpl.j(
                            typography,
                        ) as e8_2,
                    )
                b8_2.c(
                    title,
                    v.g0_2(titleAlignment),
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    titleStyle,
                    composerImpl,
                    0,
                    0,
                    32764,
                )
                tj.z_2.X0(composerImpl)
                h1.c_2.V(
                    i1_2.k(modifier, wa.c_2.y),
                    composerImpl,
                    0,
                )
                // displayDate is formatted by z8.b_2.L0 before display. Its style comes from
                // wa.h_2.e rather than the title's wa.h_2.i.
                b8_2.c(
                    z8.b_2.L0(news.displayDate),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    wa.h_2.e(
                        composerImpl.j(
                            typography,
                        ) as e8_2,
                    ),
                    composerImpl,
                    0,
                    0,
                    32766,
                )
                tj.z_2.X0(composerImpl)
                h1.c_2.V(
                    i1_2.k(modifier, padding),
                    composerImpl,
                    0,
                )
                db.p_2.w(news.message, null, null, null, false, null, composerImpl, 0, 62)
                val externalLink: ExternalLink? = news.externalLink
                composerImpl.f0(735654835)
                // With a null externalLink the whole block, including the trailing separating
                // call, is skipped; the f0(735654835) call above runs either way.
                if (externalLink != null) {
                    composerImpl.f0(1255168878)
                    // The element needs both a non-empty title and a non-empty url, but the
                    // separating call after it runs for any non-null link. Example: an empty title
                    // with a url set gives no element but still the separating call.
                    if (externalLink.title.length > 0 && externalLink.url.length > 0) {
                        val buttonModifier = i1_2.i(modifier, 1.0f)
                        // The first argument from s.t0_2 carries the link and context, and the
                        // content lambda is built from the link by q.v_2.
                        b7.a_2.n(
                            s.t0_2(
                                29,
                                externalLink,
                                context,
                            ),
                            buttonModifier,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            z8.b_2.b0(
                                composerImpl,
                                1238841812,
                                q.v_2(
                                    externalLink,
                                    13,
                                ),
                            ),
                            composerImpl,
                            805306416,
                            508,
                        )
                    }
                    composerImpl.r(false)
                    tj.z_2.X0(composerImpl)
                    h1.c_2.V(
                        i1_2.k(modifier, padding),
                        composerImpl,
                        0,
                    )
                }
                // Reached whether or not a link exists, so these closing calls do not depend on
                // the link branch.
                ea.a_2.A(composerImpl, false, false, false, true)
                composerImpl.r(false)
                composerImpl.r(false)
            }
            5 -> {
                if ((changed and 11) == 2 && (composer as h0.v_2).C()) {
                    composer.Y()
                    return
                }
                tj.z_2.X0(composer)
                val padding = wa.c_2.A
                tj.z_2.X0(composer)
                tj.z_2.X0(composer)
                val cardModifier =
                    h1.c_2.m1(modifier, padding, padding, padding, 0.0f, 8)
                // The three captured values are the card state that decides the selection flag,
                // the Resources used for the semantics description, and the discount card passed
                // to zc.f_2.
                val cardState = capturedB as gb.c_2
                val resources = capturedC as Resources
                val discountCard = capturedD as bd.d0_2
                val composerImpl = composer as h0.v_2
                composerImpl.f0(733328855)
                val boxAlignment = ni.i_2.l
                val boxMeasurePolicy = v.r_2.c(boxAlignment, false, composerImpl)
                composerImpl.f0(-1323940314)
                val densityLocal = b1_2.e
                val density = composerImpl.j(densityLocal) as g2.b_2
                val layoutDirectionLocal = b1_2.k
                val layoutDirection = composerImpl.j(layoutDirectionLocal) as g2.j_2
                val viewConfigurationLocal = b1_2.o
                val viewConfiguration = composerImpl.j(viewConfigurationLocal) as ViewConfiguration
                val nodeFactory = o1.g_2.b
                val materializer = g1_2.P1(cardModifier)
                // The applier check is computed once and reused for all three nested nodes this
                // branch emits: the one with boxMeasurePolicy, the one with columnMeasurePolicy
                // and the one with rowMeasurePolicy.
                val validApplier = composerImpl.a is h0.d_2
                if (!validApplier) {
                    gl.h_2.H1()
                }
                composerImpl.i0()
                if (composerImpl.L) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                val setMeasurePolicy = o1.g_2.e
                gl.h_2.C2(
                    composerImpl,
                    boxMeasurePolicy,
                    setMeasurePolicy,
                )
                val setDensity = o1.g_2.d
                gl.h_2.C2(
                    composerImpl,
                    density,
                    setDensity,
                )
                val setLayoutDirection = o1.g_2.f
                gl.h_2.C2(
                    composerImpl,
                    layoutDirection,
                    setLayoutDirection,
                )
                val setViewConfiguration = o1.g_2.g
                ea.a_2.z(
                    composerImpl,
                    viewConfiguration,
                    setViewConfiguration,
                    composerImpl,
                    materializer,
                    composerImpl,
                    0,
                    2058660585,
                )
                composerImpl.f0(-2137368960)
                val innerAlignment = ni.i_2.o
                val alignModifier = v.n_2(
                    innerAlignment,
                    false,
                )
                modifier.F(alignModifier)
                composerImpl.f0(-483455358)
                val columnMeasurePolicy =
                    v.y_2.a(
                        v.l_2.c,
                        columnAlignment,
                        composerImpl,
                    )
                composerImpl.f0(-1323940314)
                val columnDensity = composerImpl.j(densityLocal) as g2.b_2
                val columnLayoutDirection = composerImpl.j(layoutDirectionLocal) as g2.j_2
                val columnViewConfiguration = composerImpl.j(viewConfigurationLocal) as ViewConfiguration
                val columnMaterializer = g1_2.P1(alignModifier)
                if (!validApplier) {
                    gl.h_2.H1()
                }
                composerImpl.i0()
                if (composerImpl.L) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                // q.t_2.x takes the same four value-and-setter pairs that branch 4 passes through
                // separate calls, followed by the materializer, in the same order.
                q.t_2.x(
                    composerImpl,
                    columnMeasurePolicy,
                    setMeasurePolicy,
                    composerImpl,
                    columnDensity,
                    setDensity,
                    composerImpl,
                    columnLayoutDirection,
                    setLayoutDirection,
                    composerImpl,
                    columnViewConfiguration,
                    setViewConfiguration,
                    composerImpl,
                    columnMaterializer,
                    composerImpl,
                    0,
                    2058660585,
                )
                composerImpl.f0(-1163856341)
                val typography = f8_2.a
                val headlineStyle =
                    wa.h_2.e(
                        composerImpl.j(
                            typography,
                        ) as e8_2,
                    )
                b8_2.c(
                    h1.c_2.C1(
                        R.string.user_profile_discount_card_signle_headline,
                        composerImpl,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    e2.l_2(5),
                    0L,
                    0,
                    false,
                    0,
                    null,
                    headlineStyle,
                    composerImpl,
                    0,
                    0,
                    32254,
                )
                val rowModifier = i1_2.i(modifier, 1.0f)
                // ea.a_2.t reuses the ids 733328855 and -1323940314 and boxAlignment from the
                // outer node's setup, so the innermost node gets its measure policy the same way
                // as the outer one.
                val rowMeasurePolicy = ea.a_2.t(composerImpl, 733328855, boxAlignment, false, composerImpl, -1323940314)
                val rowDensity = composerImpl.j(densityLocal) as g2.b_2
                val rowLayoutDirection = composerImpl.j(layoutDirectionLocal) as g2.j_2
                val rowViewConfiguration = composerImpl.j(viewConfigurationLocal) as ViewConfiguration
                val rowMaterializer = g1_2.P1(rowModifier)
                if (!validApplier) {
                    gl.h_2.H1()
                }
                composerImpl.i0()
                if (composerImpl.L) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                q.t_2.x(
                    composerImpl,
                    rowMeasurePolicy,
                    setMeasurePolicy,
                    composerImpl,
                    rowDensity,
                    setDensity,
                    composerImpl,
                    rowLayoutDirection,
                    setLayoutDirection,
                    composerImpl,
                    rowViewConfiguration,
                    setViewConfiguration,
                    composerImpl,
                    rowMaterializer,
                    composerImpl,
                    0,
                    2058660585,
                )
                composerImpl.f0(-2137368960)
                val optionsStyle =
                    wa.h_2.f(
                        composerImpl.j(
                            typography,
                        ) as e8_2,
                    )
                // The options text is aligned with innerAlignment, the same alignment the middle
                // node's alignModifier uses.
                val optionsModifier = q.t_2.r(innerAlignment, false, modifier)
                b8_2.c(
                    h1.c_2.C1(
                        R.string.user_profile_options_card,
                        composerImpl,
                    ),
                    optionsModifier,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    optionsStyle,
                    composerImpl,
                    0,
                    0,
                    32764,
                )
                val semantics =
                    g1_2.s2(
                        q.t_2.r(
                            ni.i_2.q,
                            false,
                            modifier,
                        ),
                        false,
                        bd.a_2(
                            1,
                            resources,
                        ),
                    )
                // Any card state other than gb.c_2.NONE counts as selected; with NONE, i6_2.a gets
                // false.
                val selected = cardState != gb.c_2.NONE
                val selectionColors = tj.z_2.m1(composerImpl)
                // zc.f_2 wraps discountCard for the control's second argument, and the semantics
                // modifier carries the description built by bd.a_2 from resources.
                i6_2.a(
                    selected,
                    zc.f_2(discountCard, 2),
                    semantics,
                    false,
                    null,
                    selectionColors,
                    composerImpl,
                    0,
                    24,
                )
                // These calls run after all three nested nodes have been emitted, and only when
                // the skip check did not return early.
                ea.a_2.A(composerImpl, false, false, true, false)
                ea.a_2.A(composerImpl, false, false, false, true)
                ea.a_2.A(composerImpl, false, false, false, false)
                q.t_2.z(composerImpl, true, false, false)
            }
            else -> {
                if ((changed and 11) == 2 && (composer as h0.v_2).C()) {
                    composer.Y()
                    return
                }
                // The chain starts from capturedB rather than from the shared base modifier that
                // the other branches build on.
                val scrollModifier =
                    g1_2.G2(
                        i1_2.j(capturedB as t0.k_2),
                        g1_2.l2(composer),
                        false,
                        14,
                    )
                tj.z_2.X0(composer)
                val contentModifier = h1.c_2.k1(scrollModifier, wa.c_2.A, 0.0f, 2)
                val viewModel = capturedC as fd.c0_2
                val callback = capturedD as kotlin.jvm.functions.Function1
                val composerImpl = composer as h0.v_2
                composerImpl.f0(-483455358)
                // This layout uses titleAlignment, while branches 4 and 5 build theirs with
                // columnAlignment.
                val measurePolicy =
                    v.y_2.a(
                        v.l_2.c,
                        titleAlignment,
                        composerImpl,
                    )
                composerImpl.f0(-1323940314)
                val density = composerImpl.j(b1_2.e) as g2.b_2
                val layoutDirection = composerImpl.j(b1_2.k) as g2.j_2
                val viewConfiguration = composerImpl.j(b1_2.o) as ViewConfiguration
                val nodeFactory = o1.g_2.b
                val materializer = g1_2.P1(contentModifier)
                if (composerImpl.a !is h0.d_2) {
                    gl.h_2.H1()
                }
                composerImpl.i0()
                if (composerImpl.L) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                gl.h_2.C2(
                    composerImpl,
                    measurePolicy,
                    o1.g_2.e,
                )
                gl.h_2.C2(
                    composerImpl,
                    density,
                    o1.g_2.d,
                )
                gl.h_2.C2(
                    composerImpl,
                    layoutDirection,
                    o1.g_2.f,
                )
                ea.a_2.z(
                    composerImpl,
                    viewConfiguration,
                    o1.g_2.g,
                    composerImpl,
                    materializer,
                    composerImpl,
                    0,
                    2058660585,
                )
                composerImpl.f0(-1163856341)
                tj.z_2.X0(composerImpl)
                // The headline string comes from v1_2.a with the registration questions resource
                // and wa.c_2.r. It is styled with wa.h_2.i, like the news title.
                val headline =
                    v1_2.a(
                        modifier,
                        wa.c_2.r,
                        composerImpl,
                        0,
                        R.string.registration_questions_headline,
                        composerImpl,
                    )
                val headlineStyle =
                    wa.h_2.i(
                        composerImpl.j(
                            f8_2.a,
                        ) as e8_2,
                    )
                b8_2.c(
                    headline,
                    v.g0_2(titleAlignment),
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    headlineStyle,
                    composerImpl,
                    0,
                    0,
                    32764,
                )
                tj.z_2.X0(composerImpl)
                val spacerModifier = i1_2.k(modifier, wa.c_2.u)
                var index = 0
                h1.c_2.V(
                    spacerModifier,
                    composerImpl,
                    0,
                )
                composerImpl.f0(-620591787)
                // Questions come from viewModel.Y().value at composition time. An empty list emits
                // no questions, while the headline and the final b7.a_2.n element are still
                // emitted. Each question gets its zero-based index and a v.h1_2 object built from
                // the view model.
                for (question in viewModel.Y().value as Iterable<*>) {
                    val next = index + 1
                    // This is the same overflow guard as the title loop: index goes negative only
                    // after Int.MAX_VALUE questions.
                    if (index < 0) {
                        tj.z_2.Y1()
                    }
                    jh.f0_2.u(
                        question as SurveyQuestionPresentation,
                        index,
                        v.h1_2(viewModel, 16),
                        composerImpl,
                        8,
                    )
                    index = next
                }
                composerImpl.r(false)
                val fillWidthModifier =
                    i1_2.i(modifier, 1.0f)
                composerImpl.f0(-475063437)
                composerImpl.j(wa.g_2.a)
                composerImpl.r(false)
                val buttonModifier =
                    h1.c_2.m1(fillWidthModifier, 0.0f, 0.0f, 0.0f, wa.c_2.A, 7)
                // The element's enabled flag follows viewModel.H0().value. Its first argument,
                // LambdaDispatcher with 8, receives both the view model and capturedD's callback.
                val enabled = viewModel.H0().value as Boolean
                b7.a_2.n(
                    LambdaDispatcher(
                        8,
                        viewModel,
                        callback,
                    ),
                    buttonModifier,
                    enabled,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    gd.t0_2.a,
                    composerImpl,
                    805306368,
                    504,
                )
                ea.a_2.A(composerImpl, false, false, true, false)
                composerImpl.r(false)
            }
        }
    }
}
