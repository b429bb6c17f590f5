/*
 * Holds the library's single process-wide entry object. ZalbevikLibImpl sets up logging and, once
 * per process, a Koin graph in KoinContext, then exposes API facades and injected services that
 * are built lazily. The companion's init overloads create and register the instance before any
 * service work: the one taking a token awaits refreshAccessToken, and the other launches
 * initServices in the background. Both paths share userInitMutex, so profile sync,
 * reset-on-failure and service init from these paths run one at a time. triggerAppReset emits the
 * device token on appResetFlow, while the companion's reset only drops the instance reference.
 */
package de.db.dbs.traviolib

import android.content.Context
import androidx.annotation.Keep
import app.di3.KoinContext
import app.flow.KoinSetup
import app.config3.ConfigService
import app.config3.ConfigResolver
import app.config3.Region2
import app.config3.ServerConfig
import app.reset.ApplicationResetService
import app.reset.ResetService
import app.payment2.ProfileSource
import app.payment2.UserProfileRepository
import app.payment2.syncUserProfileCoroutine
import app.storage2.ProfileStore
import app.scan.InitService
import app.scan.SyncService
import app.scan.InitDeviceCoroutine
import app.scan.LoadConfigCoroutine
import app.scan.SyncKeyValuesCoroutine
import app.keyvalue.sync.DeviceService2
import app.keyvalue.sync.KeyValueSyncManager
import auth.AccessTokenHolder
import messaging.PushMessageService
import injection.SurveyIdentifiersFactory
import retry.ScopeHolder
import retry.withRetry
import org.koin.core.Koin
import org.koin.core.KoinApplication
import app.di3.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

import de.db.dbs.traviolib.api.v1.ApplicationConfigApi
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.ComplaintApi
import de.db.dbs.traviolib.api.v1.HistoryApi
import de.db.dbs.traviolib.api.v1.MigrationApi
import de.db.dbs.traviolib.api.v1.NewsApi
import de.db.dbs.traviolib.api.v1.RouteApi
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.SurveyApi
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.UserProfileThirdPartyApi
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.error.ErrorCodesException
import de.db.dbs.traviolib.api.v1.fcm.FcmApi
import de.db.dbs.traviolib.api.v1.internalapi.InternalApis
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.MaintenanceMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import java.util.UUID

/**
 * The private constructor prevents creation from outside the class, so it only groups the nested
 * implementation and the companion that holds the current instance.
 */
