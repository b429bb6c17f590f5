/*
 * Draws one pager page inside a lazy list item. The list calls invoke with the item scope, page
 * index and composer, and variants 0 and 1 route to renderItem. renderItem first merges change
 * bits for the scope and index into a dirty mask. In a skip case it ends early. Otherwise it
 * builds a modifier from the scroll connection and item scope and opens a layout node, writing the
 * measure policy, density, layout direction and view configuration into it. Inside that node it
 * calls the stored content with the pager scope and index. The start and end calls on the composer
 * must stay paired and in this order.
 */
package app.pager

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.b1_2
import app.ui.compose.g1_2
import app.ticket.k0_2
import de.db.dbs.zalbevik.navigation.PagerNavigationAction
import kotlin.jvm.internal.Lambda
import tj.w_2
import app.ui.journey.i1_2
import app.zalbevik.ui.v0_2

class PagerItemContent private constructor(
    @JvmField val variant: Int,
    @JvmField val first: Any?,
    @JvmField val changed: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Lambda<Unit>(4), Function4<Any?, Int, Composer, Int, Unit> {

    /**
     * Public arguments are reordered into the slots: connection goes to first, content to second
     * and pagerScope to third, while changed keeps its own field.
     */
    constructor(
        connection: PagerScrollConnection,
        content: Function4<Any?, Any?, Any?, Any?, Any?>,
        pagerScope: PagerScope,
        changed: Int,
        variant: Int
    ) : this(variant, connection, changed, content, pagerScope)

    /**
     * Variants other than 0 and 1 draw nothing.
     */
    override fun invoke(receiver: Any?, index: Int, composer: Composer, changedFlags: Int) {
        when (variant) {
            0 -> renderItem(receiver as w.h_2, index, composer, changedFlags)
            1 -> renderItem(receiver as w.h_2, index, composer, changedFlags)
        }
    }

    fun renderItem(itemScope: w.h_2, index: Int, composer: Composer, changedFlags: Int) {
        val alignment = ni.i_2.l
        val outerChanged = changed
        val modifier = t0.h_2.a
        when (variant) {
            0 -> {
                // When the two scope bits (0xe) of changedFlags are both clear, bit 4 or bit 2 is
                // added depending on what composer.e returns for itemScope. Otherwise the caller's
                // bits are kept.
                val scopeDirty = if ((changedFlags and 0xe) == 0) {
                    (if ((composer as h0.v_2).e(itemScope)) 4 else 2) or changedFlags
                } else {
                    changedFlags
                }
                // The index occupies the 0x70 field. If the caller left it empty, 32 or 16 is
                // added according to composer.c(index).
                val dirty = if ((changedFlags and 0x70) == 0) {
                    scopeDirty or (if ((composer as h0.v_2).c(index)) 32 else 16)
                } else {
                    scopeDirty
                }
                // 146 is 0x92, which means bits 2, 16 and 128 are set and bits 1, 4, 8, 32, 64 and
                // 512 are clear. For example, changedFlags 0x80 with both checks false gives
                // 0x80|2|16 = 146. If impl.C() is also true, impl.Y() runs and the item emits
                // nothing.
                if ((dirty and 0x2db) == 146) {
                    val impl = composer as h0.v_2
                    if (impl.C()) {
                        impl.Y()
                        return
                    }
                }
                // This variant passes itemScope.b in the third slot of v0_2 with flag 4, where the
                // other variant passes itemScope.a in the second slot with flag 8.
                val itemModifier = h1.c_2.c1(modifier, first as PagerScrollConnection, null)
                val sizedModifier = i1_2.t(itemModifier.F(v0_2(1.0f, null, itemScope.b, 4)), null, 3)
                val content = second as Function4<Any?, Any?, Any?, Any?, Any?>
                val pagerScope = third as PagerScope
                val impl = composer as h0.v_2
                val measurePolicy = ea.a_2.t(impl, 733328855, alignment, false, impl, -1323940314)
                val density = impl.j(b1_2.e)
                val layoutDirection = impl.j(b1_2.k)
                val viewConfiguration = impl.j(b1_2.o)
                val nodeFactory = o1.g_2.b
                val skippableContent = g1_2.P1(sizedModifier)
                // This check runs before any node is started, so the throw leaves no group open.
                if (impl.a !is h0.d_2<*>) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                // impl.L chooses between creating the node from nodeFactory and calling v0. In
                // both cases the setters below then write into the current node.
                impl.i0()
                if (impl.L) {
                    impl.k(nodeFactory)
                } else {
                    impl.v0()
                }
                impl.x = false
                // Measure policy, density and layout direction are written with their matching
                // o1.g_2 setters, and view configuration follows inside ea.a_2.z.
                gl.h_2.C2(impl, measurePolicy, o1.g_2.e)
                gl.h_2.C2(impl, density, o1.g_2.d)
                gl.h_2.C2(impl, layoutDirection, o1.g_2.f)
                ea.a_2.z(impl, viewConfiguration, o1.g_2.g, impl, skippableContent, impl, 0, 2058660585)
                impl.f0(-2137368960)
                // Only the index bits of dirty and the 0x380 bits of the outer changed reach
                // content. For example, dirty 0x92 and changed 0x1FF give 0x10|0x180 = 0x190.
                content.invoke(pagerScope, index, impl, (dirty and 0x70) or (outerChanged and 0x380))
                // These calls close the group opened by f0 and then the node. Reordering or
                // dropping them would leave the composer's nesting unbalanced.
                impl.r(false)
                ea.a_2.A(impl, false, true, false, false)
            }
            else -> {
                // This follows the same steps as variant 0. The only difference is the v0_2
                // arguments, which use itemScope.a with flag 8.
                val scopeDirty = if ((changedFlags and 0xe) == 0) {
                    (if ((composer as h0.v_2).e(itemScope)) 4 else 2) or changedFlags
                } else {
                    changedFlags
                }
                val dirty = if ((changedFlags and 0x70) == 0) {
                    scopeDirty or (if ((composer as h0.v_2).c(index)) 32 else 16)
                } else {
                    scopeDirty
                }
                // The same 146 test as above decides whether this item can return early through
                // impl.Y().
                if ((dirty and 0x2db) == 146) {
                    val impl = composer as h0.v_2
                    if (impl.C()) {
                        impl.Y()
                        return
                    }
                }
                val itemModifier = h1.c_2.c1(modifier, first as PagerScrollConnection, null)
                val sizedModifier = i1_2.t(itemModifier.F(v0_2(1.0f, itemScope.a, null, 8)), null, 3)
                val content = second as Function4<Any?, Any?, Any?, Any?, Any?>
                val pagerScope = third as PagerScope
                val impl = composer as h0.v_2
                val measurePolicy = ea.a_2.t(impl, 733328855, alignment, false, impl, -1323940314)
                val density = impl.j(b1_2.e)
                val layoutDirection = impl.j(b1_2.k)
                val viewConfiguration = impl.j(b1_2.o)
                val nodeFactory = o1.g_2.b
                val skippableContent = g1_2.P1(sizedModifier)
                if (impl.a !is h0.d_2<*>) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(nodeFactory)
                } else {
                    impl.v0()
                }
                impl.x = false
                gl.h_2.C2(impl, measurePolicy, o1.g_2.e)
                gl.h_2.C2(impl, density, o1.g_2.d)
                gl.h_2.C2(impl, layoutDirection, o1.g_2.f)
                ea.a_2.z(impl, viewConfiguration, o1.g_2.g, impl, skippableContent, impl, 0, 2058660585)
                impl.f0(-2137368960)
                // The same flag merge as in variant 0 applies. For example, dirty 0x22 and changed
                // 0x80 give 0x20|0x80 = 0xA0.
                content.invoke(pagerScope, index, impl, (dirty and 0x70) or (outerChanged and 0x380))
                impl.r(false)
                // This closes the node and its enclosing groups in the same order as the first
                // branch.
                ea.a_2.A(impl, false, true, false, false)
            }
        }
    }
}
