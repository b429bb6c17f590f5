package remote

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet

/** The merged holder's navigation member: a bottom-sheet destination of the sheet navigator. */
object CursorUtil {
    @OptIn(ExperimentalMaterialNavigationApi::class)
    fun addBottomSheet(builder: NavGraphBuilder, route: String, content: @Composable ColumnScope.(NavBackStackEntry) -> Unit) {
        builder.bottomSheet(route, content = content)
    }
}
