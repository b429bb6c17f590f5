/*
 * Renders one of three discount-related composable bodies from one class, chosen by the kind value
 * that each secondary constructor fixes. Every constructor packs its arguments into the same
 * shared fields, so flag, subject, firstArgument and secondArgument mean something different for
 * each kind. T unpacks the composer and change mask and hands them to renderContent, which
 * branches on kind again. Kind 1 lays out a row with an icon and a label for a DiscountCard; kind
 * 2, and any value other than 0 and 1, lays out a column with a headline and info button, the
 * reset date and time or a fallback text, and a reset button.
 */
package app.compose

import card.DiscountCard
import app.compose.b8_2
import app.compose.c0_2
import app.compose.e8_2
import app.compose.f8_2
import app.compose.h7_2
import app.compose.j0_2
import app.compose.k0_2
import app.compose.l0_2
import app.compose.m2_2
import app.compose.y0_2
import de.db.dbs.zalbevik.R
import java.time.OffsetDateTime
import java.time.format.FormatStyle
import kotlin.jvm.internal.Lambda
import tariff.ResetTariffCallback
import theme.AppTextStyles
import theme.Dimens

/**
 * Composable lambda whose body depends on [kind]:
 * 0 calls [j0_2.b] again with the captured arguments,
 * 1 renders the toggleable discount card row,
 * any other value renders the reset tariff card.
 */
