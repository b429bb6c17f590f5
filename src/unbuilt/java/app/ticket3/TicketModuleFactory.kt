/*
 * Supplies a caption-styled title composable and a two-argument factory. The factory returns a
 * WidgetFactory when kind is 1 and a BleScopeFactory for any other kind, each built from the
 * stored name.
 */
package app.ticket3

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import auth.WidgetFactory
import app.config3.BleScopeFactory
import app.theme2.captionBaseStyle

// Text content showing the given name
private fun ticketTitleContent(name: String): @Composable () -> Unit = {
    Text(
        text = name,
        style = MaterialTheme.typography.captionBaseStyle()
    )
}

// Singleton definitions that are built from the given name
private class TicketModuleFactory(
    private val name: String,
    private val kind: Int
) : Function2<am.a_2, xl.a_2, Any> {
    /**
     * Both arguments are ignored, so the result depends only on the constructor values.
     */
    override fun invoke(scope: am.a_2, params: xl.a_2): Any {
        return when (kind) {
            // Only exactly 1 selects this branch; 0, 2 or a negative kind fall to BleScopeFactory.
            1 -> WidgetFactory(name)

            else -> BleScopeFactory(name)
        }
    }
}
