/*
 * Stores the arguments of one db.p_2.v call so that the call can be run again later with a new
 * Composer. Each invoke passes the stored values back in their constructor order.
 */
package app.pager

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import y0.i0_2

/**
 * The fields are vals set only by the constructor, so every invoke repeats the same arguments.
 */
class ContentLambda2(
    @JvmField val pagerState: PagerState,
    @JvmField val modifier: t0.k_2,
    @JvmField val pageCount: Int,
    @JvmField val pageIndexMapping: Function1<*, *>,
    @JvmField val activeColor: Long,
    @JvmField val inactiveColor: Long,
    @JvmField val indicatorWidth: Float,
    @JvmField val indicatorHeight: Float,
    @JvmField val spacing: Float,
    @JvmField val indicatorShape: i0_2,
    @JvmField val changed: Int,
    @JvmField val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Repeats the db.p_2.v call with the captured arguments. changedFlags is ignored, changed is
     * passed with bit 1 set, and defaults is passed unchanged.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // For example, a stored changed of 6 is passed as 7, while an odd value passes as it is.
        db.p_2.v(
            pagerState,
            modifier,
            pageCount,
            pageIndexMapping,
            activeColor,
            inactiveColor,
            indicatorWidth,
            indicatorHeight,
            spacing,
            indicatorShape,
            composer,
            changed or 1,
            defaults
        )
    }
}
