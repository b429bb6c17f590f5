/*
 * Registers, in a single Koin module, the singletons the library resolves: the host's context, a
 * ConfigResolver built from the API key together with its config, identifiers taken from the app
 * info, and the repositories, services, stores and Moshi instance its components inject. Many
 * definitions are added under a second type with bind, so callers asking for the interface and
 * callers asking for the class get the same instance. As a (KoinApplication) -> Unit, an instance
 * can be handed to Koin as an application declaration, and invoke adds the module there.
 */
package app.flow

import ze.AlertService
import android.content.Context
import api.errors.ApiErrorMapper
import api.errors.ErrorFactory
import api.errors.StringResourceResolver
import app.checkin2.AxonCheckInManager
import app.checkin2.ConstantsHolder
import app.checkin2.VibeConstantsHolder
import app.checkin2.VibeSessionManager
import app.config2.ImageLoader
import app.config3.ConfigResolver
import app.config3.ConfigService
import app.config3.ServerConfig
import app.di4.ApiConfig
import app.di4.ApiProducer
import app.di4.SslSocketFactoryHolder
import app.journey.incident.IncidentStore
import app.keyvalue.KeyValueStore
import app.keyvalue.LocalDatabase
import app.keyvalue.sync.DeviceAuthClient
import app.keyvalue.sync.DeviceService2
import app.keyvalue.sync.KeyValueSyncManager
import app.log.LogFileSetup
import app.news2.ZalbevikUserIdResolver
import app.payment2.ProfileModule
import app.payment2.ProfileSource
import app.payment2.UserProfileRepository
import app.payment2.ZalbevikRepository
import app.payment2.ZalbevikRepositoryImpl
import app.remote.ConfigMapper
import app.reset.ApplicationResetService
import app.reset.ResetService
import app.scan.InitService
import app.scan.SyncService
import app.station.StationSearchRepository
import app.stops.StopPlaceRepository
import app.storage2.JourneyStore
import app.storage2.ProfileStore
import app.storage2.SecureSharedPreferences
import app.zalrefen.ZalreFenController
import app.zalrefen.ZalreFenWorker2
import appinfo.AppIdProvider
import auth.AccessTokenHolder
import auth.AuthManager
import auth.AuthRemoteSource
import auth.AuthService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.api.v1.internalapi.DebugApi
import de.db.dbs.traviolib.internal.koin.JavaTimeMoshiAdapter
import de.db.dbs.traviolib.internal.remote.journey.HistoryRepository
import de.db.dbs.traviolib.internal.remote.journey.HistoryRepositoryImpl
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepository
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepositoryImpl
import de.db.dbs.traviolib.internal.util.moshi.BigDecimalAdapter
import de.db.dbs.traviolib.internal.util.moshi.LegAdapter
import de.db.dbs.traviolib.internal.util.moshi.LocationAdapter
import de.db.dbs.traviolib.internal.util.moshi.UuidJsonAdapter
import injection.ComponentDependencies
import injection.FeatureFlagsProvider
import location.CallbackToggle
import location.LocationClientHolder
import location.LocationClientProvider
import location.LocationHandler
import location.MutableToggle
import location.StationLocator
import location.StationService
import location.Toggle
import messaging.MessagingApi
import messaging.PushMessageService
import org.koin.core.KoinApplication
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import pending.journey.JourneyFlow
import pending.journey.JourneyFlowImpl
import retry.CoroutineHandler
import retry.RetryExecutor
import retry.ScopeHolder
import retry.UserStateHolder
import tracking.ZalbevikTracker

/**
 * Starts the library's own Koin application: the host's context, the API key (which selects the
 * environment through ConfigResolver) and the app info, then every singleton the library's
 * components inject, each under the types its callers ask for.
 */