class RabattCardContent private constructor(
    @JvmField val kind: Int,
    @JvmField val flag: Boolean,
    @JvmField val subject: Any?,
    @JvmField val callerChanged: Int,
    @JvmField val firstArgument: Any?,
    @JvmField val secondArgument: Any?
) : Lambda<Any?>(2), ch.n_2 {

    /**
     * Kind 2: time goes into subject, onInfoClick into firstArgument and onResetClick into
     * secondArgument, while enabled becomes flag and later reaches the reset button. time may be
     * null; renderContent then shows a fallback text instead of the date row.
     */
    constructor(
        time: OffsetDateTime?,
        enabled: Boolean,
        changed: Int,
        onInfoClick: ResetTariffCallback?,
        onResetClick: ResetTariffCallback?
    ) : this(2, enabled, time, changed, onInfoClick, onResetClick)

    /**
     * Kind 1: tag goes into subject, onToggle into firstArgument and card into secondArgument.
     * card must not be null by the time renderContent runs, because its imageResource is read
     * through a non-null assertion.
     */
    constructor(
        selected: Boolean,
        tag: String?,
        changed: Int,
        onToggle: ch.k_2?,
        card: DiscountCard?
    ) : this(1, selected, tag, changed, onToggle, card)

    /**
     * Kind 0: state, modifier and colors are stored as subject, firstArgument and secondArgument
     * and reach j0_2.b unchanged, in the same order.
     */
    constructor(
        value: Boolean,
        state: s1.a_2?,
        modifier: t0.k_2?,
        colors: y0_2?,
        changed: Int
    ) : this(0, value, state, changed, modifier, colors)

    /**
     * All three arms are identical: o is cast to the composer and o2 must be a Number whose int
     * value is the change mask, or the cast throws before anything renders. The choice by kind
     * that matters is made inside renderContent.
     */
    override fun T(o: Any?, o2: Any?): Any {
        val unit = qg.z_2.a
        when (kind) {
            0 -> {
                renderContent(o as h0.h_2?, (o2 as Number).toInt())
                return unit
            }
            1 -> {
                renderContent(o as h0.h_2?, (o2 as Number).toInt())
                return unit
            }
            else -> {
                renderContent(o as h0.h_2?, (o2 as Number).toInt())
                return unit
            }
        }
    }

    /**
     * Copies the fields into locals once, then branches on kind. Only kinds 1 and 2 test
     * changedFlags for skipping; kind 0 ignores it and forwards callerChanged instead. The base
     * modifier t0.h_2.a starts every modifier chain below, and rowAlignment serves both the kind 1
     * label and the kind 2 header and date rows.
     */
    fun renderContent(composer: h0.h_2?, changedFlags: Int) {
        val rowAlignment = ni.i_2.v
        val subject = subject
        val zero: Int = 0
        val modifier = t0.h_2.a
        val kind = kind
        val callerChanged = callerChanged
        val second = secondArgument
        val first = firstArgument
        when (kind) {
            0 -> {
                // callerChanged is forwarded with its lowest bit set: 6 becomes 7, while 7 stays
                // 7.
                j0_2.b(flag, subject as s1.a_2?, first as t0.k_2?, second as y0_2?, composer, callerChanged or 1)
                return
            }
            1 -> {
                // Nothing changed since the last composition: skip
                if ((changedFlags and 0xb) == 2) {
                    val skippingComposer = composer as h0.v_2
                    // The mask test passes for changedFlags 2 or 6 (both give 2 after and 0xb) but
                    // not for 3 (gives 3); even then the body is left out only if C() also returns
                    // true.
                    if (skippingComposer.C()) {
                        skippingComposer.Y()
                        return
                    }
                }
                val selected = flag
                val tag = subject as String?
                val composerImpl = composer as h0.v_2
                composerImpl.f0(511388516)
                // The non-short-circuit or makes e() run for both selected and tag on every pass;
                // a || would skip the tag call whenever selected already returned true.
                val tagChanged = composerImpl.e(selected) or composerImpl.e(tag)
                var semanticsProperties = composerImpl.F()
                val emptyMarker = gj.b_2.b
                // A new h7_2 built from tag, 1 and selected is made and handed to t0 only when e()
                // reported true or F() returned the gj.b_2.b marker; otherwise the object F()
                // returned is used as is.
                if (tagChanged || semanticsProperties === emptyMarker) {
                    semanticsProperties = h7_2(tag, 1, selected)
                    composerImpl.t0(semanticsProperties)
                }
                composerImpl.r(false)
                val semanticsModifier = b0.g1_2.s2(modifier, false, semanticsProperties as ch.k_2)
                val onToggle = first as ch.k_2?
                val card = second as DiscountCard?
                composerImpl.f0(511388516)
                val callbackChanged = composerImpl.e(onToggle) or composerImpl.e(card)
                var onValueChange = composerImpl.F()
                // The same reuse rule applies to the y1.o0_2 wrapper around onToggle and card, so
                // a new wrapper appears only when either of them changed or F() returned the
                // marker.
                if (callbackChanged || onValueChange === emptyMarker) {
                    onValueChange = y1.o0_2(17, onToggle, card)
                    composerImpl.t0(onValueChange)
                }
                composerImpl.r(false)
                val valueChange = onValueChange as ch.k_2
                // selected and the wrapper go together into z.a_2, and its result is passed with
                // the semantics modifier and o1.f_2.M to z8.b_2.d0; onToggle is reached only
                // through that wrapper.
                val toggleModifier = z8.b_2.d0(semanticsModifier, o1.f_2.M, z.a_2(selected, true, null, valueChange, 1))
                composerImpl.f0(693286680)
                val measurePolicy = v.e1_2.a(v.l_2.a, ni.i_2.u, composerImpl)
                composerImpl.f0(-1323940314)
                val density = composerImpl.j(androidx.compose.ui.platform.b1_2.e) as g2.b_2?
                val layoutDirection = composerImpl.j(androidx.compose.ui.platform.b1_2.k) as g2.j_2?
                val viewConfiguration = composerImpl.j(androidx.compose.ui.platform.b1_2.o) as androidx.compose.ui.platform.e2_2?
                val nodeFactory = o1.g_2.b
                val rowContent = b0.g1_2.P1(toggleModifier)
                // The layout requires composerImpl.a to be an h0.d_2; otherwise gl.h_2.H1() runs
                // and a NullPointerException is thrown before k or v0 is called.
                if (composerImpl.a !is h0.d_2) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                composerImpl.i0()
                // After k or v0, x is cleared and the measure policy, density, layout direction
                // and view configuration go to their o1.g_2 targets in this fixed order, as in
                // every layout of this class.
                if (composerImpl.L) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                gl.h_2.C2(composerImpl, measurePolicy, o1.g_2.e)
                gl.h_2.C2(composerImpl, density, o1.g_2.d)
                gl.h_2.C2(composerImpl, layoutDirection, o1.g_2.f)
                ea.a_2.z(composerImpl, viewConfiguration, o1.g_2.g, composerImpl, rowContent, composerImpl, zero, 2058660585)
                composerImpl.f0(-678309503)
                tj.z_2.X0(composerImpl)
                val contentPadding = Dimens.contentPadding
                val paddedModifier = h1.c_2.i1(modifier, contentPadding)
                tj.z_2.X0(composerImpl)
                val iconModifier = b7.a_2.d1(v.i1_2.o(paddedModifier, Dimens.iconSize), a0.h_2.a)
                // This is where a null card from the kind 1 constructor fails; the same card also
                // supplies stringResource for the label below.
                val painter = tj.z_2.L1(card!!.imageResource, composerImpl)
                val iconTint: Long
                // Icon tint and text color use the same choice, e() of the l0_2.a value when
                // selected and g() otherwise, so icon and label switch together.
                if (selected) {
                    composerImpl.f0(2005228416)
                    iconTint = (composerImpl.j(l0_2.a) as k0_2).e()
                } else {
                    composerImpl.f0(2005228452)
                    iconTint = (composerImpl.j(l0_2.a) as k0_2).g()
                }
                composerImpl.r(false)
                z8.b_2.k(painter, "Rabattkarte Icon", iconModifier, null, null, 0.0f, d8.e_2.A(5, iconTint), composerImpl, 56, 56)
                tj.z_2.X0(composerImpl)
                tj.z_2.X0(composerImpl)
                tj.z_2.X0(composerImpl)
                val textModifier = h1.c_2.m1(modifier, 0.0f, contentPadding, contentPadding, contentPadding, 1)
                val alignedTextModifier = textModifier.F(v.p1_2(rowAlignment))
                val label = h1.c_2.C1(card.stringResource, composerImpl)
                val textColor: Long
                if (selected) {
                    composerImpl.f0(2005228982)
                    textColor = (composerImpl.j(l0_2.a) as k0_2).e()
                } else {
                    composerImpl.f0(2005229018)
                    textColor = (composerImpl.j(l0_2.a) as k0_2).g()
                }
                composerImpl.r(false)
                b8_2.c(label, alignedTextModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                        AppTextStyles.body(composerImpl.j(f8_2.a) as e8_2), composerImpl, 0, 384, 28664)
                // Every layout in this class started with f0, i0 and k or v0 is followed by this
                // same ea.a_2.A call and r(false): the kind 1 row here, and the column, header row
                // and date row in kind 2.
                ea.a_2.A(composerImpl, false, false, true, false)
                composerImpl.r(false)
                return
            }
            else -> {
                // Nothing changed since the last composition: skip
                if ((changedFlags and 0xb) == 2) {
                    val skippingComposer = composer as h0.v_2
                    if (skippingComposer.C()) {
                        skippingComposer.Y()
                        return
                    }
                }
                tj.z_2.X0(composer)
                // verticalSpacing is reused below for the spacers given to h1.c_2.V and for the
                // info button modifier, not only for the column padding.
                val horizontalPadding = Dimens.cardHorizontalPadding
                tj.z_2.X0(composer)
                val spacing = Dimens.verticalSpacing
                val columnModifier = h1.c_2.j1(modifier, horizontalPadding, spacing)
                val time = subject as OffsetDateTime?
                val enabled = flag
                val onInfoClick = first as ResetTariffCallback?
                val onResetClick = second as ResetTariffCallback?
                val composerImpl = composer as h0.v_2
                composerImpl.f0(-483455358)
                val columnPolicy = v.y_2.a(v.l_2.c, ni.i_2.x, composerImpl)
                composerImpl.f0(-1323940314)
                val localDensity = androidx.compose.ui.platform.b1_2.e
                val density = composerImpl.j(localDensity) as g2.b_2?
                val localLayoutDirection = androidx.compose.ui.platform.b1_2.k
                val layoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2?
                val localViewConfiguration = androidx.compose.ui.platform.b1_2.o
                val viewConfiguration = composerImpl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2?
                val nodeFactory = o1.g_2.b
                val columnContent = b0.g1_2.P1(columnModifier)
                // hasApplier is read once and reused for the checks before the header and date
                // rows, so composerImpl.a is not examined again for them.
                val hasApplier = composerImpl.a is h0.d_2
                if (!hasApplier) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                composerImpl.i0()
                if (composerImpl.L) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                val setMeasurePolicy = o1.g_2.e
                gl.h_2.C2(composerImpl, columnPolicy, setMeasurePolicy)
                val setDensity = o1.g_2.d
                gl.h_2.C2(composerImpl, density, setDensity)
                val setLayoutDirection = o1.g_2.f
                gl.h_2.C2(composerImpl, layoutDirection, setLayoutDirection)
                val setViewConfiguration = o1.g_2.g
                ea.a_2.z(composerImpl, viewConfiguration, setViewConfiguration, composerImpl, columnContent, composerImpl, zero, 2058660585)
                composerImpl.f0(-1163856341)
                val headerModifier = v.i1_2.i(modifier, 1.0f)
                composerImpl.f0(693286680)
                val rowArrangement = v.l_2.a
                val headerPolicy = v.e1_2.a(rowArrangement, rowAlignment, composerImpl)
                composerImpl.f0(-1323940314)
                val headerDensity = composerImpl.j(localDensity) as g2.b_2?
                val headerLayoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2?
                val headerViewConfiguration = composerImpl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2?
                val headerContent = b0.g1_2.P1(headerModifier)
                if (!hasApplier) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                composerImpl.i0()
                if (composerImpl.L) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                q.t_2.x(composerImpl, headerPolicy, setMeasurePolicy, composerImpl, headerDensity, setDensity, composerImpl,
                        headerLayoutDirection, setLayoutDirection, composerImpl, headerViewConfiguration, setViewConfiguration,
                        composerImpl, headerContent, composerImpl, zero, 2058660585)
                composerImpl.f0(-678309503)
                val rowScope = v.g1_2.a
                b8_2.c(h1.c_2.C1(R.string.reset_tariff_card_headline, composerImpl), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, null, AppTextStyles.headline(h1.c_2.P0(composerImpl)), composerImpl, 0, 0, 32766)
                h1.c_2.V(v.f1_2.a(rowScope, modifier, 1.0f), composerImpl, 0)
                // Both callbacks are wrapped in ib.j_2, onInfoClick with 2 and onResetClick with
                // 3; either may be null, and the wrappers are built on every pass rather than kept
                // through F().
                val infoClick = ib.j_2(onInfoClick, 2)
                tj.z_2.X0(composerImpl)
                val iconButtonModifier = v.i1_2.k(modifier, spacing)
                tj.z_2.X0(composerImpl)
                val smallSpacing = Dimens.smallSpacing
                m2_2.a(infoClick, h1.c_2.f1(iconButtonModifier, smallSpacing, 0.0f, 2), false, null, jb.u_2.a, composerImpl, 24576, 12)
                ea.a_2.A(composerImpl, false, false, true, false)
                composerImpl.r(false)
                tj.z_2.X0(composerImpl)
                h1.c_2.V(v.i1_2.k(modifier, spacing), composerImpl, 0)
                b8_2.c(h1.c_2.C1(R.string.reset_tariff_card_end_title, composerImpl), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, null, AppTextStyles.body(h1.c_2.P0(composerImpl)), composerImpl, 0, 0, 32766)
                q.t_2.y(composerImpl, modifier, smallSpacing, composerImpl, 0)
                // A null time drops the whole date row and shows
                // reset_tariff_card_no_active_reset_date instead. With a time, it is passed with
                // FormatStyle.MEDIUM to z8.b_2.r2 beside the calendar icon and to z8.b_2.s2 beside
                // the clock icon, with a spacer built from spacing between the two.
                if (time != null) {
                    composerImpl.f0(-1166309554)
                    composerImpl.f0(693286680)
                    val dateRowPolicy = v.e1_2.a(rowArrangement, rowAlignment, composerImpl)
                    composerImpl.f0(-1323940314)
                    val dateRowDensity = composerImpl.j(localDensity) as g2.b_2?
                    val dateRowLayoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2?
                    val dateRowViewConfiguration = composerImpl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2?
                    val dateRowContent = b0.g1_2.P1(modifier)
                    if (!hasApplier) {
                        gl.h_2.H1()
                        throw NullPointerException()
                    }
                    composerImpl.i0()
                    if (composerImpl.L) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.v0()
                    }
                    composerImpl.x = false
                    q.t_2.x(composerImpl, dateRowPolicy, setMeasurePolicy, composerImpl, dateRowDensity, setDensity, composerImpl,
                            dateRowLayoutDirection, setLayoutDirection, composerImpl, dateRowViewConfiguration, setViewConfiguration,
                            composerImpl, dateRowContent, composerImpl, zero, 2058660585)
                    composerImpl.f0(-678309503)
                    val calendarPainter = tj.z_2.L1(R.drawable.ic_calendar, composerImpl)
                    val calendarTint = d8.e_2.A(5, h1.c_2.H0(composerImpl).h())
                    tj.z_2.X0(composerImpl)
                    val iconEndPadding = Dimens.contentPadding
                    z8.b_2.k(calendarPainter, "Datum Rabattzaitraumsende", h1.c_2.m1(modifier, 0.0f, 0.0f, iconEndPadding, 0.0f, 11), null, null,
                            0.0f, calendarTint, composerImpl, 56, 56)
                    b8_2.c(z8.b_2.r2(time, FormatStyle.MEDIUM), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, null, AppTextStyles.body(h1.c_2.P0(composerImpl)), composerImpl, 0, 0, 32766)
                    tj.z_2.X0(composerImpl)
                    h1.c_2.V(v.i1_2.r(modifier, spacing), composerImpl, 0)
                    val clockPainter = tj.z_2.L1(R.drawable.ic_clock_16, composerImpl)
                    val clockTint = d8.e_2.A(5, h1.c_2.H0(composerImpl).h())
                    tj.z_2.X0(composerImpl)
                    z8.b_2.k(clockPainter, "Uhrzeit Rabattzeitraumsende", h1.c_2.m1(modifier, 0.0f, 0.0f, iconEndPadding, 0.0f, 11), null, null,
                            0.0f, clockTint, composerImpl, 56, 56)
                    b8_2.c(z8.b_2.s2(time, FormatStyle.MEDIUM), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, null, AppTextStyles.body(h1.c_2.P0(composerImpl)), composerImpl, 0, 0, 32766)
                    ea.a_2.A(composerImpl, false, false, true, false)
                    composerImpl.r(false)
                } else {
                    composerImpl.f0(-1166308193)
                    b8_2.c(h1.c_2.C1(R.string.reset_tariff_card_no_active_reset_date, composerImpl), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, null, AppTextStyles.body(h1.c_2.P0(composerImpl)), composerImpl, 0, 0, 32766)
                }
                // Runs after either branch, matching the f0 keyed -1166309554 or -1166308193.
                composerImpl.r(false)
                tj.z_2.X0(composerImpl)
                h1.c_2.V(v.i1_2.k(modifier, spacing), composerImpl, 0)
                val buttonWidthModifier = v.i1_2.i(modifier, 1.0f)
                tj.z_2.X0(composerImpl)
                val buttonModifier = v.i1_2.k(buttonWidthModifier, Dimens.buttonHeight)
                // The button colors start from h() of h1.c_2.H0, the same value that tints the
                // calendar and clock icons.
                val buttonColors = c0_2.a(h1.c_2.H0(composerImpl).h(), 0L, 0L, composerImpl, 0, 14)
                // enabled reaches both the button and its jb.k0_2 content. The last mask keeps
                // only bits 4 to 6 of callerChanged, moved to bits 7 to 9: 0x30 gives 0x180, so
                // 0x30000180 is passed, while 0x8 gives 0x40, which the and 0x380 drops.
                b7.a_2.n(ib.j_2(onResetClick, 3), buttonModifier, enabled, null, null, null, null, buttonColors, null,
                        z8.b_2.b0(composerImpl, -153153207, jb.k0_2(enabled, 0)), composerImpl,
                        ((callerChanged shl 3) and 0x380) or 0x30000000, 376)
                ea.a_2.A(composerImpl, false, false, true, false)
                composerImpl.r(false)
                return
            }
        }
    }
}
