/*
 * Renders the check-in label inside the slider track as one centred line made of a title and a
 * payment hint. Its opacity follows the animated value received as offset, which CheckInBox
 * supplies as its progress.
 */
package gc

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import de.db.dbs.zalbevik.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import theme.buttonSubtitle
import theme.buttonTitle

/**
 * The start padding of size.dp shifts the centred label to the right, away from the thumb's
 * resting place at the left end.
 */
@Composable
internal fun CheckInButtonContent(size: Float, offset: Animatable<Float, AnimationVector1D>) {
    // Row holding the check-in label, indented by the slider size
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.onSurface)
            .padding(start = size.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Opacity is offset.value used directly: at 1 the label is fully shown, and with the thumb
        // halfway along an 832-pixel range, progress is about 0.5.
        Text(
            // Title followed by the payment hint, faded by the animated value
            text = buildAnnotatedString {
                // toSpanStyle keeps only the character-level attributes of the typography style,
                // so its paragraph settings have no effect inside this span.
                withStyle(style = MaterialTheme.typography.buttonTitle.toSpanStyle()) {
                    // The trailing space separates the title from the hint, which is appended
                    // below as its own span.
                    append(stringResource(id = R.string.check_in_button_title) + " ")
                }

                // The hint gets its own span so that it can use the subtitle style while sitting
                // on the same line as the title.
                withStyle(style = MaterialTheme.typography.buttonSubtitle.toSpanStyle()) {
                    append(stringResource(id = R.string.check_in_button_payment))
                }
            },
            modifier = Modifier.alpha(offset.value),
            color = MaterialTheme.colors.surface,
            textAlign = TextAlign.Center,
        )
    }
}
