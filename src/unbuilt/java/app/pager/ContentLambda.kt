/*
 * Stores every argument of a composable content call so that the call can be run again later as a
 * (Composer, Int) function. On invoke it passes the stored values and the given Composer to
 * ContentLambdaTarget.Content. The changed mask is forwarded with its lowest bit set, while
 * changed1 and default pass through as stored. The Int argument is ignored.
 */
package app.pager

import androidx.compose.runtime.Composer
import app.compose.lambda.ContentLambdaTarget
import app.gesture.ContentShape
import app.layout.ContentPadding
import app.ui.ContentBorder
import app.ui.ContentColors

class ContentLambda(
    val selectedIndex: Int,
    val colors: ContentColors,
    val state: ClockProvider,
    val enabled: Boolean,
    val elevation: Float,
    val shape: ContentShape,
    val border: ContentBorder?,
    val contentPadding: ContentPadding,
    val onClick: Function1<*, *>,
    val expanded: Boolean,
    val interactionSource: Function4<*, *, *, *, *>?,
    val changed: Int,
    val changed1: Int,
    val default: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        ContentLambdaTarget.Content(
            selectedIndex,
            colors,
            state,
            enabled,
            elevation,
            shape,
            border,
            contentPadding,
            onClick,
            expanded,
            interactionSource,
            p1,
            changed or 1,
            changed1,
            default,
        )
    }
}
