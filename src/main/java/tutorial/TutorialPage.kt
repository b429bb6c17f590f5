/*
 * Draws one tutorial page as a full-screen padded column: the title in the theme's title style,
 * the text below it with a gap, and a full-width continue button that calls onContinue.
 */
package tutorial

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme2.appDimens
import app.theme2.titleStyle
import de.db.dbs.zalbevik.R

/** One page of the tutorial: its title and text, and the button that goes on (onContinue). */
@Composable
fun TutorialPage(@StringRes title: Int, @StringRes text: Int, onContinue: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(appDimens().screenPadding)) {
        Text(stringResource(title), style = MaterialTheme.typography.titleStyle())
        Text(stringResource(text), Modifier.padding(top = appDimens().spacingM))
        // The weighted spacer takes whatever height the texts leave, so the button stays at the
        // bottom however short or long the text is.
        Spacer(Modifier.weight(1f))
        Button(onContinue, Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.button_continue))
        }
    }
}
