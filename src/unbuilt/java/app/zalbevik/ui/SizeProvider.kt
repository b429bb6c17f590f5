package app.zalbevik.ui

import kotlin.jvm.functions.Function0

/**
 * Kind 0 returns the bare position; other kinds add the scaled offset, so position 3 with offset
 * 50000 gives 3.5.
 */
class SizeProvider(val source: SizeSource, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> source.position()
            // Offset added as a fraction scaled down by 100000
            else -> source.position() + source.offset.value().toFloat() / 100000.0f
        }
    }
}
