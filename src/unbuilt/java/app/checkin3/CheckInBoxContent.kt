/*
 * Draws a check-in control when invoked with (v.v_2, h0.h_2, Int): a full-width container with
 * equal rounded corners holding CheckInStatusContent, then a button box with an icon, plus a
 * pulsing scaled ring only while checkedIn is false. When not checked in, the box is horizontally
 * draggable, and CheckInDragDelta and CheckInDragStopped share state, the available width and one
 * remembered dragging flag. The stop handler also receives threshold and onCheckIn. When checked
 * in, only CheckInOffset positions the box.
 */
package app.checkin3

import androidx.compose.ui.platform.e2_2
import app.compose.h3_2
import de.db.dbs.zalbevik.R
import h0.z1_2
import theme.Dimensions

class CheckInBoxContent(
    val reservedWidth: Double,
    val checkedIn: Boolean,
    val state: r.d_2,
    val onCheckIn: () -> Unit,
) : (v.v_2, h0.h_2, Int) -> Unit {
    override fun invoke(p1: v.v_2, p2: h0.h_2, p3: Int) {
        // If any of the 0xe bits of p3 are set, p3 is kept as it is; otherwise 4 or 2 is added
        // depending on p2.e(p1). Example: p3 = 0 and e returning true gives dirty = 4.
        val dirty = if ((p3 and 0xe) == 0) p3 or (if ((p2 as h0.v_2).e(p1)) 4 else 2) else p3
        // The body is skipped only when the masked flags equal 18 and p2.C() is true. Example:
        // dirty = 18 gives 18 and 0x5b = 18; dirty = 4 gives 0, so the body runs.
        if ((dirty and 0x5b) == 18 && (p2 as h0.v_2).C()) {
            p2.Y()
        } else {
            // Width the box can be dragged across, and the distance that triggers the check-in
            val available = g2.a_2.h(p1.b) - reservedWidth
            // Example: a measured width of 300 with reservedWidth 60 gives available = 240 and
            // threshold = 204. A reservedWidth larger than the width makes both values negative.
            val threshold = available * 0.85
            val modifier: t0.k_2 = t0.h_2.a
            val fullWidth = v.i1_2.i(modifier, 1.0f)
            val corner = a0.f_2(50)
            val shape = a0.g_2(corner, corner, corner, corner)
            b7.a_2.o(fullWidth, shape, 0L, 0.0f, z8.b_2.b0(p2, -1991328944, CheckInStatusContent(checkedIn, 0)), p2, 1572870, 60)
            val composerImpl = p2 as h0.v_2
            val remembered = ea.a_2.f(composerImpl, 773894976, -492369756)
            val empty = gj.b_2.b
            // A new holder is created only when the remembered slot still holds the empty marker;
            // otherwise the stored holder is reused.
            val scopeHolder = if (remembered === empty) ea.a_2.e(h1.c_2.w0(p2), composerImpl) else remembered
            composerImpl.r(false)
            val coroutineScope = (scopeHolder as h0.c0_2).a
            composerImpl.r(false)
            composerImpl.f0(-492369756)
            // A new V1(false) is created and stored through t0 only when F() returns the empty
            // marker. The resulting draggingState goes to both drag handlers, so they share one
            // instance.
            var dragging: Any? = composerImpl.F()
            if (dragging === empty) {
                dragging = gl.h_2.V1(false)
                composerImpl.t0(dragging)
            }
            composerImpl.r(false)
            val draggingState = dragging as h0.a1_2
            val pulse = tj.z_2.d0(
                tj.z_2.Q1(p2), 0.8f, 1.0f,
                tj.z_2.q1(tj.z_2.i2(1000, 0, null, 6), r.x0_2.Reverse, 4),
                p2, 4536
            )
            composerImpl.f0(-164077997)
            val buttonModifier: t0.k_2
            // When checked in, the box is only offset with CheckInOffset mode 0 and sized, with no
            // drag handling. Otherwise it gets horizontal dragging, then offset mode 1 and the
            // same size. Both branches carry the "CheckInBox" tag.
            if (checkedIn) {
                val size = Dimensions.checkInButtonSize
                buttonModifier = b7.a_2.q2(v.i1_2.o(h1.c_2.d1(modifier, CheckInOffset(state, 0)), size), "CheckInBox")
            } else {
                val tagged = b7.a_2.q2(modifier, "CheckInBox")
                val orientation = t.b1_2.Horizontal
                val dragState = b7.a_2.X1(CheckInDragDelta(state, available, coroutineScope, draggingState), p2)
                val draggable = b7.a_2.k1(
                    tagged, dragState, orientation, false, null, false,
                    CheckInDragStopped(state, threshold, available, onCheckIn, draggingState, null), false, 188
                )
                val size = Dimensions.checkInButtonSize
                buttonModifier = v.i1_2.o(h1.c_2.d1(draggable, CheckInOffset(state, 1)), size)
            }
            composerImpl.r(false)
            val size = Dimensions.checkInButtonSize
            composerImpl.f0(733328855)
            val center = ni.i_2.l
            val measurePolicy = v.r_2.c(center, false, p2)
            composerImpl.f0(-1323940314)
            val localDensity = androidx.compose.ui.platform.b1_2.e
            val density = composerImpl.j(localDensity) as g2.b_2
            val localLayoutDirection = androidx.compose.ui.platform.b1_2.k
            val layoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2
            val localViewConfiguration = androidx.compose.ui.platform.b1_2.o
            val viewConfiguration = composerImpl.j(localViewConfiguration) as e2_2
            val constructor = o1.g_2.b
            val content = b0.g1_2.P1(buttonModifier)
            // This value is computed once and checked again before the ring's layout node. When it
            // is false, H1 is called and a NullPointerException is thrown.
            val hasApplier = composerImpl.a is h0.d_2
            if (!hasApplier) {
                gl.h_2.H1()
                throw NullPointerException()
            }
            composerImpl.i0()
            if (composerImpl.L) {
                composerImpl.k(constructor)
            } else {
                composerImpl.v0()
            }
            composerImpl.x = false
            val setMeasurePolicy: h3_2 = o1.g_2.e
            // Measure policy, density, layout direction and view configuration are applied in this
            // order. The ring below repeats the same sequence with freshly read values.
            gl.h_2.C2(p2, measurePolicy, setMeasurePolicy)
            val setDensity: h3_2 = o1.g_2.d
            gl.h_2.C2(p2, density, setDensity)
            val setLayoutDirection: h3_2 = o1.g_2.f
            gl.h_2.C2(p2, layoutDirection, setLayoutDirection)
            val setViewConfiguration: h3_2 = o1.g_2.g
            q.t_2.t(0, content, q.t_2.g(p2, viewConfiguration, setViewConfiguration, composerImpl, p2), p2, composerImpl, 2058660585)
            composerImpl.f0(-2137368960)
            z8.b_2.k(
                tj.z_2.L1(if (checkedIn) R.drawable.ic_check_in_disabled else R.drawable.ic_check_in, p2),
                "checkinButton",
                tj.z_2.m2(v.i1_2.o(modifier, size), 2.0f),
                null, gj.b_2.x, 0.0f, null, p2, 24632, 104
            )
            composerImpl.f0(-164076036)
            // Pulsing ring shown while the box can still be dragged to check in
            if (!checkedIn) {
                // The pulse value is read as a Number and used for both axes. Exactly 1.0 keeps
                // the unscaled modifier; any other value wraps it with G1.
                val scale = (pulse.value as Number).toFloat()
                val base = modifier
                val scaled = if (scale == 1.0f && scale == 1.0f) {
                    modifier
                } else {
                    b0.g1_2.G1(modifier, scale, scale, 0.0f, 0.0f, 0.0f, null, false, 65532)
                }
                composerImpl.f0(733328855)
                val pulseMeasurePolicy = v.r_2.c(center, false, p2)
                composerImpl.f0(-1323940314)
                val pulseDensity = composerImpl.j(localDensity) as g2.b_2
                val pulseLayoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2
                val pulseViewConfiguration = composerImpl.j(localViewConfiguration) as e2_2
                val pulseContent = b0.g1_2.P1(scaled)
                if (!hasApplier) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                composerImpl.i0()
                if (composerImpl.L) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                gl.h_2.C2(p2, pulseMeasurePolicy, setMeasurePolicy)
                gl.h_2.C2(p2, pulseDensity, setDensity)
                gl.h_2.C2(p2, pulseLayoutDirection, setLayoutDirection)
                gl.h_2.C2(p2, pulseViewConfiguration, setViewConfiguration)
                composerImpl.q()
                q.t_2.t(0, pulseContent, z1_2(p2), p2, composerImpl, 2058660585)
                composerImpl.f0(-2137368960)
                // The ring takes the button size from the unscaled base modifier. Its colour
                // argument comes from the value read through d0.l0_2.a, passed to y0.r_2.b
                // together with 0.1f.
                v.r_2.a(
                    b7.a_2.W0(
                        b7.a_2.d1(v.i1_2.o(base, size), a0.h_2.a),
                        y0.r_2.b((composerImpl.j(d0.l0_2.a) as d0.k0_2).h(), 0.1f)
                    ),
                    p2, 0
                )
                composerImpl.r(false)
                composerImpl.r(false)
                composerImpl.r(true)
                composerImpl.r(false)
                composerImpl.r(false)
            }
            ea.a_2.A(composerImpl, false, false, false, true)
            composerImpl.r(false)
            composerImpl.r(false)
        }
    }
}
