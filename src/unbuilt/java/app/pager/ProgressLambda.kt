/*
 * Reads one value from the pager owner, chosen by kind. Kind 0 gives the scroll state and kind 1
 * the visible item's index. Kind 2 gives the current item's offset as a fraction of its size plus
 * spacing. Any other kind gives the layout's item count.
 */
package app.pager

class ProgressLambda(
    val owner: ClockProvider,
    val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? =
        when (kind) {
            0 -> owner.scrollState()
            1 -> invokeInt()
            2 -> {
                val v = owner.currentItem()
                if (v != null) {
                    // For example, an offset of -30, a size of 100 and a spacing of 20 give 30 /
                    // 120 = 0.25. Results are clamped to -0.5..0.5, and with no current item the
                    // result is 0.
                    val denominator = owner.itemSpacing() + v.size
                    ((-v.offset).toFloat() / denominator).coerceIn(-0.5f, 0.5f)
                } else {
                    0.0f
                }
            }
            else -> invokeInt()
        }

    fun invokeInt(): Int? =
        when (kind) {
            1 -> owner.visibleItem()?.index
            else -> owner.listState.layoutInfo().itemCount()
        }
}
