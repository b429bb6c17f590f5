package app.layout

internal class LargestSizeProvider(
    private val source: OffsetProvider,
    private val kind: Int
) : () -> Float {

    override fun invoke(): Float {
        // Both branches call witha, which picks width or height from kind itself.
        val measure = when (this.kind) {
            0 -> witha()
            else -> witha()
        }
        return measure
    }

    // Largest width (kind 0) or height of the items, or 0 when there are none.
    fun witha(): Float {
        val items = source.withData
        return when (this.kind) {
            // For example, widths 3, 7 and 5 give 7.
            0 -> items.maxByOrNull { it.tag.width }?.tag?.width ?: 0.0f
            else -> items.maxByOrNull { it.tag.height }?.tag?.height ?: 0.0f
        }
    }
}
