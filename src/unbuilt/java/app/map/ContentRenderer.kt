/*
 * Packages MapScreen arguments as a (Composer, Int) lambda. invoke delegates to render, which
 * calls MapScreen with bit 1 set in flags and extra unchanged.
 */
package app.map

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ContentRenderer(
    val modifier: Modifier,
    val content: (Composer, Int) -> Unit,
    val items: List<*>,
    val style: v.s_2,
    val flags: Int,
    val extra: Int,
    val kind: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, it: Int) {
        render(composer, it)
    }

    /**
     * kind 0 and every other kind make the same call, and the incoming changed value is not passed
     * on.
     */
    fun render(composer: Composer, changed: Int) {
        when (this.kind) {
            0 -> {
                MapScreen(modifier, content, items, style, composer, flags or 1, extra)
            }
            else -> {
                MapScreen(modifier, content, items, style, composer, flags or 1, extra)
            }
        }
    }
}
