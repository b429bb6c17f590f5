/*
 * Serves the news list for NewsApi by delegating to a lazily injected resolver and mapping any
 * failure through a lazily injected ErrorFactory. Both are resolved on first read from the shared
 * container that getKoin returns.
 */
package app.api2

import org.koin.core.Koin

import app.di3.KoinContext

import de.db.dbs.traviolib.api.v1.NewsApi
import de.db.dbs.traviolib.api.v1.model.NewsList
import api.errors.ErrorFactory
import app.di3.ZalbevikKoinComponent
import org.koin.core.component.inject
import app.news2.ZalbevikUserIdResolver
import kotlin.coroutines.cancellation.CancellationException

class NewsImpl internal constructor() : ZalbevikKoinComponent, NewsApi {

    private val newsLazy: Lazy<ZalbevikUserIdResolver> =
        inject<ZalbevikUserIdResolver>()
    private val errorHandlerLazy: Lazy<ErrorFactory> =
        inject<ErrorFactory>()

    /**
     * Any exception from the resolver but a cancellation is rethrown through the error handler. A null result is
     * returned as is.
     */
    override suspend fun getAllNews(): NewsList {
        return try {
            (newsLazy.value as ZalbevikUserIdResolver)
                .resolveZalbevikUserId()
        } catch (e: Exception) {
            // Rethrowing a cancellation unchanged lets coroutine cancellation propagate instead of
            // turning it into a mapped API error.
            if (e is CancellationException) throw e
            throw (errorHandlerLazy.value as ErrorFactory)
                .mapThrowable(e)
        }
    }

    override fun getKoin() = KoinContext.koin
}
