package app.ticket

import app.dimens.Dimensions

/**
 * Reports the measured width, widened by twice the spacing, once it exceeds the threshold less that amount.
 */
class ScrollPositionCallback(
    private val viewport: g2.b_2,
    private val threshold: Float,
    private val onPositionChanged: (g2.d_2) -> Unit
) : (g2.i_2) -> Unit {
    override fun invoke(viewSize: g2.i_2) {
        val sizeRaw: Long = viewSize.a
        // Takes the upper 32 bits of the packed Long; 0x190_000000C8 gives 400.
        val sizeY = (sizeRaw shr 32).toInt()
        val mapped = viewport.E(sizeY)
        val offset = Dimensions.spacing * 2
        // Strict comparison, so equality reports nothing. With threshold 100 and offset 16, mapped
        // 84 is skipped and mapped 90 reports 106.
        if (mapped.compareTo(threshold - offset) > 0) {
            val params: Float = mapped + offset
            val result = g2.d_2(params)
            onPositionChanged.invoke(result)
        }
    }
}
