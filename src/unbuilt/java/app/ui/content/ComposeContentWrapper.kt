/*
 * Wraps a source name, a route name and an argument array as a Composer callback that passes them
 * to TextComposables.FormattedText, unless the change mask and the composer allow an early return.
 */
package app.ui.content

import androidx.compose.runtime.Composer
import app.ui.text.TextComposables
import h0.v_2

class ComposeContentWrapper(
    private val sourceName: String,
    private val routeName: String,
    private val arguments: Array<Any?>
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        params1: Int
    ) {
        render(composer, params1)
    }

    /**
     * Only the bits selected by 0xb are tested, so changed = 2 or 6 reaches the composer check,
     * while 0 or 3 goes straight to rendering.
     */
    private fun render(composer: Composer, changed: Int) {
        // Nothing changed: let the composer skip this group if it can
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as v_2
            if (composerImpl.C()) {
                // When C() is true, Y() runs and FormattedText is not called.
                composerImpl.Y()
                return
            }
        }
        // The stored array is spread as trailing varargs after the composer.
        TextComposables.FormattedText(
            sourceName,
            routeName,
            composer,
            *arguments
        )
    }
}
