/*
 * Renders one News item in a full-width column that scrolls vertically and carries the screen
 * padding. The back button pops the NavController's stack, the date shows day, month and year
 * without a time, and the link button starts a view intent on the link's url through the given
 * context.
 */
package app.news

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.theme2.AppTypography
import app.theme2.appDimens
import components.BackButton
import de.db.dbs.traviolib.api.v1.model.News
import java.time.format.DateTimeFormatter

/** One news item: back, its title and date, its message and, where it has one, the button that opens its link. */
@Composable
fun NewsContent(news: News, navController: NavController, context: Context) {
    // verticalScroll comes before padding, so the padding lies inside the scrolled content and
    // moves with it.
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(appDimens().screenPadding)) {
        BackButton(onClick = { navController.popBackStack() })
        Text(news.title, style = AppTypography.titleStyle(MaterialTheme.typography))
        Spacer(Modifier.height(appDimens().spacingS))
        Text(news.displayDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), style = AppTypography.subtitleStyle(MaterialTheme.typography))
        Spacer(Modifier.height(appDimens().spacingM))
        Text(news.message)
        // Held in a local so the compiler can smart-cast it to non-null in the check and in the
        // click lambda.
        val link = news.externalLink
        // The button needs both a title and a url.
        if (link != null && link.title.isNotEmpty() && link.url.isNotEmpty()) {
            Spacer(Modifier.height(appDimens().spacingM))
            // FLAG_ACTIVITY_NEW_TASK lets the view start even when the context passed in is not an
            // Activity.
            Button(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }, modifier = Modifier.fillMaxWidth()) {
                Text(link.title)
            }
        }
    }
}
