package common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme2.appDimens
import app.theme2.titleStyle
import com.google.accompanist.navigation.material.BottomSheetNavigatorSheetState
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import androidx.compose.material.ModalBottomSheetValue
import de.db.dbs.zalbevik.R

private val pages = listOf(
    R.string.tutorial_page1_title to R.string.tutorial_page1_text,
    R.string.tutorial_page2_title to R.string.tutorial_page2_text,
    R.string.tutorial_page3_title to R.string.tutorial_page3_text,
)

/**
 * The tutorial sheet: three pages with their indicator dots, turned by its button; the last page's button, or closing the
 * sheet, runs navigateNext.
 */
@OptIn(ExperimentalMaterialNavigationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun SheetActions(navigateNext: () -> Unit, sheetState: BottomSheetNavigatorSheetState) {
    // The sheet is being dismissed, so move on to the next step.
    LaunchedEffect(sheetState.currentValue, sheetState.targetValue) {
        if (sheetState.currentValue != ModalBottomSheetValue.Hidden && sheetState.targetValue == ModalBottomSheetValue.Hidden) navigateNext()
    }
    var page by rememberSaveable { mutableStateOf(0) }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colors.background).padding(appDimens().screenPadding)) {
        Column(Modifier.fillMaxWidth().weight(1f)) {
            Text(stringResource(pages[page].first), style = MaterialTheme.typography.titleStyle())
            Text(stringResource(pages[page].second), Modifier.padding(top = appDimens().spacingM))
        }
        Row(Modifier.fillMaxWidth().padding(vertical = appDimens().spacingM), horizontalArrangement = Arrangement.Center) {
            repeat(pages.size) { index ->
                val color = if (index == page) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface.copy(alpha = 0.3f)
                Box(Modifier.padding(4.dp).size(8.dp).background(color, CircleShape).align(Alignment.CenterVertically))
            }
        }
        Button({
            if (page < pages.lastIndex) page++ else navigateNext()
        }, Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.button_continue))
        }
    }
}
