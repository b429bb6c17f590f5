package app.news2

import app.config3.ServerConfig
import app.di3.KoinComponent
import app.di4.ApiProducer
import app.storage2.JourneyStore
import app.storage2.ProfileStore
import auth.AuthService
import de.db.dbs.traviolib.api.v1.model.NewsList
import de.db.dbs.traviolib.internal.remote.device.dto.ClientOs
import org.koin.core.component.inject
import retry.CoroutineHandler
import retry.fetchPageOrDefault

/**
 * resolveZalbevikUserId returns the news list for the current zalbevik user id, not the id itself.
 */
class ZalbevikUserIdResolver : KoinComponent {
    /**
     * Each dependency is taken from the container on first access, with synchronized lazy
     * initialisation.
     */
    private val authDtoStore: ProfileStore by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val authApi: AuthService by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val sessionStore: CoroutineHandler by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val remoteService: ApiProducer by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val deviceInfo: ServerConfig by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    suspend fun resolveZalbevikUserId(): NewsList {
        // Falls back to requesting the auth data when no user id is stored
        val zalbevikUserId = (authDtoStore as JourneyStore).getSessionJwts2()?.zalbevikUserId ?: authApi.getAuth().zalbevikUserId

        return sessionStore.fetchPageOrDefault {
            remoteService.getAlertApi().fetchNews(os = ClientOs.ANDROID, tenantEnum = deviceInfo.getRegion(), libraryVersion = "2.31.5", userId = zalbevikUserId).apply {
                // The copy sorted newest first replaces newsList before it is returned.
                newsList = newsList.sortedByDescending { it.displayDate }
            }
        }
    }
}