@Keep
class ZalbevikLib private constructor() {
    /**
     * Constructing this changes global state, namely the Timber forest and KoinContext. The
     * context, apiKey and appInfo arguments reach Koin setup only if no graph exists yet.
     */
    @Keep
    class ZalbevikLibImpl(
        context: Context,
        apiKey: String,
        val appInfo: AppInfo,
    ) : KoinComponent {
        /**
         * Dependencies are resolved through KoinContext, not through a Koin instance held by this
         * object.
         */
        override fun getKoin(): Koin = KoinContext.koin

        /**
         * This block must stay above the property initializers, because fcmApi is initialized
         * eagerly and reads an injected service that resolves through KoinContext. That lookup
         * needs the graph already registered.
         */
        init {
            initTimberLogging()

            // Because the graph is kept globally, a later ZalbevikLibImpl, for example after the
            // companion's reset, reuses the existing graph. Different context, apiKey or appInfo
            // values passed then do not reconfigure it.
            if (KoinContext.koinApp == null) {
                val koinApplication = KoinApplication.init()
                KoinSetup(
                    context = context,
                    apiKey = apiKey,
                    appInfo = appInfo,
                ).invoke(koinApplication)
                // The graph is registered only after KoinSetup returns. If setup throws, koinApp
                // stays null and the next construction tries again.
                KoinContext.koinApp = koinApplication
            }
        }

        /**
         * Every injected field is resolved from Koin on first access and then cached. SYNCHRONIZED
         * makes concurrent first reads resolve the value only once.
         */
        private val initServices: InitService by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

        private val deviceService: DeviceService2 by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

        private val zalbevikLibSharedPreferences: ProfileStore by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

        private val accessTokenHolder: AccessTokenHolder by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

        private val userService: ProfileSource by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

        private val resetService: ResetService by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

        private val zalbevikConfig: ServerConfig by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

        private val configService: ConfigService by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

        private val fcmDeviceService: PushMessageService by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

        /**
         * Its state scope is the coroutine scope used for every fire-and-forget launch in this
         * class and in the companion's background init.
         */
        val customCoroutine: ScopeHolder by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

        /**
         * Each factory is invoked at most once per ZalbevikLibImpl, on first read.
         */
        val historyApi: HistoryApi by lazy(HistoryApiFactory)
        val newsApi: NewsApi by lazy(NewsApiFactory)
        val surveyApi: SurveyApi by lazy(SurveyApiFactory)
        val routeApi: RouteApi by lazy(RouteApiFactory)
        val userProfileApi: UserProfileApi by lazy(UserProfileApiFactory)
        val userProfileThirdPartyApi: UserProfileThirdPartyApi by lazy(UserProfileThirdPartyApiFactory)
        val complaintApi: ComplaintApi by lazy(ComplaintApiFactory)
        val applicationConfigApi: ApplicationConfigApi by lazy(ApplicationConfigApiFactory)
        val stationApi: StationApi by lazy(StationApiFactory)
        val internalApis: InternalApis by lazy(InternalApisProvider)
        val checkInCheckOutApi: CheckInCheckOutApi by lazy(CheckInCheckOutApiFactory)
        val migrationApi: MigrationApi by lazy(MigrationApiFactory)

        // Created eagerly, the FCM device service also serves as the public FCM API
        val fcmApi: FcmApi = fcmDeviceService as FcmApi

        val surveyIdentifiersFactory: SurveyIdentifiersFactory by lazy(SurveyIdentifiersFactoryProvider)

        /**
         * The region is read from the config once, on first access. Later changes to
         * zalbevikConfig.region are not seen through this property.
         */
        val selectedTenant: Region2 by lazy { zalbevikConfig.region }

        /**
         * This is called first in init, so logging works during Koin setup.
         */
        private fun initTimberLogging() {
            val noTreePlanted = Timber.forest().isEmpty()

            // If the host app or an earlier instance already planted a tree, nothing is planted,
            // which avoids duplicate log output.
            if (!noTreePlanted) {
                return
            }

            Timber.plant(ZalbevikLibLogger())
            Timber.d("onCreate()")
        }

        /**
         * On the first read this creates a flow holding null and starts a sync. Null therefore
         * means the mode is not yet known. The service must be a KeyValueSyncManager, or the cast
         * throws.
         */
        val maintenanceMode: StateFlow<MaintenanceMode?>
            get() {
                val service = deviceService as KeyValueSyncManager
                var maintenanceModeObservable = service.syncState

                // On the first read, syncState is null, so a refresh is launched and a null-valued
                // flow is stored. A second read finds that stored flow and returns the same
                // instance, which the refresh can then update.
                if (maintenanceModeObservable == null) {
                    customCoroutine.state.launch {
                        service.refreshMaintenanceMode()
                    }
                    Timber.i("maintenanceMode - initial set to null")
                    maintenanceModeObservable = MutableStateFlow(null)
                    service.syncState = maintenanceModeObservable
                } else {
                    Timber.i(
                        "maintenanceMode - get with: %s",
                        maintenanceModeObservable.value,
                    )
                }

                return maintenanceModeObservable
            }

        /**
         * Config load and key-value sync are launched without waiting. Only initDevice is
         * awaited, on the IO dispatcher. Key-value sync starts only when settings are enabled.
         * The journey sync asks for a session, which only a signed-up user gets: initDevice runs it
         * once a user profile is stored.
         */
        internal suspend fun initServices() {
            val services = initServices as SyncService
            customCoroutine.state.launch { LoadConfigCoroutine(services)() }
            // The config value must be a ConfigResolver. The key-value sync is launched only when
            // isCacheEnabled is true; otherwise only the config load and initDevice run.
            if ((services.notificationConfig.value as ConfigResolver).config.isCacheEnabled) {
                customCoroutine.state.launch { SyncKeyValuesCoroutine(services)() }
            }

            // initServices suspends only for this step, so callers such as refreshAccessToken
            // resume after initDevice finishes. The two launched coroutines may still be running
            // at that point.
            withContext(Dispatchers.IO) {
                InitDeviceCoroutine(services)()
            }
        }

        @Throws(ErrorCodesException::class)
        suspend fun refreshAccessToken(
            accessToken: String,
        ) {
            val operationId = UUID.randomUUID()
            Timber.i("refreshAccessToken() - $operationId")
            // isInitialized refers to the companion's instance. The suspending init assigns that
            // instance before calling this method, so the check passes on that path.
            if (!isInitialized) {
                throw ErrorCodes.LIB_NOT_INITIALIZED.exception
            }
            // The lock is shared with the background init, so a refresh waits until any running
            // initServices finishes. If an exception is thrown inside the block, the lock is
            // released.
            userInitMutex.withLock {
                Timber.i("refreshAccessToken() - lock - $operationId")
                accessTokenHolder.accessToken = accessToken
                val profileRepository = userService as UserProfileRepository
                val syncedSuccessful: Boolean =
                    profileRepository.scope.withRetry {
                        profileRepository.syncUserProfileCoroutine()
                    }
                // If the sync fails, the user is reset only when the journey state is IDLE. For
                // example, an ongoing journey raises LIB_USER_ON_JOURNEY, and neither reset nor
                // initServices runs.
                if (!syncedSuccessful) {
                    if (zalbevikLibSharedPreferences.journeyStateObservable.value != JourneyState.IDLE) {
                        throw ErrorCodes.LIB_USER_ON_JOURNEY.exception
                    }

                    // This resolves to the member reset with a null device token, not to the
                    // companion's reset, so the instance stays registered.
                    reset()
                }

                // This runs whether or not the sync succeeded, so after a reset the services are
                // initialized again with the new token.
                this.initServices()
                Timber.i("refreshAccessToken() - unlock - $operationId")
            }
        }

        suspend fun reset(deviceToken: String? = null) {
            val applicationResetService = resetService as ApplicationResetService
            applicationResetService.coroutineHandler.withRetry {
                applicationResetService.performReset(deviceToken)
            }
        }

        /**
         * Unlike reset, this defaults to an empty string rather than null, and that string is both
         * passed to performReset and emitted. The call returns at once, and its work runs in the
         * launched coroutine.
         */
        fun triggerAppReset(deviceToken: String = "") {
            customCoroutine.state.launch {
                this@ZalbevikLibImpl.reset(deviceToken)
                // The reset device starts over as a new install: its session is asked for with its own
                // (new) device token again, not the signed-up token it had (initDeviceAndSyncState2
                // makes a device only without one).
                accessTokenHolder.accessToken = null
                // The channel is rendezvous, so this suspends until a collector takes the value.
                // receiveAsFlow hands each value to only one collector.
                appResetChannel.send(deviceToken)
            }
        }

        // EventBus equivalent for app reset
        private val appResetChannel = Channel<String>()
        val appResetFlow: Flow<String> = appResetChannel.receiveAsFlow()
    }

