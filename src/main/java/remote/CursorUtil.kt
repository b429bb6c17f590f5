package remote

import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import app.defaults.ExternalLinkWebViewClient
import app.di4.ApiConfig
import app.ui.currentAppFlavor
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import components.BackButton

/** The merged holder's navigation member: a bottom-sheet destination of the sheet navigator. */
object CursorUtil {
    /**
     * Where the static documents (legal texts, usage area) are served, in the app flavor's folder; the file name
     * follows. The content host, like the other hosts, is the replacement backend where the zalbevik.backend setting
     * names one.
     */
    val CONTENT_BASE_URL: String
        get() = ApiConfig.backendUrl("https://content-service.example") + "/static-content/" + currentAppFlavor().flavorName + "/"

    @OptIn(ExperimentalMaterialNavigationApi::class)
    fun addBottomSheet(builder: NavGraphBuilder, route: String, content: @Composable ColumnScope.(NavBackStackEntry) -> Unit) {
        builder.bottomSheet(route, content = content)
    }

    /** A web page with a close button; links away from the page open outside the app. */
    @Composable
    fun WebContent(url: String, onClose: () -> Unit) {
        Column(Modifier.fillMaxSize()) {
            BackButton(onClick = onClose)
            AndroidView({ context -> WebView(context).also { it.webViewClient = ExternalLinkWebViewClient(it, url); it.loadUrl(url) } })
        }
    }
}
