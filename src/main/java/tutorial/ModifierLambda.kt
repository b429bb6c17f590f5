/*
 * Draws one tutorial pager page as a Compose item lambda that takes the receiver, the page index,
 * the composer and change flags. It stores its captured values in fixed slots and reads them back
 * by cast. Pages 0 to 2 each get their own text.
 */
package tutorial

import androidx.compose.runtime.Composer
import app.ticket.composeWith
import com.google.accompanist.pager.PagerState
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.PagerNavigationAction
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * The tutorial pager's page content (variant 2 of the pager item lambdas R8 merged into
 * app.pager.PagerItemContent, whose other variants are the pager library's own item layout): it
 * picks a page body by index.
 */
@Suppress("UNCHECKED_CAST")
class ModifierLambda private constructor(
    @JvmField val variant: Int,
    @JvmField val first: Any?,
    @JvmField val changed: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Lambda<Unit>(4), Function4<Any?, Int, Composer, Int, Unit> {

    /**
     * Slot order matters: invoke casts first to the callback, second to the scope and third to the
     * pager state.
     */
    constructor(
        onThirdPage: Function0<*>,
        changed: Int,
        coroutineScope: CoroutineScope,
        pagerState: PagerState
    ) : this(2, onThirdPage, changed, coroutineScope, pagerState)

    override fun invoke(receiver: Any?, index: Int, composer: Composer, changedFlags: Int) {
        // When the caller's flags leave the index's state open, the composer is asked whether the
        // index changed, and the answer is merged into the flags.
        val dirty = if ((changedFlags and 0x70) == 0) {
            changedFlags or (if (composer.changed(index)) 32 else 16)
        } else {
            changedFlags
        }
        // The page is skipped only if the flags show nothing changed and the composer is skipping.
        if ((dirty and 0x2d1) == 144) {
            val impl = composer
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        // Pages 0 and 1 share this action, which is built again on each run from the captured
        // scope and pager state.
        val navigationAction = PagerNavigationAction(12, second as CoroutineScope, third as PagerState)
        val impl = composer
        // Every branch, the empty else included, opens one replaceable group with its own key, so
        // the single end call below always has a match. Indices past 2 draw nothing.
        when (index) {
            0 -> {
                impl.startReplaceableGroup(10628831)
                composeWith(impl) { TutorialPage(R.string.tutorial_page1_title, R.string.tutorial_page1_text, navigationAction) }
            }
            1 -> {
                impl.startReplaceableGroup(10628939)
                composeWith(impl) { TutorialPage(R.string.tutorial_page2_title, R.string.tutorial_page2_text, navigationAction) }
            }
            2 -> {
                impl.startReplaceableGroup(10629047)
                val onThirdPage = first as Function0<*>
                impl.startReplaceableGroup(1157296644)
                // A new callback instance gives a new handler. Otherwise TutorialPage gets the
                // same remembered lambda each time.
                val keyChanged = impl.changed(onThirdPage)
                var remembered = impl.rememberedValue()
                // Remember the click handler keyed on the captured callback
                if (keyChanged || remembered === Composer.Empty) {
                    remembered = { onThirdPage(); Unit }
                    impl.updateRememberedValue(remembered)
                }
                impl.endReplaceableGroup()
                composeWith(impl) { TutorialPage(R.string.tutorial_page3_title, R.string.tutorial_page3_text, remembered as () -> Unit) }
            }
            else -> impl.startReplaceableGroup(10629153)
        }
        impl.endReplaceableGroup()
    }
}
