/*
 * Renders the journey, check-out, ticket and profile screen sections, and also serves as the
 * pointer-input and layout callbacks they need; one instance runs one behaviour chosen by kind. T
 * takes two arguments and switches on kind. Kinds 0 and 13 go to onPointerChange, and kinds 1, 3
 * and 5 compute a result directly. Kinds 2, 4, 6 to 12 and 14 to 19 go to content, which switches
 * on kind again and hands 15, 18 and 19 to the private section helpers; any other kind compares
 * the two arguments with the stored pair. first and second are the only state, and each branch
 * casts them to its own types, so an instance built with values that don't match its kind fails
 * with ClassCastException at the first cast.
 */
package app.journey.compose

import android.content.Context
import app.compose.b8_2
import app.compose.e8_2
import app.compose.f8_2
import app.compose.i6_2
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.api.v1.model.UserProfile

/**
 * Several composable bodies and callbacks in one function object; [kind] selects which one runs.
 */
class JourneyComposables(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : kotlin.jvm.internal.i_2<Any?>(2), ch.n_2<Any?, Any?, Any?> {

    /**
     * Draws the check-out summary for content kind 15, reading first as a Journey and second as a
     * BeOut. The output is one padded column holding a start header row, a row with the line icon
     * and a box showing the check-in station and the verified check-in time, an end header row,
     * and a box with the BeOut station and time. A b7.a_2.F call between two outerPadding spacers
     * separates this from a full-width box with the fare label and price. Each nested node is
     * opened with the same applier check, impl.i0(), node creation or reuse, and the four
     * gl.h_2.C2-style stores.
     */
    private fun beOutDetails(composer: h0.h_2, changed: Int) {
        // The early return happens only when the masked bits equal 2 and current.C() is true. For
        // example, changed = 2 gives 2 and 0xb = 2, so C() is consulted; changed = 3 gives 3, so
        // drawing always proceeds.
        if ((changed and 0xb) == 2) {
            val current = composer as h0.v_2
            if (current.C()) {
                current.Y()
                return
            }
        }
        val modifier = t0.h_2.a
        tj.z_2.X0(composer)
        val outerPadding = wa.c_2.A
        val paddedModifier = h1.c_2.i1(modifier, outerPadding)
        // These casts come after the early return, so an instance whose first and second aren't a
        // Journey and a BeOut fails only when it actually draws.
        val journey = first as Journey
        val beOut = second as BeOut
        val impl = composer as h0.v_2
        impl.f0(-483455358)
        val top = v.l_2.c
        val start = ni.i_2.x
        val columnPolicy = v.y_2.a(top, start, impl)
        impl.f0(-1323940314)
        val localDensity = androidx.compose.ui.platform.b1_2.e
        val density = impl.j(localDensity) as g2.b_2
        val localLayoutDirection = androidx.compose.ui.platform.b1_2.k
        val layoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val localViewConfiguration = androidx.compose.ui.platform.b1_2.o
        val viewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val nodeFactory = o1.g_2.b
        val columnContent = b0.g1_2.P1(paddedModifier)
        val applier = impl.a
        // This check runs before every node this method opens. The cached applier value is reused,
        // so the applier is read once per call.
        if (applier !is h0.d_2) {
            gl.h_2.H1()
        }
        impl.i0()
        // When impl.L is true, a new node is built from nodeFactory through impl.k; otherwise
        // impl.v0() runs. impl.x is cleared in both cases before the node's values are stored.
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        val setMeasurePolicy = o1.g_2.e
        // Each C2 call pairs one value with its setter from o1.g_2. Nested nodes below store the
        // same four values in the same order, measure policy, density, layout direction and view
        // configuration, through the q.t_2.i helper.
        gl.h_2.C2(impl, columnPolicy, setMeasurePolicy)
        val setDensity = o1.g_2.d
        gl.h_2.C2(impl, density, setDensity)
        val setLayoutDirection = o1.g_2.f
        gl.h_2.C2(impl, layoutDirection, setLayoutDirection)
        val setViewConfiguration = o1.g_2.g
        q.t_2.v(0, columnContent, q.t_2.h(impl, viewConfiguration, setViewConfiguration, impl), impl, 2058660585, -1163856341)
        // This inner column is built with ni.i_2.y as its horizontal alignment, while the outer
        // column uses start. Its density, direction and configuration are read again from the same
        // composition locals.
        val innerColumnPolicy = q.t_2.o(impl, -483455358, top, ni.i_2.y, impl, -1323940314)
        val innerDensity = impl.j(localDensity) as g2.b_2
        val innerLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val innerViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val innerContent = b0.g1_2.P1(modifier)
        if (applier !is h0.d_2) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        innerContent.u(q.t_2.i(impl, innerColumnPolicy, setMeasurePolicy, impl, innerDensity, setDensity, impl, innerLayoutDirection, setLayoutDirection, impl, innerViewConfiguration, setViewConfiguration, impl), impl, 0)
        impl.f0(2058660585)
        impl.f0(-1163856341)
        val startRowModifier = v.g0_2(start)
        modifier.F(startRowModifier)
        impl.f0(693286680)
        val rowStart = v.l_2.a
        val centerVertically = ni.i_2.u
        val startRowPolicy = v.e1_2.a(rowStart, centerVertically, impl)
        impl.f0(-1323940314)
        val startRowDensity = impl.j(localDensity) as g2.b_2
        val startRowLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val startRowViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val startRowContent = b0.g1_2.P1(startRowModifier)
        if (applier !is h0.d_2) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        q.t_2.v(0, startRowContent, q.t_2.i(impl, startRowPolicy, setMeasurePolicy, impl, startRowDensity, setDensity, impl, startRowLayoutDirection, setLayoutDirection, impl, startRowViewConfiguration, setViewConfiguration, impl), impl, 2058660585, -678309503)
        // The start_station_headline string is passed to the icon call here and requested again as
        // the visible title further down, so changing the resource changes both.
        val startIcon = tj.z_2.L1(R.drawable.ic_ticket_start, impl)
        val startHeadline = h1.c_2.C1(R.string.start_station_headline, impl)
        val blendMode = y0.s_2.b
        z8.b_2.k(startIcon, startHeadline, null, null, null, 0.0F, d8.e_2.A(5, h1.c_2.H0(impl).g()), impl, 8, 60)
        tj.z_2.X0(impl)
        val iconSpacing = wa.c_2.E
        h1.c_2.V(v.i1_2.r(modifier, iconSpacing), impl, 0)
        tj.z_2.X0(impl)
        // startTitleModifier offsets the title by iconSpacing, the same amount as the spacer just
        // before it.
        val startTitleModifier = h1.c_2.m1(modifier, iconSpacing, 0.0F, 0.0F, 0.0F, 14)
        val startTitle = h1.c_2.C1(R.string.start_station_headline, impl)
        val startTitleColor = h1.c_2.H0(impl).c()
        val startTitleStyle = wa.h_2.f(h1.c_2.P0(impl))
        b8_2.c(startTitle, startTitleModifier, startTitleColor, 0L, null, null, null, 0L, null, e2.l_2(5), 0L, 0, false, 0, null, startTitleStyle, impl, 0, 0, 32248)
        // A run of ea.a_2.A and impl.r(false) calls follows each block, and it gets longer as
        // nesting deepens, as in the long run after the BeOut time. Keep any block together with
        // its run when moving or deleting it.
        ea.a_2.A(impl, false, false, true, false)
        impl.r(false)
        val lineRowAlignModifier = v.g0_2(start)
        modifier.F(lineRowAlignModifier)
        // This row is built from lineRowAlignModifier passed through h1.c_2.R0 with v.m0_2.Min.
        // The two following rows start from the plain modifier instead.
        val lineRowModifier = h1.c_2.R0(lineRowAlignModifier, v.m0_2.Min)
        impl.f0(693286680)
        val lineRowPolicy = v.e1_2.a(rowStart, centerVertically, impl)
        impl.f0(-1323940314)
        val lineRowDensity = impl.j(localDensity) as g2.b_2
        val lineRowLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val lineRowViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val lineRowContent = b0.g1_2.P1(lineRowModifier)
        if (applier !is h0.d_2) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        q.t_2.v(0, lineRowContent, q.t_2.i(impl, lineRowPolicy, setMeasurePolicy, impl, lineRowDensity, setDensity, impl, lineRowLayoutDirection, setLayoutDirection, impl, lineRowViewConfiguration, setViewConfiguration, impl), impl, 2058660585, -678309503)
        val lineIcon = tj.z_2.L1(R.drawable.ic_ticket_line, impl)
        val verticalAlignment = ni.i_2.v
        val lineAlignModifier = v.p1_2(verticalAlignment)
        tj.z_2.X0(impl)
        val lineModifier = v.i1_2.g(v.i1_2.r(lineAlignModifier, wa.c_2.z))
        val lineTint = d8.e_2.A(5, h1.c_2.H0(impl).g())
        // The literal "Linie" is passed where the other icon calls pass a string resource, and
        // gj.b_2.t is passed as the fifth argument. lineModifier sizes the icon from wa.c_2.z.
        z8.b_2.k(lineIcon, "Linie", lineModifier, null, gj.b_2.t, 0.0F, lineTint, impl, 24632, 40)
        tj.z_2.X0(impl)
        h1.c_2.V(v.i1_2.r(modifier, iconSpacing), impl, 0)
        // The box fills the full width (fraction 1.0F), so the station text anchored top-start and
        // the time anchored top-end land at opposite edges.
        val checkInBoxModifier = v.i1_2.i(modifier, 1.0F)
        impl.f0(733328855)
        val topStart = ni.i_2.l
        val checkInBoxPolicy = v.r_2.c(topStart, false, impl)
        impl.f0(-1323940314)
        val checkInBoxDensity = impl.j(localDensity) as g2.b_2
        val checkInBoxLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val checkInBoxViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val checkInBoxContent = b0.g1_2.P1(checkInBoxModifier)
        if (applier !is h0.d_2) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        q.t_2.v(0, checkInBoxContent, q.t_2.i(impl, checkInBoxPolicy, setMeasurePolicy, impl, checkInBoxDensity, setDensity, impl, checkInBoxLayoutDirection, setLayoutDirection, impl, checkInBoxViewConfiguration, setViewConfiguration, impl), impl, 2058660585, -2137368960)
        val checkInStationName = journey.checkInStationName
        val stationStyle = wa.h_2.e(h1.c_2.P0(impl))
        val stationColor = h1.c_2.H0(impl).c()
        tj.z_2.X0(impl)
        val stationModifier = v.i1_2.m(modifier, wa.c_2.w, 0.0F, 2)
        q.t_2.w(impl, impl)
        val timeSpacing = wa.c_2.k
        // The station text gets timeSpacing in its padding call, so it keeps a gap from the time
        // drawn at topEnd in the same box.
        b8_2.c(checkInStationName, h1.c_2.m1(stationModifier, iconSpacing, 0.0F, timeSpacing, 0.0F, 10), stationColor, 0L, null, null, null, 0L, null,
                e2.l_2(5), 0L, 0, false, 0, null, stationStyle, impl, 0, 0, 32248)
        // Check-in time and BeOut time both go through z8.b_2.M0, so the two times always share
        // one format.
        val checkInTime = z8.b_2.M0(journey.verifiedCheckInTime)
        val checkInTimeStyle = wa.h_2.f(h1.c_2.P0(impl))
        val topEnd = ni.i_2.n
        b8_2.c(checkInTime, q.t_2.r(topEnd, false, modifier), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, checkInTimeStyle, impl, 0,
                0, 32764)
        ea.a_2.A(impl, false, false, true, false)
        ea.a_2.A(impl, false, false, false, true)
        impl.r(false)
        impl.r(false)
        tj.z_2.X0(impl)
        val sectionSpacing = wa.c_2.F
        // sectionSpacing separates the start block from the end block; the same value is used
        // again between the end title and the BeOut station box.
        h1.c_2.V(v.i1_2.k(modifier, sectionSpacing), impl, 0)
        val endRowModifier = v.g0_2(start)
        modifier.F(endRowModifier)
        impl.f0(693286680)
        val endRowPolicy = v.e1_2.a(rowStart, centerVertically, impl)
        impl.f0(-1323940314)
        val endRowDensity = impl.j(localDensity) as g2.b_2
        val endRowLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val endRowViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val endRowContent = b0.g1_2.P1(endRowModifier)
        if (applier !is h0.d_2) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        q.t_2.v(0, endRowContent, q.t_2.i(impl, endRowPolicy, setMeasurePolicy, impl, endRowDensity, setDensity, impl, endRowLayoutDirection, setLayoutDirection, impl, endRowViewConfiguration, setViewConfiguration, impl), impl, 2058660585, -678309503)
        z8.b_2.k(tj.z_2.L1(R.drawable.ic_ticket_destination, impl), h1.c_2.C1(R.string.end_station_headline, impl), null,
                null, null, 0.0F, d8.e_2.A(5, h1.c_2.H0(impl).g()), impl, 8, 60)
        tj.z_2.X0(impl)
        h1.c_2.V(v.i1_2.r(modifier, iconSpacing), impl, 0)
        impl.f0(-483455358)
        val endColumnPolicy = v.y_2.a(top, start, impl)
        impl.f0(-1323940314)
        val endColumnDensity = impl.j(localDensity) as g2.b_2
        val endColumnLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val endColumnViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val endColumnContent = b0.g1_2.P1(modifier)
        if (applier !is h0.d_2) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        q.t_2.v(0, endColumnContent, q.t_2.i(impl, endColumnPolicy, setMeasurePolicy, impl, endColumnDensity, setDensity, impl, endColumnLayoutDirection, setLayoutDirection, impl, endColumnViewConfiguration, setViewConfiguration, impl), impl, 2058660585, -1163856341)
        tj.z_2.X0(impl)
        val endTitleModifier = h1.c_2.m1(modifier, iconSpacing, 0.0F, 0.0F, 0.0F, 14)
        val endTitle = h1.c_2.C1(R.string.end_station_headline, impl)
        val endTitleColor = h1.c_2.H0(impl).c()
        val endTitleStyle = wa.h_2.f(h1.c_2.P0(impl))
        b8_2.c(endTitle, endTitleModifier, endTitleColor, 0L, null, null, null, 0L, null, e2.l_2(5), 0L, 0, false, 0, null, endTitleStyle, impl, 0, 0,
                32248)
        tj.z_2.X0(impl)
        h1.c_2.V(v.i1_2.k(modifier, sectionSpacing), impl, 0)
        impl.f0(733328855)
        val endBoxPolicy = v.r_2.c(topStart, false, impl)
        impl.f0(-1323940314)
        val endBoxDensity = impl.j(localDensity) as g2.b_2
        val endBoxLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val endBoxViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val endBoxContent = b0.g1_2.P1(modifier)
        if (applier !is h0.d_2) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        q.t_2.v(0, endBoxContent, q.t_2.i(impl, endBoxPolicy, setMeasurePolicy, impl, endBoxDensity, setDensity, impl, endBoxLayoutDirection, setLayoutDirection, impl, endBoxViewConfiguration, setViewConfiguration, impl), impl, 2058660585, -2137368960)
        impl.f0(693286680)
        val endStationRowPolicy = v.e1_2.a(rowStart, verticalAlignment, impl)
        impl.f0(-1323940314)
        val endStationRowDensity = impl.j(localDensity) as g2.b_2
        val endStationRowLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val endStationRowViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val endStationRowContent = b0.g1_2.P1(modifier)
        if (applier !is h0.d_2) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        q.t_2.v(0, endStationRowContent, q.t_2.i(impl, endStationRowPolicy, setMeasurePolicy, impl, endStationRowDensity, setDensity, impl, endStationRowLayoutDirection, setLayoutDirection, impl, endStationRowViewConfiguration, setViewConfiguration, impl), impl, 2058660585, -678309503)
        val endStationModifier = v.i1_2.i(modifier, 1.0F)
        // ea.a_2.t combines the 733328855 and -1323940314 calls with the box policy lookup that
        // the other boxes here perform inline.
        val endStationPolicy = ea.a_2.t(impl, 733328855, topStart, false, impl, -1323940314)
        val endStationDensity = impl.j(localDensity) as g2.b_2
        val endStationLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val endStationViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val endStationContent = b0.g1_2.P1(endStationModifier)
        if (applier !is h0.d_2) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        q.t_2.v(0, endStationContent, q.t_2.i(impl, endStationPolicy, setMeasurePolicy, impl, endStationDensity, setDensity, impl, endStationLayoutDirection, setLayoutDirection, impl, endStationViewConfiguration, setViewConfiguration, impl), impl, 2058660585,
                -2137368960)
        val stationName = beOut.stationName
        // A BeOut without a station name shows the literal "Nicht vorhanden" instead of an empty
        // text.
        val beOutStation = stationName ?: "Nicht vorhanden"
        val beOutStationStyle = wa.h_2.e(h1.c_2.P0(impl))
        val beOutStationColor = h1.c_2.H0(impl).c()
        q.t_2.w(impl, impl)
        b8_2.c(beOutStation, h1.c_2.m1(modifier, iconSpacing, 0.0F, timeSpacing, 0.0F, 10), beOutStationColor, 0L, null, null, null, 0L, null, e2.l_2(5), 0L, 0,
                false, 0, null, beOutStationStyle, impl, 0, 0, 32248)
        val beOutTime = z8.b_2.M0(beOut.beOutTime)
        val beOutTimeStyle = wa.h_2.f(h1.c_2.P0(impl))
        b8_2.c(beOutTime, q.t_2.r(topEnd, false, modifier), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, beOutTimeStyle, impl, 0,
                0, 32764)
        // This longest closing run ends the BeOut station box, its row, the end box, the end
        // column, the end row and the nodes opened around them. Its length must match the depth of
        // the blocks above.
        ea.a_2.A(impl, false, false, true, false)
        ea.a_2.A(impl, false, false, false, true)
        ea.a_2.A(impl, false, false, false, false)
        ea.a_2.A(impl, true, false, false, false)
        ea.a_2.A(impl, false, true, false, false)
        ea.a_2.A(impl, false, false, true, false)
        ea.a_2.A(impl, false, false, false, true)
        impl.r(false)
        impl.r(false)
        tj.z_2.X0(impl)
        h1.c_2.V(v.i1_2.k(modifier, outerPadding), impl, 0)
        b7.a_2.F(null, 0L, 0.0F, 0.0F, impl, 0, 15)
        tj.z_2.X0(impl)
        h1.c_2.V(v.i1_2.k(modifier, outerPadding), impl, 0)
        val priceBoxModifier = v.i1_2.i(modifier, 1.0F)
        impl.f0(733328855)
        val priceBoxPolicy = v.r_2.c(topStart, false, impl)
        impl.f0(-1323940314)
        val priceBoxDensity = impl.j(localDensity) as g2.b_2
        val priceBoxLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val priceBoxViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val priceBoxContent = b0.g1_2.P1(priceBoxModifier)
        if (applier !is h0.d_2) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        q.t_2.v(0, priceBoxContent, q.t_2.i(impl, priceBoxPolicy, setMeasurePolicy, impl, priceBoxDensity, setDensity, impl, priceBoxLayoutDirection, setLayoutDirection, impl, priceBoxViewConfiguration, setViewConfiguration, impl), impl, 2058660585,
                -2137368960)
        // The fare label is anchored with ni.i_2.o and the price with ni.i_2.q inside one
        // full-width box, so both sit on the same horizontal band.
        val priceLabelModifier = q.t_2.r(ni.i_2.o, false, modifier)
        val priceLabelStyle = wa.h_2.h(h1.c_2.P0(impl))
        b8_2.c(h1.c_2.C1(R.string.be_out_fahrpreis, impl), priceLabelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                null, priceLabelStyle, impl, 0, 0, 32764)
        val priceValueModifier = q.t_2.r(ni.i_2.q, false, modifier)
        val priceValueStyle = wa.h_2.g(h1.c_2.P0(impl))
        // beOut.price is formatted by m6.b_2.d before display; the result type of that helper
        // decides how the amount looks.
        b8_2.c(m6.b_2.d(beOut.price), priceValueModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, priceValueStyle, impl,
                0, 0, 32764)
        ea.a_2.A(impl, false, false, true, false)
        ea.a_2.A(impl, false, false, false, true)
        impl.r(false)
        impl.r(false)
    }

    /**
     * Draws the discount card section for content kind 18, reading first as a bd.d0_2 view model
     * and second as a gb.c_2 card state. A padded box contains a column with the discount card
     * headline, a spacer of outerPadding height, and an h1.c_2.w call. That call receives
     * viewModel.W1(), the card state and the callback zc.f_2(viewModel, 1), so the card list and
     * its action both come from the same view model.
     */
    private fun discountCardSection(composer: h0.h_2, changed: Int) {
        // Same early-return rule as the other sections: only when changed and 0xb equals 2 and C()
        // is true.
        if ((changed and 0xb) == 2) {
            val current = composer as h0.v_2
            if (current.C()) {
                current.Y()
                return
            }
        }
        val modifier = t0.h_2.a
        val impl = composer as h0.v_2
        impl.f0(-475063437)
        val localDimensions = wa.g_2.a
        impl.j(localDimensions) as wa.a_2
        impl.r(false)
        val outerPadding = wa.c_2.A
        val paddedModifier = h1.c_2.i1(modifier, outerPadding)
        val viewModel = first as bd.d0_2
        val cardState = second as gb.c_2
        impl.f0(733328855)
        val boxPolicy = v.r_2.c(ni.i_2.l, false, impl)
        impl.f0(-1323940314)
        val localDensity = androidx.compose.ui.platform.b1_2.e
        val density = impl.j(localDensity) as g2.b_2
        val localLayoutDirection = androidx.compose.ui.platform.b1_2.k
        val layoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val localViewConfiguration = androidx.compose.ui.platform.b1_2.o
        val viewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val nodeFactory = o1.g_2.b
        val boxContent = b0.g1_2.P1(paddedModifier)
        // validApplier is computed once and checked before each of the two nodes this method
        // opens.
        val validApplier = impl.a is h0.d_2
        if (!validApplier) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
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
        q.t_2.v(0, boxContent, q.t_2.h(impl, viewConfiguration, setViewConfiguration, impl), impl, 2058660585, -2137368960)
        val labelAlignment = ni.i_2.o
        // The column inside the box is positioned by v.n_2 with ni.i_2.o, the alignment the other
        // sections use for their start-side labels.
        val columnModifier = v.n_2(labelAlignment, false)
        impl.f0(-483455358)
        val columnPolicy = v.y_2.a(v.l_2.c, ni.i_2.x, impl)
        impl.f0(-1323940314)
        val columnDensity = impl.j(localDensity) as g2.b_2
        val columnLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val columnViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val columnContent = b0.g1_2.P1(columnModifier)
        if (!validApplier) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        q.t_2.v(0, columnContent, q.t_2.i(impl, columnPolicy, setMeasurePolicy, impl, columnDensity, setDensity, impl, columnLayoutDirection, setLayoutDirection, impl, columnViewConfiguration, setViewConfiguration, impl), impl, 2058660585, -1163856341)
        // The headline style comes from the typography local f8_2.a passed through wa.h_2.e, not
        // from h1.c_2.P0 as in the check-out summary.
        val headlineStyle = wa.h_2.e(impl.j(f8_2.a) as e8_2)
        b8_2.c(h1.c_2.C1(R.string.user_profile_discount_card_headline, impl), null, 0L, 0L, null, null, null, 0L, null,
                e2.l_2(5), 0L, 0, false, 0, null, headlineStyle, impl, 0, 0, 32254)
        impl.f0(-475063437)
        impl.j(localDimensions) as wa.a_2
        impl.r(false)
        h1.c_2.V(v.i1_2.k(modifier, outerPadding), impl, 0)
        // zc.f_2 is also called with 3 and 4 for the two switches in otherOptionsSection; the
        // integer is what tells these view-model callbacks apart.
        h1.c_2.w(viewModel.W1(), cardState, zc.f_2(viewModel, 1), impl, 8, 0)
        ea.a_2.A(impl, false, false, true, false)
        ea.a_2.A(impl, false, false, false, true)
        impl.r(false)
        impl.r(false)
    }

    /**
     * Draws the further-options section, reached from content for any kind it does not match,
     * which through T means kind 19. first is a state whose value is a nullable UserProfile, and
     * second is a bd.d0_2 view model. Below a headline, two full-width boxes each hold a
     * start-aligned label and an end-aligned switch. The first box is for the default travel class
     * and the second for marketing mail. Both switches read the profile state each time this runs,
     * so a new profile value changes what is drawn on the next recomposition.
     */
    private fun otherOptionsSection(composer: h0.h_2, changed: Int) {
        if ((changed and 0xb) == 2) {
            val current = composer as h0.v_2
            if (current.C()) {
                current.Y()
                return
            }
        }
        val localContext = androidx.compose.ui.platform.i0_2.b
        val impl = composer as h0.v_2
        // The Context comes from a composition local, and only its resources are used. They are
        // passed to bd.a_2 to build the semantics of each switch.
        val resources = (impl.j(localContext) as Context).resources
        val modifier = t0.h_2.a
        tj.z_2.X0(composer)
        val outerPadding = wa.c_2.A
        tj.z_2.X0(composer)
        tj.z_2.X0(composer)
        // The padding call passes outerPadding three times and 0.0F once, with mask 8, so one side
        // is left without the outer padding.
        val paddedModifier = h1.c_2.m1(modifier, outerPadding, outerPadding, outerPadding, 0.0F, 8)
        val profileState = first as h0.p2_2<*>
        val viewModel = second as bd.d0_2
        impl.f0(733328855)
        val topStart = ni.i_2.l
        val outerBoxPolicy = v.r_2.c(topStart, false, composer)
        impl.f0(-1323940314)
        val localDensity = androidx.compose.ui.platform.b1_2.e
        val density = impl.j(localDensity) as g2.b_2
        val localLayoutDirection = androidx.compose.ui.platform.b1_2.k
        val layoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val localViewConfiguration = androidx.compose.ui.platform.b1_2.o
        val viewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val nodeFactory = o1.g_2.b
        val outerBoxContent = b0.g1_2.P1(paddedModifier)
        val validApplier = impl.a is h0.d_2
        if (!validApplier) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        val setMeasurePolicy = o1.g_2.e
        gl.h_2.C2(composer, outerBoxPolicy, setMeasurePolicy)
        val setDensity = o1.g_2.d
        gl.h_2.C2(composer, density, setDensity)
        val setLayoutDirection = o1.g_2.f
        gl.h_2.C2(composer, layoutDirection, setLayoutDirection)
        val setViewConfiguration = o1.g_2.g
        q.t_2.t(0, outerBoxContent, q.t_2.g(composer, viewConfiguration, setViewConfiguration, impl, composer), composer, impl, 2058660585)
        impl.f0(-2137368960)
        val boxScope = v.t_2.a
        val startAlignment = ni.i_2.o
        val columnModifier = boxScope.a(modifier, startAlignment)
        impl.f0(-483455358)
        val columnPolicy = v.y_2.a(v.l_2.c, ni.i_2.x, composer)
        impl.f0(-1323940314)
        val columnDensity = impl.j(localDensity) as g2.b_2
        val columnLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val columnViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val columnContent = b0.g1_2.P1(columnModifier)
        if (!validApplier) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        gl.h_2.C2(composer, columnPolicy, setMeasurePolicy)
        gl.h_2.C2(composer, columnDensity, setDensity)
        gl.h_2.C2(composer, columnLayoutDirection, setLayoutDirection)
        gl.h_2.C2(composer, columnViewConfiguration, setViewConfiguration)
        impl.q()
        // In this method each nested node stores its four values with explicit gl.h_2.C2 calls
        // followed by impl.q() and h0.z1_2(composer). The other sections go through the q.t_2 and
        // ea.a_2 helpers for the same steps.
        q.t_2.t(0, columnContent, h0.z1_2(composer), composer, impl, 2058660585)
        impl.f0(-1163856341)
        val localTypography = f8_2.a
        val headlineStyle = wa.h_2.e(impl.j(localTypography) as e8_2)
        b8_2.c(h1.c_2.C1(R.string.user_profile_other_options_headline, composer), null, 0L, 0L, null, null, null, 0L, null,
                e2.l_2(5), 0L, 0, false, 0, null, headlineStyle, composer, 0, 0, 32254)
        impl.f0(-1241416689)
        val classBoxModifier = v.i1_2.i(modifier, 1.0F)
        impl.f0(733328855)
        val classBoxPolicy = v.r_2.c(topStart, false, composer)
        impl.f0(-1323940314)
        val classBoxDensity = impl.j(localDensity) as g2.b_2
        val classBoxLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val classBoxViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val classBoxContent = b0.g1_2.P1(classBoxModifier)
        if (!validApplier) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        gl.h_2.C2(composer, classBoxPolicy, setMeasurePolicy)
        gl.h_2.C2(composer, classBoxDensity, setDensity)
        gl.h_2.C2(composer, classBoxLayoutDirection, setLayoutDirection)
        gl.h_2.C2(composer, classBoxViewConfiguration, setViewConfiguration)
        impl.q()
        q.t_2.t(0, classBoxContent, h0.z1_2(composer), composer, impl, 2058660585)
        impl.f0(-2137368960)
        val classLabelStyle = wa.h_2.f(impl.j(localTypography) as e8_2)
        val classLabelModifier = boxScope.a(modifier, startAlignment)
        b8_2.c(h1.c_2.C1(R.string.user_profile_options_class, composer), classLabelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, null, classLabelStyle, composer, 0, 0, 32764)
        val endAlignment = ni.i_2.q
        // The switch modifier comes from the box-scope alignment with endAlignment plus semantics
        // built by bd.a_2(2, resources); the marketing switch uses bd.a_2(3, resources).
        val classSwitchModifier = b0.g1_2.s2(boxScope.a(modifier, endAlignment), false, bd.a_2(2, resources))
        // A null profile or any default class other than FIRST gives false, so the class switch is
        // drawn off until a profile with FIRST arrives.
        val profile = profileState.value as UserProfile?
        val firstClassDefault = profile?.travelerClassDefault == TravelClassType.FIRST
        val classSwitchColors = tj.z_2.m1(composer)
        // The class switch gets false as its fourth argument, where the marketing switch gets
        // marketingDecided, and its toggle callback is zc.f_2(viewModel, 3).
        i6_2.a(firstClassDefault, zc.f_2(viewModel, 3), classSwitchModifier, false, null, classSwitchColors, composer, 0, 24)
        ea.a_2.A(impl, false, false, true, false)
        impl.r(false)
        impl.r(false)
        val marketingBoxModifier = v.i1_2.i(modifier, 1.0F)
        impl.f0(733328855)
        val marketingBoxPolicy = v.r_2.c(topStart, false, composer)
        impl.f0(-1323940314)
        val marketingBoxDensity = impl.j(localDensity) as g2.b_2
        val marketingBoxLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
        val marketingBoxViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
        val marketingBoxContent = b0.g1_2.P1(marketingBoxModifier)
        if (!validApplier) {
            gl.h_2.H1()
        }
        impl.i0()
        if (impl.L) {
            impl.k(nodeFactory)
        } else {
            impl.v0()
        }
        impl.x = false
        gl.h_2.C2(composer, marketingBoxPolicy, setMeasurePolicy)
        gl.h_2.C2(composer, marketingBoxDensity, setDensity)
        gl.h_2.C2(composer, marketingBoxLayoutDirection, setLayoutDirection)
        gl.h_2.C2(composer, marketingBoxViewConfiguration, setViewConfiguration)
        impl.q()
        q.t_2.t(0, marketingBoxContent, h0.z1_2(composer), composer, impl, 2058660585)
        impl.f0(-2137368960)
        val marketingLabelStyle = wa.h_2.f(impl.j(localTypography) as e8_2)
        val marketingLabelModifier = boxScope.a(modifier, startAlignment)
        b8_2.c(h1.c_2.C1(R.string.user_profile_other_options_marketing, composer), marketingLabelModifier, 0L, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, null, marketingLabelStyle, composer, 0, 0, 32764)
        val marketingSwitchModifier = b0.g1_2.s2(boxScope.a(modifier, endAlignment), false, bd.a_2(3, resources))
        // The profile state is read once for each flag; both reads see the same value within this
        // call.
        val profileForEnabled = profileState.value as UserProfile?
        val marketingDecided = profileForEnabled?.marketingMailState != ae.c_2.PENDING
        val profileForChecked = profileState.value as UserProfile?
        val marketingAccepted = profileForChecked?.marketingMailState != ae.c_2.DECLINED
        val marketingSwitchColors = tj.z_2.m1(composer)
        // marketingAccepted is passed first and marketingDecided fourth, and toggles call
        // zc.f_2(viewModel, 4).
        i6_2.a(marketingAccepted, zc.f_2(viewModel, 4), marketingSwitchModifier, marketingDecided, null, marketingSwitchColors, composer, 0, 16)
        ea.a_2.A(impl, false, false, true, false)
        ea.a_2.A(impl, false, false, false, true)
        ea.a_2.A(impl, false, false, false, false)
        // This final q.t_2.z call closes what the outer box opened; the three ea.a_2.A calls
        // before it close the inner column and its switch box.
        q.t_2.z(impl, true, false, false)
    }

    /**
     * Entry point of the two-argument function. kind selects the branch, and the unit value
     * qg.z_2.a is returned by every branch except 3, 5 and the fallback. Kind 3 returns the layout
     * result from second, kind 5 returns a built map, and the fallback returns a Boolean.
     */
    override fun T(p1: Any?, p2: Any?): Any? {
        val unit = qg.z_2.a
        when (kind) {
            0 -> {
                // Kinds 0 and 13 both arrive here; onPointerChange switches on kind again, so kind
                // 13 takes its else branch. The offset passed is field a of the x0.c_2 argument.
                onPointerChange(p1 as j1.p_2, (p2 as x0.c_2).a)
                return unit
            }
            1 -> {
                // Kind 1 keeps a running value in first.a. The step from the stored value to the
                // new one goes through second, and the stored value moves by the result. For
                // example, stored 10 and new value 14 pass 4 to second; if second returns 4, the
                // store becomes 14.
                val value = (p1 as Number).toFloat()
                val previous = first as kotlin.jvm.internal.q_2
                val previousValue = previous.a
                previous.a = (second as t.k1_2).a(value - previousValue) + previousValue
                return unit
            }
            2 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            3 -> {
                val scope = p1 as m1.x_2
                // The raw constraints are unwrapped from p2 and rewrapped in a new g2.a_2 for
                // second. second is called with an item scope built from first and the incoming
                // scope, and its result is cast to m1.f0_2.
                val constraints = (p2 as g2.a_2).a
                val itemScope = androidx.compose.foundation.lazy.layout.s_2(first as androidx.compose.foundation.lazy.layout.o_2,
                        scope)
                return (second as ch.n_2<Any?, Any?, Any?>).T(itemScope, g2.a_2(constraints)) as m1.f0_2
            }
            4 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            5 -> {
                val impl = p1 as h0.v_2
                impl.f0(935231726)
                // Kind 5 builds a map from the value array, starting from the empty map
                // b0.g1_2.a2() and the builder l0.e_2. The pairs of 935231726/721128344 calls and
                // r(false) calls around the loop, and the 680852989 call per element, are
                // balanced, so an added early exit must close them too.
                val values = first as Array<h0.k1_2>
                val parentScope = second as j0.e_2
                impl.f0(721128344)
                val emptyMap = b0.g1_2.a2()
                val builder = l0.e_2(emptyMap)
                for (provided in values) {
                    impl.f0(680852989)
                    // provided.c chooses the branch; in both cases the stored value is what
                    // local.a returns for provided.b.
                    val canOverride = provided.c
                    val local = provided.a
                    if (!canOverride) {
                        // keeps a value already provided by the parent scope
                        if (!(parentScope as l0.c_2).containsKey(local)) {
                            builder.put(local, local.a(provided.b, impl))
                        }
                    } else {
                        // When provided.c is true, the entry is written whether or not the parent
                        // scope already holds that local.
                        builder.put(local, local.a(provided.b, impl))
                    }
                    impl.r(false)
                }
                // builder.f() produces the returned map after all entries are processed.
                val result = builder.f()
                impl.r(false)
                impl.r(false)
                return result
            }
            6 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            7 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            8 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            9 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            10 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            11 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            12 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            13 -> {
                onPointerChange(p1 as j1.p_2, (p2 as x0.c_2).a)
                return unit
            }
            14 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            15 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            16 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            17 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            18 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            19 -> {
                content(p1 as h0.h_2, (p2 as Number).toInt())
                return unit
            }
            else -> {
                // Fallback for any kind not listed above: it casts both arguments to nullable
                // sh.m_2 and the stored pair to nullable sh.b_2. It returns true only when both
                // arguments equal their stored counterparts, so two nulls with null stored values
                // also give true.
                val left = p1 as sh.m_2?
                val right = p2 as sh.m_2?
                val expectedLeft: Any? = first as sh.b_2?
                val expectedRight: Any? = second as sh.b_2?
                return left == expectedLeft && right == expectedRight
            }
        }
    }

    /**
     * Draws the composable body chosen by kind, reached from T with the composer and the change
     * flags. Kinds 15 and 18 delegate to beOutDetails and discountCardSection, and any kind not
     * listed falls to otherOptionsSection. Each inline branch repeats the early-return check
     * before casting first and second. start, zero, modifier and fullAlpha are shared by several
     * branches.
     */
    fun content(composer: h0.h_2, changed: Int) {
        val start = ni.i_2.x
        val zero: Int = 0
        val modifier = t0.h_2.a
        val fullAlpha = 1.0F
        when (kind) {
            2 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                // Kind 2 draws one lazily provided item. first supplies the item provider, and
                // second carries the item's key (a) and its last known index (c).
                val itemContentFactory = first as androidx.compose.foundation.lazy.layout.o_2
                val itemProvider = itemContentFactory.b.invoke() as androidx.compose.foundation.lazy.layout.p_2
                val keyIndexMap = itemProvider.h() as Map<*, *>
                val cachedContent = second as androidx.compose.foundation.lazy.layout.n_2
                val foundIndex = keyIndexMap[cachedContent.a] as Int?
                val lastIndex = cachedContent.c
                val index: Int
                // A key found in the provider's key map updates the stored last index. A missing
                // key falls back to the index stored earlier, so for example a key last seen at 3
                // and no longer mapped keeps using 3.
                if (foundIndex != null) {
                    lastIndex.value = foundIndex
                    index = foundIndex
                } else {
                    index = (lastIndex.value as Number).toInt()
                }
                val impl = composer as h0.v_2
                impl.f0(-715770513)
                val itemCount = itemProvider.j()
                val key = cachedContent.a
                // The item is drawn only when the index is within the current count and the
                // provider still reports the same key there. With a stored index of 3 and an item
                // count of 2, nothing is drawn, but the closing call and the key call below still
                // run.
                if (index < itemCount) {
                    val itemKey = itemProvider.a(index)
                    if (itemKey == key) {
                        val itemContent = z8.b_2.b0(composer, -1238863364,
                                androidx.compose.foundation.lazy.layout.m_2(itemProvider, index, 0))
                        itemContentFactory.a.a(itemKey, itemContent, composer, 568)
                    }
                }
                impl.r(false)
                // h1.c_2.D runs with the key and q.p_2(cachedContent, 15) whether or not the item
                // was drawn above.
                h1.c_2.D(key, q.p_2(cachedContent, 15), composer)
                return
            }
            4 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                // Kind 4 passes first on to unnamed.a_2.B and emits nothing itself.
                unnamed.a_2.B(first)
            }
            6 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                val body = first as ch.p_2<Any?, Any?, Any?, Any?, Any?>
                val node = second as c1.n1_2
                // Kind 6 calls the four-argument body with the two fields g and h of node.g and
                // zero as the last argument.
                body.B(node.g.g, node.g.h, composer, zero)
                return
            }
            7 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                // first is cast to c1.l1_2 and then to c1.j1_2 before being passed, with second as
                // a Map, to tj.z_2.G.
                tj.z_2.G((first as c1.l1_2) as c1.j1_2, second as Map<*, *>, composer, 64, 0)
                return
            }
            8 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                // Kind 8 reads an activity flag from the state in first.e. The body in second runs
                // only when the flag is true.
                val active = (first as m1.w_2).e.value as Boolean
                val body = second as ch.n_2<Any?, Any?, Any?>
                val activeKey: Boolean? = active
                val impl = composer as h0.v_2
                // The flag is passed both to impl.h0 and to impl.f, and the Boolean from impl.f
                // decides below how an inactive group is handled.
                impl.h0(activeKey)
                val activeChanged = impl.f(active)
                if (active) {
                    body.T(composer, zero)
                } else {
                    // When impl.l is not zero, this message is passed to db.k0_2.a1 before the
                    // inactive path continues.
                    if (impl.l != 0) {
                        db.k0_2.a1("No nodes can be emitted before calling dactivateToEndGroup")
                    }
                    // The inactive path does work only when impl.L is false: X() runs when the
                    // flag did not change, and the slot walk runs when it did.
                    if (!impl.L) {
                        if (!activeChanged) {
                            impl.X()
                        } else {
                            // hands every slot of the deactivated group to the releaser, then drops the group
                            val reader = impl.D
                            val groupStart = reader.g
                            val groupEnd = reader.h
                            var group = groupStart
                            while (group < groupEnd) {
                                val currentReader = impl.D
                                val releaser = h0.m_2(impl, group)
                                val slotStart = gl.h_2.n0(currentReader.b, group)
                                group++
                                val table = currentReader.a
                                // Slots of a group run from its own start up to the start read
                                // from the following group's entry, or up to table.d after the
                                // last group. Each slot is passed to the releaser with its offset
                                // from slotStart.
                                val slotEnd = if (group < table.b) table.a[group * 5 + 4] else table.d
                                for (slot in slotStart until slotEnd) {
                                    releaser.T(slot - slotStart, currentReader.d[slot])
                                }
                            }
                            // After all slots are handed over, the group range goes to db.k0_2.I0
                            // together with impl.r, and the reader is moved with n(groupStart) and
                            // p().
                            db.k0_2.I0(groupStart, groupEnd, impl.r)
                            impl.D.n(groupStart)
                            impl.D.p()
                        }
                    }
                }
                // Both fields are reset only when impl.x is set and the reader's position i equals
                // impl.y; y becomes -1 and x false.
                if (impl.x && impl.D.i == impl.y) {
                    impl.y = -1
                    impl.x = false
                }
                impl.r(false)
                return
            }
            9 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                // Kind 9 passes the two nullable strings in first and second straight to q8.t_2.U.
                q8.t_2.U(first as String?, second as String?, composer)
                return
            }
            10 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                // Kind 10 wraps the state in first and the array in second with s.t0_2 and passes
                // them to d0.j2_2.a with f2.a_2.a.
                d0.j2_2.a(f2.a_2.a, s.t0_2(first as h0.a1_2<*>, second as Array<Any?>), null, null, null, null, 0L, 0L, null, composer,
                        6, 508)
                return
            }
            11 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                // Kind 11 draws a popup layout. first is the i2.w_2 layout and second is the state
                // given to the popup content.
                val popupLayout = first as i2.w_2
                // The alpha argument is 0.0F while the popup cannot calculate its position and
                // fullAlpha (1.0F) once it can. For example, canCalculatePosition false gives
                // 0.0F.
                val popupModifier = h1.c_2.n0(q8.t_2.d0(b0.g1_2.s2(modifier, false, i2.l_2.a), i2.i_2(popupLayout, 1)),
                        if (!popupLayout.canCalculatePosition) 0.0F else fullAlpha)
                // The content lambda is created before the layout node is opened and invoked only
                // after the node's values are stored and layoutContent has run.
                val popupContent = z8.b_2.b0(composer, 606497925, i2.c_2(second as h0.p2_2<*>, 2))
                val impl = composer as h0.v_2
                impl.f0(1406149896)
                val popupPolicy = i2.n_2.a
                impl.f0(-1323940314)
                val density = impl.j(androidx.compose.ui.platform.b1_2.e) as g2.b_2
                val layoutDirection = impl.j(androidx.compose.ui.platform.b1_2.k) as g2.j_2
                val viewConfiguration = impl.j(androidx.compose.ui.platform.b1_2.o) as androidx.compose.ui.platform.e2_2
                val nodeFactory = o1.g_2.b
                val layoutContent = b0.g1_2.P1(popupModifier)
                if (impl.a !is h0.d_2) {
                    gl.h_2.H1()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(nodeFactory)
                } else {
                    impl.v0()
                }
                impl.x = false
                gl.h_2.C2(composer, popupPolicy, o1.g_2.e)
                gl.h_2.C2(composer, density, o1.g_2.d)
                gl.h_2.C2(composer, layoutDirection, o1.g_2.f)
                gl.h_2.C2(composer, viewConfiguration, o1.g_2.g)
                impl.q()
                layoutContent.u(h0.z1_2(composer), composer, zero)
                impl.f0(2058660585)
                popupContent.T(composer, 6)
                impl.r(false)
                q.t_2.z(impl, true, false, false)
                return
            }
            12 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                (first as z3.g_2).k.u(second as y3.h_2, composer, 8)
                return
            }
            14 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                tj.z_2.X0(composer)
                val paddedModifier = h1.c_2.i1(modifier, wa.c_2.A)
                // Kind 14 draws the travel-class selector. first is a state holding the selection
                // and second is the vc.q_2 view model used by both buttons.
                val classState = first as h0.a1_2<*>
                val viewModel = second as vc.q_2
                val impl = composer as h0.v_2
                impl.f0(-483455358)
                val columnPolicy = v.y_2.a(v.l_2.c, start, impl)
                impl.f0(-1323940314)
                val localDensity = androidx.compose.ui.platform.b1_2.e
                val density = impl.j(localDensity) as g2.b_2
                val localLayoutDirection = androidx.compose.ui.platform.b1_2.k
                val layoutDirection = impl.j(localLayoutDirection) as g2.j_2
                val localViewConfiguration = androidx.compose.ui.platform.b1_2.o
                val viewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
                val nodeFactory = o1.g_2.b
                val columnContent = b0.g1_2.P1(paddedModifier)
                val validApplier = impl.a is h0.d_2
                if (!validApplier) {
                    gl.h_2.H1()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(nodeFactory)
                } else {
                    impl.v0()
                }
                impl.x = false
                val setMeasurePolicy = o1.g_2.e
                gl.h_2.C2(impl, columnPolicy, setMeasurePolicy)
                val setDensity = o1.g_2.d
                gl.h_2.C2(impl, density, setDensity)
                val setLayoutDirection = o1.g_2.f
                gl.h_2.C2(impl, layoutDirection, setLayoutDirection)
                val setViewConfiguration = o1.g_2.g
                ea.a_2.z(impl, viewConfiguration, setViewConfiguration, impl, columnContent, impl, zero, 2058660585)
                impl.f0(-1163856341)
                b8_2.c(h1.c_2.C1(R.string.options_class_headline, impl), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, null, wa.h_2.e(impl.j(f8_2.a) as e8_2), impl, 0, 0, 32766)
                tj.z_2.X0(impl)
                val smallSpacing = wa.c_2.C
                h1.c_2.V(v.i1_2.k(modifier, smallSpacing), impl, 0)
                val rowModifier = v.i1_2.i(modifier, 1.0F)
                // The semantics lambda is rebuilt when impl.e reports that classState changed or
                // when the stored value is gj.b_2.b. Otherwise the previously stored object from
                // impl.F() is reused.
                impl.f0(1157296644)
                val stateChanged = impl.e(classState)
                val cached = impl.F()
                val semantics = if (stateChanged || cached === gj.b_2.b) ea.a_2.v(classState, 7, impl) else cached
                impl.r(false)
                val semanticRowModifier = b0.g1_2.s2(rowModifier, false, semantics as ch.k_2<Any?, Any?>)
                impl.f0(693286680)
                val rowPolicy = v.e1_2.a(v.l_2.a, ni.i_2.u, impl)
                impl.f0(-1323940314)
                val rowDensity = impl.j(localDensity) as g2.b_2
                val rowLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
                val rowViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
                val rowContent = b0.g1_2.P1(semanticRowModifier)
                if (!validApplier) {
                    gl.h_2.H1()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(nodeFactory)
                } else {
                    impl.v0()
                }
                impl.x = false
                q.t_2.x(impl, rowPolicy, setMeasurePolicy, impl, rowDensity, setDensity, impl, rowLayoutDirection, setLayoutDirection, impl, rowViewConfiguration, setViewConfiguration, impl, rowContent, impl, zero, 2058660585)
                impl.f0(-678309503)
                val rowScope = v.g1_2.a
                tj.z_2.X0(impl)
                val borderWidth = wa.c_2.G
                val localColors = d0.l0_2.a
                val firstClassBorder = z8.b_2.f((impl.j(localColors) as d0.k0_2).h(), borderWidth)
                val buttonPadding = d0.c0_2.a
                impl.f0(1415340397)
                // The first-class button gets y0.r_2.g when the selection's field b is FIRST and
                // the colors' h() otherwise. This button reads the selection through
                // gl.h_2.c0(classState), while the second reads it through classState.value.
                val firstClassColor = if ((gl.h_2.c0(classState).value as gb.f_2).b == TravelClassType.FIRST) y0.r_2.g
                        else (impl.j(localColors) as d0.k0_2).h()
                impl.r(false)
                val firstClassColors = d0.c0_2.a(firstClassColor, 0L, 0L, impl, 0, 14)
                val firstClassModifier = b0.g1_2.s2(v.f1_2.a(rowScope, modifier, 1.0F), false, pa.n_2.a)
                tj.z_2.X0(impl)
                tj.z_2.X0(impl)
                tj.z_2.X0(impl)
                val cornerRadius = wa.c_2.H
                tj.z_2.X0(impl)
                // The two shapes pass smallSpacing and cornerRadius in mirrored order, so the two
                // adjoining buttons get opposite corner treatment.
                val firstClassShape = a0.h_2.b(smallSpacing, cornerRadius, cornerRadius, smallSpacing)
                // Both buttons receive the view model and the class state through pa.e_2, told
                // apart by 2 and 3. The same numbers go to pa.f_2 for their content.
                b7.a_2.b0(pa.e_2(viewModel, classState, 2), firstClassModifier, firstClassShape, firstClassBorder, firstClassColors,
                        z8.b_2.b0(impl, 1742630175, pa.f_2(classState, 2)), impl, 805306368)
                tj.z_2.X0(impl)
                val secondClassBorder = z8.b_2.f((impl.j(localColors) as d0.k0_2).h(), borderWidth)
                impl.f0(1415342489)
                val secondClassColor = if (((classState.value as h0.a1_2<*>).value as gb.f_2).b == TravelClassType.SECOND) y0.r_2.g
                        else (impl.j(localColors) as d0.k0_2).h()
                impl.r(false)
                val secondClassColors = d0.c0_2.a(secondClassColor, 0L, 0L, impl, 0, 14)
                val secondClassModifier = b0.g1_2.s2(v.f1_2.a(rowScope, modifier, 1.0F), false, pa.o_2.a)
                tj.z_2.X0(impl)
                tj.z_2.X0(impl)
                tj.z_2.X0(impl)
                tj.z_2.X0(impl)
                val secondClassShape = a0.h_2.b(cornerRadius, smallSpacing, smallSpacing, cornerRadius)
                b7.a_2.b0(pa.e_2(viewModel, classState, 3), secondClassModifier, secondClassShape, secondClassBorder, secondClassColors,
                        z8.b_2.b0(impl, -532821482, pa.f_2(classState, 3)), impl, 805306368)
                ea.a_2.A(impl, false, false, true, false)
                ea.a_2.A(impl, false, false, false, true)
                impl.r(false)
                impl.r(false)
                return
            }
            15 -> {
                beOutDetails(composer, changed)
                return
            }
            16 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                val fillWidth = v.i1_2.i(modifier, 1.0F)
                tj.z_2.X0(composer)
                val outerPadding = wa.c_2.A
                tj.z_2.X0(composer)
                tj.z_2.X0(composer)
                tj.z_2.X0(composer)
                val smallSpacing = wa.c_2.C
                // The column fills the width with outerPadding given three times and smallSpacing
                // once.
                val paddedModifier = h1.c_2.l1(fillWidth, outerPadding, outerPadding, outerPadding, smallSpacing)
                // Kind 16 draws the cancellation countdown. first is a state whose value is the
                // remaining seconds, and second is the vc.a_2 view model.
                val remainingSeconds: h0.p2_2<*> = first as h0.a1_2<*>
                val viewModel = second as vc.a_2
                val impl = composer as h0.v_2
                impl.f0(-483455358)
                val columnPolicy = v.y_2.a(v.l_2.c, start, impl)
                impl.f0(-1323940314)
                val density = impl.j(androidx.compose.ui.platform.b1_2.e) as g2.b_2
                val layoutDirection = impl.j(androidx.compose.ui.platform.b1_2.k) as g2.j_2
                val viewConfiguration = impl.j(androidx.compose.ui.platform.b1_2.o) as androidx.compose.ui.platform.e2_2
                val nodeFactory = o1.g_2.b
                val columnContent = b0.g1_2.P1(paddedModifier)
                if (impl.a !is h0.d_2) {
                    gl.h_2.H1()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(nodeFactory)
                } else {
                    impl.v0()
                }
                impl.x = false
                gl.h_2.C2(impl, columnPolicy, o1.g_2.e)
                gl.h_2.C2(impl, density, o1.g_2.d)
                gl.h_2.C2(impl, layoutDirection, o1.g_2.f)
                ea.a_2.z(impl, viewConfiguration, o1.g_2.g, impl, columnContent, impl, zero, 2058660585)
                impl.f0(-1163856341)
                val headline = h1.c_2.C1(R.string.be_out_cancel_headline, impl)
                val headlineStyle = wa.h_2.g(h1.c_2.P0(impl))
                b8_2.c(headline, null, h1.c_2.H0(impl).c(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                        headlineStyle, impl, 0, 0, 32762)
                tj.z_2.X0(impl)
                h1.c_2.V(v.i1_2.k(modifier, smallSpacing), impl, 0)
                val text = h1.c_2.C1(R.string.be_out_cancel_text, impl)
                val textStyle = wa.h_2.f(h1.c_2.P0(impl))
                b8_2.c(text, null, h1.c_2.H0(impl).c(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                        textStyle, impl, 0, 0, 32762)
                q.t_2.y(impl, modifier, smallSpacing, impl, 0)
                val centerHorizontally = ni.i_2.y
                val timerLabelModifier = v.g0_2(centerHorizontally)
                modifier.F(timerLabelModifier)
                val timerLabelStyle = wa.h_2.e(h1.c_2.P0(impl))
                b8_2.c(h1.c_2.C1(R.string.be_out_cancel_timer, impl), timerLabelModifier, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, null, timerLabelStyle, impl, 0, 0, 32764)
                // remaining seconds shown as m:ss
                val secondsInHour = (remainingSeconds.value as Number).toLong() % 3600
                val secondsPerMinute = 60L
                // The minute count comes from the value modulo 3600, so whole hours drop out. For
                // example, 3725 seconds gives 125 % 3600 = 125, then 125 / 60 = 2 minutes.
                val minutes = secondsInHour / secondsPerMinute
                // Seconds come from the full value modulo 60; 3725 gives 5.
                val seconds = (remainingSeconds.value as Number).toLong() % secondsPerMinute
                val timerModifier = v.g0_2(centerHorizontally)
                modifier.F(timerModifier)
                val timerStyle = wa.h_2.e(h1.c_2.P0(impl))
                // %01d sets a minimum of one digit for minutes and %02d pads seconds to two
                // digits, so 3725 renders as "2:05" and 59 as "0:59". String.format uses the
                // default locale.
                val timer = String.format("%01d:%02d", minutes, seconds)
                b8_2.c(timer, timerModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, timerStyle, impl, 0, 0,
                        32764)
                tj.z_2.X0(impl)
                h1.c_2.V(v.i1_2.k(modifier, smallSpacing), impl, 0)
                val buttonModifier = v.g0_2(centerHorizontally)
                modifier.F(buttonModifier)
                // The button action is z5.c_2(viewModel, 4); the button content comes from
                // mb.k_2.a.
                b7.a_2.k0(z5.c_2(viewModel, 4), buttonModifier, false, null, mb.k_2.a, impl, 805306368, 508)
                ea.a_2.A(impl, false, false, true, false)
                impl.r(false)
                return
            }
            17 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as h0.v_2
                    if (current.C()) {
                        current.Y()
                        return
                    }
                }
                val fillWidth = v.i1_2.i(modifier, 1.0F)
                tj.z_2.X0(composer)
                val outerPadding = wa.c_2.A
                val paddedModifier = h1.c_2.i1(fillWidth, outerPadding)
                // Kind 17 draws the ticket header, and both first and second may be null. A null
                // journey still draws the entitlement call, the empty date, the station prefix and
                // the user row, and skips the companion block.
                val journey = first as de.db.dbs.zalbevik.journey.domain.model.Journey?
                val userInfo = second as yb.d_2?
                val impl = composer as h0.v_2
                impl.f0(-483455358)
                val columnPolicy = v.y_2.a(v.l_2.c, start, impl)
                impl.f0(-1323940314)
                val localDensity = androidx.compose.ui.platform.b1_2.e
                val density = impl.j(localDensity) as g2.b_2
                val localLayoutDirection = androidx.compose.ui.platform.b1_2.k
                val layoutDirection = impl.j(localLayoutDirection) as g2.j_2
                val localViewConfiguration = androidx.compose.ui.platform.b1_2.o
                val viewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
                val nodeFactory = o1.g_2.b
                val columnContent = b0.g1_2.P1(paddedModifier)
                val validApplier = impl.a is h0.d_2
                if (!validApplier) {
                    gl.h_2.H1()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(nodeFactory)
                } else {
                    impl.v0()
                }
                impl.x = false
                val setMeasurePolicy = o1.g_2.e
                gl.h_2.C2(impl, columnPolicy, setMeasurePolicy)
                val setDensity = o1.g_2.d
                gl.h_2.C2(impl, density, setDensity)
                val setLayoutDirection = o1.g_2.f
                gl.h_2.C2(impl, layoutDirection, setLayoutDirection)
                val setViewConfiguration = o1.g_2.g
                ea.a_2.z(impl, viewConfiguration, setViewConfiguration, impl, columnContent, impl, zero, 2058660585)
                impl.f0(-1163856341)
                // journey?.entitlement is passed as is, so this call receives null when there is
                // no journey.
                db.k0_2.q0(0, impl, journey?.entitlement)
                // The date is empty when either the journey or its verified check-in time is null;
                // otherwise z8.b_2.J0 formats it.
                val checkInDate: String? = journey?.verifiedCheckInTime?.let { z8.b_2.J0(it) }
                val checkInText = checkInDate ?: ""
                val checkInStyle = wa.h_2.g(h1.c_2.P0(impl))
                val checkInColor = h1.c_2.H0(impl).c()
                tj.z_2.X0(impl)
                b8_2.c(checkInText, h1.c_2.m1(modifier, 0.0F, outerPadding, 0.0F, 0.0F, 13), checkInColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, null, checkInStyle, impl, 0, 0, 32760)
                // The prefix "von " is always shown, followed by the check-in station name or an
                // empty string.
                val fromStation = q.t_2.j("von ", journey?.checkInStationName ?: "")
                val fromStationStyle = wa.h_2.g(h1.c_2.P0(impl))
                b8_2.c(fromStation, null, h1.c_2.H0(impl).c(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                        fromStationStyle, impl, 0, 0, 32762)
                val rowFillWidth = v.i1_2.i(modifier, 1.0F)
                q.t_2.w(impl, impl)
                val smallSpacing = wa.c_2.C
                val rowModifier = h1.c_2.m1(rowFillWidth, 0.0F, outerPadding, 0.0F, smallSpacing, 5)
                val verticalAlignment = ni.i_2.v
                impl.f0(693286680)
                val rowPolicy = v.e1_2.a(v.l_2.a, verticalAlignment, impl)
                impl.f0(-1323940314)
                val rowDensity = impl.j(localDensity) as g2.b_2
                val rowLayoutDirection = impl.j(localLayoutDirection) as g2.j_2
                val rowViewConfiguration = impl.j(localViewConfiguration) as androidx.compose.ui.platform.e2_2
                val rowContent = b0.g1_2.P1(rowModifier)
                if (!validApplier) {
                    gl.h_2.H1()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(nodeFactory)
                } else {
                    impl.v0()
                }
                impl.x = false
                q.t_2.x(impl, rowPolicy, setMeasurePolicy, impl, rowDensity, setDensity, impl, rowLayoutDirection, setLayoutDirection, impl, rowViewConfiguration, setViewConfiguration, impl, rowContent, impl, zero, 2058660585)
                impl.f0(-678309503)
                val userIcon = tj.z_2.L1(R.drawable.ic_ticket_user, impl)
                tj.z_2.X0(impl)
                val iconSize = wa.c_2.z
                val iconWidthModifier = v.i1_2.r(modifier, iconSize)
                tj.z_2.X0(impl)
                val iconSizeModifier = v.i1_2.k(iconWidthModifier, iconSize)
                tj.z_2.X0(impl)
                val iconModifier = h1.c_2.m1(iconSizeModifier, 0.0F, 0.0F, smallSpacing, 0.0F, 11)
                val blendMode = y0.s_2.b
                // The icon tint and the name colour below both use the theme colour g() at 0.7F
                // alpha, so they match.
                z8.b_2.k(userIcon, "Nutzer icon", iconModifier, null, null, 0.0F, d8.e_2.A(5, y0.r_2.b(h1.c_2.H0(impl).g(), 0.7F)),
                        impl, 56, 56)
                // The literal "Name wird geladen" is shown until userInfo is present with a
                // non-null field c.
                val userName = userInfo?.c ?: "Name wird geladen"
                val userNameStyle = wa.h_2.d(h1.c_2.P0(impl))
                b8_2.c(userName, null, y0.r_2.b(h1.c_2.H0(impl).g(), 0.7F), 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, null, userNameStyle, impl, 0, 0, 32762)
                ea.a_2.A(impl, false, false, true, false)
                impl.r(false)
                impl.f0(415293553)
                // The companion, child, bicycle, class and card counts are drawn only for a
                // non-null journey. The 415293553 call before this check and the closing calls
                // after it run in both cases.
                if (journey != null) {
                    db.p_2.I(journey.fellowTravellerCount, journey.fellowChildrenTravellerCount,
                            journey.bicyclesCount, journey.travelClass, journey.travelCard, null,
                            null, false, impl, 12582912, 96)
                }
                ea.a_2.A(impl, false, false, false, true)
                impl.r(false)
                impl.r(false)
                return
            }
            18 -> {
                discountCardSection(composer, changed)
                return
            }
            else -> {
                otherOptionsSection(composer, changed)
                return
            }
        }
    }

    /**
     * Handles a pointer change for kinds 0 and 13, both reached through T. Kind 0 passes the
     * change to q8.t_2.c with first, calls change.a() and stores the offset in second.a. Any other
     * kind, which in practice is 13, maps the change's field c through the function in second and
     * stores the result in the state in first.
     */
    fun onPointerChange(change: j1.p_2, offset: Long) {
        when (kind) {
            0 -> {
                // The offset is saved after q8.t_2.c and change.a() have run, so code reading
                // second.a later sees the offset of the latest change.
                q8.t_2.c(first as k1.d_2, change)
                change.a()
                (second as kotlin.jvm.internal.s_2).a = offset
                return
            }
            else -> {
                (first as h0.a1_2<Any?>).value = (second as ch.k_2<Any?, Any?>).invoke(x0.c_2(change.c))
                // change.a() is skipped when x0.c_2.b reports that q8.t_2.h0(change, false)
                // matches x0.c_2.b. The state is updated from the change in both cases.
                if (!x0.c_2.b(q8.t_2.h0(change, false), x0.c_2.b)) {
                    change.a()
                }
                return
            }
        }
    }
}
