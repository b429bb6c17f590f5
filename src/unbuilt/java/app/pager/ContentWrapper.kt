/*
 * Holds every argument of one pager call so that the call can be replayed later with only a
 * composer. When invoked, it forwards the stored pager settings, alignments, content lambda and
 * the three flag ints to b7.a_2.c0. It passes the composer through in the argument list.
 */
package app.pager

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import app.journey.compose.w0_2
import app.ui.journey.y0_2

class ContentWrapper(
    @JvmField val pageCount: Int,
    @JvmField val modifier: t0.k_2,
    @JvmField val pagerState: PagerState,
    @JvmField val reverseLayout: Boolean,
    @JvmField val itemSpacing: Float,
    @JvmField val isVertical: Boolean,
    @JvmField val flingBehavior: w0_2,
    @JvmField val key: Function1<*, *>,
    @JvmField val contentPadding: y0_2,
    @JvmField val userScrollEnabled: Boolean,
    @JvmField val verticalAlignment: t0.c_2,
    @JvmField val horizontalAlignment: t0.b_2,
    @JvmField val content: Function4<*, *, *, *, *>,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
    @JvmField val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * The incoming changedFlags argument is ignored. The stored first flag word is forwarded with
     * its lowest bit forced on, so 0 becomes 1 and 6 becomes 7. The second flag word and defaults
     * pass through unchanged.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        b7.a_2.c0(
            pageCount,
            modifier,
            pagerState,
            reverseLayout,
            itemSpacing,
            isVertical,
            flingBehavior,
            key,
            contentPadding,
            userScrollEnabled,
            verticalAlignment,
            horizontalAlignment,
            content,
            composer,
            changed or 1,
            changed1,
            defaults
        )
    }
}