    companion object {
        private var internalInstance: ZalbevikLibImpl? = null

        /**
         * Locks coroutines that should not run simultaneously
         */
        private val userInitMutex = Mutex()

        /* Init as suspend function */
        @Throws(ErrorCodesException::class)
        suspend fun init(
            context: Context,
            apiKey: String,
            appInfo: AppInfo,
            accessToken: String,
        ) {
            // If an instance exists, the lambda throws the ErrorCodes exception itself, so callers
            // get ErrorCodesException rather than IllegalStateException.
            check(internalInstance == null) { throw ErrorCodes.LIB_ALREADY_INITIALIZED.exception }

            internalInstance =
                ZalbevikLibImpl(
                    context = context,
                    apiKey = apiKey,
                    appInfo = appInfo,
                )

            // The instance is assigned before this call, so it remains registered even if the
            // refresh throws.
            internalInstance!!.refreshAccessToken(accessToken)
        }

        /* Init without access token, services are initialized in the background */
        fun init(
            context: Context,
            apiKey: String,
            appInfo: AppInfo,
        ) {
            // Here a second call throws IllegalStateException with this message, not the
            // ErrorCodes exception used by the suspending overload.
            check(internalInstance == null) { "ZalbevikLib already initialized" }
            val impl = ZalbevikLibImpl(context, apiKey, appInfo)
            internalInstance = impl
            // This function returns before the services are initialized. Failures are only logged,
            // and isInitialized is already true at that point.
            impl.customCoroutine.state.launch {
                try {
                    userInitMutex.withLock {
                        impl.initServices()
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Can not init Services")
                }
            }
        }

        val instance: ZalbevikLibImpl
            @JvmName("instance") get() = internalInstance ?: throw ErrorCodes.LIB_NOT_INITIALIZED.exception

        /** The same as [instance], under the name most callers use. */
        fun getInstance(): ZalbevikLibImpl = instance

        /**
         * Only the reference is cleared. The Koin graph in KoinContext and any launched coroutines
         * remain.
         */
        internal fun reset() {
            internalInstance = null
        }

        val isInitialized: Boolean
            get() = internalInstance != null
    }
}
