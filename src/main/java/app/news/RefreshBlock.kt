package app.news

import de.db.dbs.traviolib.api.v1.NewsApi
import de.db.dbs.traviolib.api.v1.model.News
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import kotlin.coroutines.Continuation

/**
 * The refresh NewsViewModel.refresh starts: loads all news, keeps the read marks of the news still
 * listed, and updates the unread count; a failure is shown through the error state.
 */
class RefreshBlock(
    private val viewModel: NewsViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isLoading.value = true
        try {
            val news: List<News> = (viewModel.newsApi.value as NewsApi).getAllNews().newsList
            viewModel.newsState.value = news
            NewsViewModel.syncReadState(viewModel, news)
            viewModel.unreadCountFlow.value = viewModel.countUnread()
            viewModel.errorState.value = null
        } catch (e: Exception) {
            Timber.e(e, "News - Cannot load")
            viewModel.errorState.value = e
        } finally {
            viewModel.isLoading.value = false
        }
    }
}
