/*
 * Builds a scrollable modifier for the captured state: orientation comes from state.e, and
 * t.v1_2.b receives a t.w1_2 that is created once and stored through the composer. The composer
 * must be an h0.v_2, and the four f0 calls are closed by the four r(false) calls in the order
 * shown.
 */
package app.ui.compose

import androidx.compose.runtime.Composer

/** Composed modifier that makes content scrollable for the given scroll state. */
class ScrollableComposedModifier(
    val state: b0.e2_2,
    val enabled: Boolean,
    val flingBehavior: u.m_2,
) : (t0.k_2, Composer, Int) -> t0.k_2 {
    override fun invoke(modifier: t0.k_2, composer: Composer, changed: Int): t0.k_2 {
        val impl = composer as h0.v_2
        impl.f0(805428266)
        val isRtl = impl.j(androidx.compose.ui.platform.b1_2.k) == g2.j_2.Rtl
        // True for Vertical or for any non-Rtl layout; only Horizontal under Rtl gives false.
        val reverseDirection = (state.e.value as t.b1_2) == t.b1_2.Vertical || !isRtl
        impl.f0(1157296644)
        val stateChanged = impl.e(state)
        var consumeScrollDelta = impl.F()
        val empty = gj.b_2.b
        // q.p_2(state, 21) is rebuilt when impl.e(state) returns true or when the stored value
        // equals empty.
        if (stateChanged || consumeScrollDelta == empty) {
            consumeScrollDelta = q.p_2(state, 21)
            impl.t0(consumeScrollDelta)
        }
        impl.r(false)
        val consume = consumeScrollDelta as Function1<*, *>
        impl.f0(-180460798)
        val latestConsume = gl.h_2.w2(consume, impl)
        impl.f0(-492369756)
        var remembered = impl.F()
        // Created only when nothing was stored; later calls reuse the stored t.w1_2.
        if (remembered == empty) {
            val scrollable = t.m_2(q.u_2(latestConsume, 4))
            impl.t0(scrollable)
            remembered = scrollable
        }
        impl.r(false)
        val scrollableState = remembered as t.w1_2
        impl.r(false)
        val orientation = state.e.value as t.b1_2
        // A zero state.b value turns scrolling off even when enabled is true.
        val scrollEnabled = enabled && (state.b.value as Number).toFloat() != 0f
        val result = t.v1_2.b(
            t0.h_2.a, scrollableState, orientation, null, scrollEnabled, reverseDirection, null, flingBehavior,
        )
        impl.r(false)
        return result
    }
}
