package app.news2

import org.koin.core.context.GlobalContext
import app.base.LazyMode
import app.config3.ServerConfig
import app.di.KoinScope
import app.di3.KoinComponent
import app.di4.ApiProducer
import app.di4.MonitoringAction
import app.state.CounterMapper
import app.storage2.SessionStore
import app.ticket.AppContainer
import app.ticket.fetchPageOrDefault
import auth.AuthManager
import auth.AuthService
import de.db.dbs.traviolib.api.v1.model.NewsList
import de.db.dbs.traviolib.internal.remote.device.dto.ClientOs

/**
 * resolveZalbevikUserId returns the news list for the current zalbevik user id, not the id itself.
 */
class ZalbevikUserIdResolver : KoinComponent {
    /**
     * Each dependency is taken from the container on first access, with synchronized lazy
     * initialisation.
     */
    private val authDtoStore: AuthManager by AppContainer.lazyValue(LazyMode.SYNCHRONIZED, MonitoringAction(this, 17))
    private val authApi: AuthService by AppContainer.lazyValue(LazyMode.SYNCHRONIZED, MonitoringAction(this, 16))
    private val sessionStore: SessionStore by AppContainer.lazyValue(LazyMode.SYNCHRONIZED, MonitoringAction(this, 15))
    private val remoteService: ApiProducer by AppContainer.lazyValue(LazyMode.SYNCHRONIZED, MonitoringAction(this, 14))
    private val deviceInfo: ServerConfig by AppContainer.lazyValue(LazyMode.SYNCHRONIZED, MonitoringAction(this, 13))

    override val koin: KoinScope get() = GlobalContext.get()

    suspend fun resolveZalbevikUserId(): NewsList {
        // Falls back to requesting the auth data when no user id is stored
        val zalbevikUserId = authDtoStore.getSessionJwts2()?.zalbevikUserId ?: authApi.requestAuth().zalbevikUserId

        return sessionStore.fetchPageOrDefault {
            remoteService.alertApi.fetchNews(os = ClientOs.ANDROID, tenantEnum = deviceInfo.getRegion(), libraryVersion = "2.31.5", userId = zalbevikUserId).apply {
                // The sorted copy replaces newsList before it is returned.
                newsList = newsList.sortedWith(CounterMapper(8))
            }
        }
    }
}
