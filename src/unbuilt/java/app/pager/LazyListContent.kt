/*
 * One lambda class serves two jobs, selected by the variant stored at construction. Variants 0 and
 * 1 fill a lazy list scope. They register count pager items whose key comes from the stored key
 * function and whose body is a PagerItemContent carrying the same variant. Variant 2 runs in a
 * placement scope and hands the stored placeable, measurable, layout direction, width, height and
 * alignment to v.r_2.b. The positional fields first through fourth change meaning per variant, so
 * every read casts them back to the type its constructor put there.
 */
package app.pager

import kotlin.jvm.internal.Lambda
import m1.d0_2
import m1.h0_2
import m1.s0_2
import m1.t0_2
import app.flow.v1_2
import app.zalbevik.ui.l0_2

// In the layout variant, count and mask carry the width and height.
class LazyListContent private constructor(
    @JvmField val variant: Int,
    @JvmField val count: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val mask: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * List-building form: key lands in first, connection in second, content in third, pagerScope
     * in fourth, and changed in mask. The caller picks variant 0 or 1.
     */
    constructor(
        count: Int,
        key: Function1<*, *>,
        connection: PagerScrollConnection,
        content: Function4<Any?, Any?, Any?, Any?, Any?>,
        pagerScope: PagerScope,
        changed: Int,
        variant: Int
    ) : this(variant, count, key, connection, content, pagerScope, changed)

    /**
     * Layout form, always variant 2: placeable goes to first, measurable to second, measureScope
     * to third and alignment to fourth.
     */
    constructor(
        placeable: t0_2,
        measurable: d0_2,
        measureScope: h0_2,
        width: Int,
        height: Int,
        alignment: t0.a_2
    ) : this(2, width, placeable, measurable, measureScope, alignment, height)

    /**
     * The two branches differ only in the variant handed to PagerItemContent and the integer key
     * given to z8.b_2.c0. Any variant other than 0 takes the second branch.
     */
    fun buildLazyList(listScope: l0_2) {
        val contentType = v1_2.n
        when (variant) {
            0 -> {
                val key = first as Function1<*, *>
                val itemContent = z8.b_2.c0(
                    PagerItemContent(
                        second as PagerScrollConnection,
                        third as Function4<Any?, Any?, Any?, Any?, Any?>,
                        fourth as PagerScope,
                        mask,
                        0
                    ),
                    true,
                    1889356237
                )
                // The interval pairs the key function, the shared content type and the wrapped
                // item content. listScope.a.a then adds count entries using it, so a count of 0
                // adds none.
                val interval = w.o_2(key, contentType, itemContent)
                listScope.a.a(count, interval)
            }
            else -> {
                val key = first as Function1<*, *>
                val itemContent = z8.b_2.c0(
                    PagerItemContent(
                        second as PagerScrollConnection,
                        third as Function4<Any?, Any?, Any?, Any?, Any?>,
                        fourth as PagerScope,
                        mask,
                        1
                    ),
                    true,
                    -70560628
                )
                val interval = w.o_2(key, contentType, itemContent)
                listScope.a.a(count, interval)
            }
        }
    }

    /**
     * A variant of 2 or higher casts its argument to a placement scope, so passing a list scope to
     * that form fails with ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> buildLazyList(p1 as l0_2)
            1 -> buildLazyList(p1 as l0_2)
            else -> {
                val placementScope = p1 as s0_2
                v.r_2.b(
                    placementScope,
                    first as t0_2,
                    second as d0_2,
                    (third as h0_2).layoutDirection,
                    count,
                    mask,
                    fourth as t0.a_2
                )
            }
        }
    }
}