class KoinSetup(
    private val context: Context,
    private val apiKey: String,
    private val appInfo: AppInfo,
) : (KoinApplication) -> Unit {

    /**
     * Only adds definitions: Koin creates each single lazily the first time it is requested, so
     * the order of the declarations below is free and nothing is built until a component asks.
     */
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.modules(module {
            // Returns the constructor's context, so every get<Context>() receives the one the host
            // passed in, the same one handed directly to MockLocationSetting.
            single<Context> { context }
            // Reachable both as ConfigResolver, which the next definition and the Toggle choice
            // ask for, and as ConfigService.
            single { ConfigResolver(apiKey) } binds arrayOf(ConfigService::class)
            // Reads config once, when ServerConfig is first requested, and keeps that object for
            // every later caller.
            single { get<ConfigResolver>().config } bind ServerConfig::class
            single { AccessTokenHolder() }
            single { AppIdProvider(appInfo.zalbevikApplicationId) }

            single { RetryExecutor() } bind CoroutineHandler::class
            single { PushMessageService() } bind MessagingApi::class
            single { JourneyStore() } bind ProfileStore::class
            single { AuthRemoteSource() }
            single { ZalbevikRepositoryImpl() } bind ZalbevikRepository::class
            single { ZalbevikUserIdResolver() }
            single { ComponentDependencies() }
            single { FeatureFlagsProvider() }
            single { AlertService() }
            single { ImageLoader() }
            single { ConfigMapper(get()) }
            single { LocationHandler(get()) }
            // The branch runs once, when Toggle is first requested: test mode gives a
            // MutableToggle, otherwise a CallbackToggle, and that instance then stays for the Koin
            // application's lifetime.
            single<Toggle> { if (get<ConfigResolver>().config.isTestMode) MutableToggle() else CallbackToggle() }
            // Three definitions of the same type stations.StationService are told apart only by
            // their named qualifiers, so a caller must ask with the same name; for example,
            // get(named("RIS_STATIONS")) yields the StationSearchRepository. This type is not the
            // location.StationService bound to StationLocator below.
            single<stations.StationService>(named("PUBLIC_TRANSPORT_STATIONS")) { StopPlaceRepository() }
            single<stations.StationService>(named("RIS_STATIONS")) { StationSearchRepository() }
            // Receives one dependency from the graph plus the same application id that
            // AppIdProvider holds.
            single<stations.StationService>(named("ZALBEVIK_STATION_SERVICE")) { ZalbevikTracker(get(), appInfo.zalbevikApplicationId) }
            single { StationLocator() } bind StationService::class
            single { location.MockLocationSetting(context) }
            single { SyncService() } bind InitService::class
            single { ApplicationResetService() } bind ResetService::class
            single { UserStateHolder() } bind ScopeHolder::class
            single { StringResourceResolver() }
            single { LocationClientProvider(get()) }
            single { LocationClientHolder(get()) }
            single { ApiConfig() } bind ApiProducer::class
            single { LocalDatabase(get()) }
            // Built from the LocalDatabase singleton, so every injected dao comes from the same
            // database instance.
            single { get<LocalDatabase>().database.dao() }
            single {
                // The listed adapters are consulted before Moshi's built-in ones, and addLast puts
                // the reflective KotlinJsonAdapterFactory after all of them, so it only handles
                // classes no other adapter covers.
                Moshi.Builder()
                    .add(JavaTimeMoshiAdapter.OffsetDateTimeConverter())
                    .add(JavaTimeMoshiAdapter.LocalDateConverter())
                    .add(JavaTimeMoshiAdapter.YearMonthConverter())
                    .add(BigDecimalAdapter)
                    .add(UuidJsonAdapter)
                    .add(LegAdapter)
                    .add(LocationAdapter)
                    .addLast(KotlinJsonAdapterFactory())
                    .build()
            }
            single { AxonCheckInManager() } bind VibeConstantsHolder::class

            single { SslSocketFactoryHolder(get()) }
            single { SecureSharedPreferences() }
            single { ApiErrorMapper() } bind ErrorFactory::class
            single { ZalreFenController() }
            single { DeviceAuthClient() }
            single { JourneyRepositoryImpl() } bind JourneyRepository::class
            single { JourneyFlowImpl() } bind JourneyFlow::class
            single { AuthManager(get()) } bind AuthService::class
            single { VibeSessionManager() } bind ConstantsHolder::class
            single { ZalreFenWorker2() }
            single { KeyValueStore() }
            single { HistoryRepositoryImpl() } bind HistoryRepository::class
            single { LogFileSetup() }
            single { KeyValueSyncManager() } bind DeviceService2::class
            single { UserProfileRepository() } bind ProfileSource::class
            single { ProfileModule() }
            // IncidentStore injects AuthService, JourneyRepository, ErrorFactory and
            // CoroutineHandler, all bound in this module; each is resolved lazily on its first
            // access.
            single { IncidentStore() }
            single { DebugApi() }
        })
    }
}
