package app.ui.journey

import kotlin.jvm.internal.Lambda

/** Aligns horizontally within a width or a size; [variant] selects which. */
class HorizontalAlignOffset(
    @JvmField val alignment: t0.b_2,
    @JvmField val variant: Int,
) : Lambda<Any?>(2), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? = T(o, o1)

    fun T(o: Any?, o1: Any?): Any? {
        when (variant) {
            0 -> {
                val width = (o as Number).toInt()
                val layoutDirection = o1 as g2.j_2
                // Variant 0 returns the bare x offset as an Int. The other variant packs it with a
                // y of 0.
                return alignment.a(0, width, layoutDirection)
            }
            else -> {
                val size = (o as g2.i_2).a
                val layoutDirection = o1 as g2.j_2
                // the width is kept in the upper 32 bits of the packed size
                val offset = b7.a_2.T(alignment.a(0, (size shr 32).toInt(), layoutDirection), 0)
                return g2.g_2(offset)
            }
        }
    }
}
