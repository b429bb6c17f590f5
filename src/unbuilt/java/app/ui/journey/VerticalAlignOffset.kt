/*
 * Turns a vertical alignment into an offset for two argument shapes, with the layout direction
 * only type-checked. Variant 0 returns alignment.a(0, height) as an Int. Any other variant reads
 * the size through g2.i_2.b and passes the result to b7.a_2.T with 0 as its first argument, then
 * wraps it in g2.g_2.
 */
package app.ui.journey

import kotlin.jvm.internal.Lambda

/** Aligns vertically within a height or a size; [variant] selects which. */
class VerticalAlignOffset(
    @JvmField val alignment: t0.c_2,
    @JvmField val variant: Int,
) : Lambda<Any?>(2), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = T(p1, p2)

    fun T(o: Any?, o1: Any?): Any? {
        when (variant) {
            0 -> {
                val height = (o as Number).toInt()
                o1 as g2.j_2
                return alignment.a(0, height)
            }
            else -> {
                val size = (o as g2.i_2).a
                o1 as g2.j_2
                val offset = b7.a_2.T(0, alignment.a(0, g2.i_2.b(size)))
                return g2.g_2(offset)
            }
        }
    }
}
