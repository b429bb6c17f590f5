package com.cyletec.internal;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.res.Resources;

import com.cyletec.common.api.ReflectiveInvoker;
import com.cyletec.data.api.okhttp.interceptor.GzipRequestInterceptor;
import com.cyletec.data.config.impl.SdkConfigStore;
import com.cyletec.data.json.SubtypeRegistry;
import com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl;
import com.cyletec.data.repo.fact.impl.FactRepository;
import com.cyletec.data.repo.metrics.impl.MetricsRepository;
import com.cyletec.data.repo.routing.impl.RoutingRepositoryImpl;
import com.cyletec.data.repo.sensing.impl.SensingRepository;
import com.cyletec.data.util.TimeUtils;
import com.cyletec.model.domain.feed.NudgeItem;
import com.cyletec.model.domain.journey.Scheduling;
import com.cyletec.model.domain.journey.SchedulingType;
import com.cyletec.model.domain.journey.VibeLocalTimeScheduling;
import com.cyletec.model.domain.journey.VibeTimeWindowScheduling;
import com.cyletec.model.domain.journey.VibeTimestampScheduling;
import com.cyletec.model.domain.mobility.MobilityServicePoint;
import com.cyletec.model.domain.mobility.MobilityStation;
import com.cyletec.model.domain.mobility.SharedVehicleLocation;
import com.cyletec.model.domain.parking.CarPark;
import com.cyletec.model.domain.place.BusinessLocation;
import com.cyletec.model.domain.place.Place;
import com.cyletec.model.domain.place.PlaceType;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.routing.Stop;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * The `ServiceContainer` provides access to repositories of domain objects.
 */
public final class ServiceContainer {
    /**
     * Lazily created members below are built at most once, inside synchronized (this) blocks. The
     * monitor is reentrant, so a getter that holds it may call another getter that locks it again.
     * Each client builder gets the timeout as both its connect and its read timeout.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS = 10;
    /**
     * Only the sensing client uses this. It overrides the 10 seconds its builder already got from
     * newInterceptedClientBuilder.
     */
    private static final int LONG_TIMEOUT_SECONDS = 20;

    /**
     * Starts with the default settings, so getFeatureSettings returns a usable value before
     * anything is published. publish only swaps the target.
     */
    private final ReflectiveInvoker<FeatureSettings> eventBus =
            new ReflectiveInvoker<>(new FeatureSettings.DefaultFeatureSettings());

    private final AppSettings appSettings;
    private final IntentResolver appInfoProvider;
    private final ActivityMonitor idGenerator;
    private final BitmapLoader cacheStore;
    private final Resources resources;
    private final ObjectMapper objectMapper;
    private final SessionStore apiProvider;
    private final CredentialStore authRepository;
    private final SdkConfigStore configProvider;
    private final ConfigStore deviceConfig;
    private final ConfigApi authService;
    private final PersistenceManager dataSources;
    private final DatabaseProvider coreServices;
    private final ServiceContainer2 userSession;
    private final SensingApi sensingApi;
    private final MetricsEventListener.MetricsEventListenerFactory eventListenerFactory;

    private ObservableStateSource tripRepository;
    private TransitRepository campaignRepository;
    private VibeJourneyBookmarkRepository bookmarkRepository;
    private LocationLabelSource accountRepository;
    /**
     * Shared clients, each created on first use and reused by every service built on it.
     * batchClient backs createAuthService, pooledClient backs createService and plainClient backs
     * createPlainService.
     */
    private OkHttpClient batchClient;
    private OkHttpClient pooledClient;
    private OkHttpClient plainClient;
    private LocationSource sensingFeedRepository;
    private DataStore nudgeRepository;
    private AuthInterceptor2 authInterceptor;
    private AuthInterceptor tokenInterceptor;
    private ApiRequestInterceptor authenticator;
    private DeviceConfigSyncInterceptor deviceInterceptor;
    private SyncSource sensingRepository;
    private JourneyStateService contextRepository;
    private MediaSource dashboardRepository;
    private TransportApi3 appRoutingRepository;
    private WaypointFactory waypointRepository;
    private SyncGateway routeRepository;
    private TimelineClient timelineRepository;
    private DelayPolicy resourceProvider;
    private StateSync eventMetricsRepository;
    private JourneyPredictionRepo lifeGraphRepository;
    private VibeJourneyApi userRepository;
    private VibeJourneyRepository deviceRepository;
    private UserSessionSource storageRepository;
    private ItemCounter metricsRepository;
    private ItemCounter appMetricsRepository;
    private SyncController mobilityRepository;
    private UserPlaceRepository userPlaceRepository;
    private ProfileRepository profileRepository;
    private ToggleFlagImpl sessionStore;
    private TransportApi3 routingRepository;
    private PlaceRoutingService locationRepository;
    private DurationProvider userActivityRepository;
    private UserPlaceStateHandler userPlaceStateHandler;
    private TermsRepository interestRepository;
    private GeofenceRepository scheduleRepository;
    private DisruptionNotificationStore userProfileRepository;
    private SidekickRepository factsRepository;
    private RedeemRepository redeemRepository;

    @Deprecated(forRemoval = true)
    private SemicolonListStore legacyStore;

    /**
     * Instantiates various necessities (like {@link ObjectMapper}, authorization related
     * components) to run the SDK.
     *
     * @param context        The application context
     * @param baseUrl        base url of the config repository
     * @param configApiKey   The authentication key for config repository
     * @param userSession    Wrapper for session initialization
     */
    public ServiceContainer(final ContextProvider context,
                            final String baseUrl,
                            final String configApiKey,
                            final VibeStatusProvider userSession) {
        TimeUtils.registerTimeFormatObserver(context.getContext());
        this.appInfoProvider = new AppBroadcastSender(context.getContext(), context.getContext().getPackageManager());
        this.resources = context.getContext().getResources();
        // Must be set before any createRetrofit call, because createRetrofit throws a
        // NullPointerException while objectMapper is still null.
        this.objectMapper = createObjectMapper();
        this.idGenerator = new ActivityMonitor();
        this.cacheStore = new BitmapLoader();
        this.dataSources = new PersistenceManager(context, objectMapper, idGenerator, cacheStore);
        this.configProvider = new SdkConfigStore(dataSources.getSettings(), new SystemInstantSupplier(0));
        this.coreServices = new DatabaseProvider(context, objectMapper, idGenerator, configProvider);
        this.userSession = new ServiceContainer2(context, userSession, coreServices.getSensing());
        this.eventListenerFactory = new MetricsEventListener.MetricsEventListenerFactory(idGenerator);

        // The config client gets none of the shared interceptors. ApiRequestInterceptor is built
        // from apiProvider, and apiProvider is itself built from this client's ConfigApi.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(DEFAULT_TIMEOUT_SECONDS, unit);
        builder.readTimeout(DEFAULT_TIMEOUT_SECONDS, unit);
        final ClientConfigApi configApi = createRetrofit(baseUrl, new OkHttpClient(builder)).create(ClientConfigApi.class);
        // appSettings and apiProvider must both be assigned before the next createPlainService
        // call. Building the plain client creates and caches the ApiRequestInterceptor from these
        // two fields.
        appSettings = new HostAppInfo(context.getContext());
        apiProvider = new ConfigRepositoryImpl(configApi, configApiKey, dataSources.getConfig());

        // AuthApi goes through the plain client, which has no token interceptor. The AuthManager
        // below is built from this AuthApi, and the token interceptor is built from that
        // AuthManager.
        final AuthApi authApi = createPlainService(AuthApi.class, "http://auth_url_base");
        this.authRepository = new AuthManager(authApi, dataSources.getCredentials());
        // Needs authRepository assigned first. This first call creates and caches the
        // AuthInterceptor from it.
        OkHttpClient.Builder builder2 = newInterceptedClientBuilder();
        DeviceApi deviceApi = createRetrofit("http://device_url_base", new OkHttpClient(builder2)).create(DeviceApi.class);
        // The casts rely on the concrete types assigned to apiProvider and authRepository above.
        deviceConfig = new com.cyletec.data.config.impl.ConfigRepositoryImpl(context.getContext(),
                deviceApi,
                dataSources.getDevice(),
                (ConfigRepositoryImpl) apiProvider,
                (AuthManager) authRepository);
        this.authService = new AuthApiRepository(authApi);
        // A fresh builder, so the longer timeouts and the gzip interceptor below do not reach the
        // device client.
        builder2 = newInterceptedClientBuilder();
        // Overrides the 10-second values set by newInterceptedClientBuilder, giving sensing calls
        // 20 seconds.
        builder2.connectTimeout(LONG_TIMEOUT_SECONDS, unit);
        builder2.readTimeout(LONG_TIMEOUT_SECONDS, unit);
        builder2.addInterceptor(new GzipRequestInterceptor());
        // deviceConfig must be assigned before this. The first call creates and caches the
        // DeviceConfigSyncInterceptor from it, and the authenticated client later reuses the same
        // instance.
        builder2.addInterceptor(getDeviceInterceptor());
        this.sensingApi = createRetrofit("http://sensing_url_base", new OkHttpClient(builder2)).create(SensingApi.class);
    }

    /**
     * Creates a Retrofit instance for the given base URL using the given HTTP client and the
     * configured Object Mapper.
     *
     * @param baseUrl      the base URL
     * @param client       the http client
     * @return Retrofit instance
     */
    private Retrofit createRetrofit(final String baseUrl,
                                   final OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        // Fails at once with a message naming the argument, rather than later inside the builder.
        Objects.requireNonNull(client, "client == null");
        builder.client(client);
        Scheduler scheduler = Schedulers.io();
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(scheduler));
        // Added ahead of the mapper-based factory, so it is asked first.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        ObjectMapper mapper = this.objectMapper;
        // Only null if this runs before the constructor assigns objectMapper. Every service built
        // here shares this one mapper.
        if (mapper == null) {
            throw new NullPointerException("mapper == null");
        }
        builder.addConverterFactory(JacksonConverterFactory.create(mapper));
        return builder.build();
    }

    /**
     * Creates a Retrofit service instance with the given service interface and base URL using
     * the authenticated HTTP client with device and feature interceptors.
     *
     * @param serviceClass the service interface
     * @param baseUrl      the base URL
     * @param <T>          service type
     * @return Retrofit service instance
     */
    public <T> T createAuthService(final Class<T> serviceClass, final String baseUrl) {
        // Each call builds a new Retrofit instance, but all of them share the one cached
        // authenticated client.
        return createRetrofit(baseUrl, getAuthClient()).create(serviceClass);
    }

    /**
     * Creates a Retrofit service instance with a custom base URL using a client that only
     * adds the API request interceptor.
     *
     * @param  serviceClass the class type of the service to be created
     * @param  baseUrl the base URL to be used for the service
     * @return Retrofit service instance
     */
    public <T> T createPlainService(final Class<T> serviceClass,
                                    final String baseUrl) {
        return createRetrofit(baseUrl, getPlainClient()).create(serviceClass);
    }

    /**
     * Builder for the default client. AuthInterceptor2 is registered before ApiRequestInterceptor,
     * which is the reverse of newInterceptedClientBuilder. Each call returns a new builder, but
     * the interceptor instances come from the cached getters and are shared.
     */
    private OkHttpClient.Builder newClientBuilder() {
        final AuthInterceptor2 tokenInterceptor = getAuthInterceptor();
        final ApiRequestInterceptor apiProvider = getAuthenticator();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(DEFAULT_TIMEOUT_SECONDS, unit);
        builder.readTimeout(DEFAULT_TIMEOUT_SECONDS, unit);
        builder.addInterceptor(tokenInterceptor);
        builder.addInterceptor(apiProvider);
        builder.eventListenerFactory(eventListenerFactory);
        return builder;
    }

    /**
     * Builder for authenticated clients: ApiRequestInterceptor is registered before the token
     * AuthInterceptor. Interceptors that callers add afterwards are registered after these two.
     * Each call returns a new builder, so additions made by one caller never reach another client.
     */
    private OkHttpClient.Builder newInterceptedClientBuilder() {
        final AuthInterceptor tokenInterceptor = getTokenInterceptor();
        final ApiRequestInterceptor apiProvider = getAuthenticator();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(DEFAULT_TIMEOUT_SECONDS, unit);
        builder.readTimeout(DEFAULT_TIMEOUT_SECONDS, unit);
        builder.addInterceptor(apiProvider);
        builder.addInterceptor(tokenInterceptor);
        builder.eventListenerFactory(eventListenerFactory);
        return builder;
    }

    /**
     * Creates a Retrofit service instance with the given service interface and base URL using
     * the default HTTP client and the default Object Mapper.
     *
     * @param serviceClass the service interface
     * @param baseUrl      the base URL
     * @return Retrofit service instance
     */
    public <T> T createService(final Class<T> serviceClass,
                               final String baseUrl) {
        // Runs on pooledClient, which uses AuthInterceptor2 instead of the token AuthInterceptor.
        return createRetrofit(baseUrl, getDefaultClient()).create(serviceClass);
    }

    /**
     * Combines three steps, appended in this order: config monitoring state, the database
     * observable, then clearing all data sources.
     */
    public Completable initialize() {
        return configProvider.clear()
                .andThen(coreServices.getDatabaseObservable().onErrorComplete())
                .andThen(dataSources.clearAll().onErrorComplete());
    }

    /**
     * Sets the feature settings to be used by all components.
     *
     * @param settings the settings to use
     */
    public void publish(final FeatureSettings settings) {
        // Components that already called getFeatureSettings keep the object they received. These
        // include the lock in the authenticated client and both routing repositories.
        eventBus.setTarget(settings);
    }

    /**
     * Registers only the API request interceptor. The constructor uses this client for AuthApi
     * before the token interceptor can exist.
     */
    private OkHttpClient getPlainClient() {
        synchronized (this) {
            if (this.plainClient == null) {
                final ApiRequestInterceptor authenticator = getAuthenticator();

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                builder.connectTimeout(DEFAULT_TIMEOUT_SECONDS, unit);
                builder.readTimeout(DEFAULT_TIMEOUT_SECONDS, unit);
                builder.addInterceptor(authenticator);
                builder.eventListenerFactory(eventListenerFactory);
                this.plainClient = new OkHttpClient(builder);
            }
            return this.plainClient;
        }
    }

    /**
     * Provides a configured Gson serializer.
     *
     * @return A configured Gson serializer.
     */
    @Deprecated(forRemoval = true)
    public static Gson createGson() {
        // Replaces the mapper held by JsonEnumConverter with a new one on every call, including
        // every getGson call.
        JsonEnumConverter.setMapper(createObjectMapper());
        // UserPlace is registered only under Place, not under Poi. Scheduling, further down, has
        // no withDefault entry.
        SubtypeRegistry poiAdapter = SubtypeRegistry.forBase(Poi.class)
                        .withSubtype(Stop.class, JsonEnumConverter.toJsonString(PlaceType.STOP))
                        .withSubtype(MobilityServicePoint.class, JsonEnumConverter.toJsonString(PlaceType.MOBILITY_SERVICE_POINT))
                        .withSubtype(MobilityStation.class, JsonEnumConverter.toJsonString(PlaceType.MOBILITY_STATION))
                        .withSubtype(SharedVehicleLocation.class, JsonEnumConverter.toJsonString(PlaceType.SHARED_VEHICLE_LOCATION))
                        .withSubtype(CarPark.class, JsonEnumConverter.toJsonString(PlaceType.CAR_PARK))
                        .withSubtype(BusinessLocation.class, JsonEnumConverter.toJsonString(PlaceType.BUSINESS_LOCATION))
                        .withDefault(Poi.class, JsonEnumConverter.toJsonString(PlaceType.POI));
        SubtypeRegistry placeAdapter = SubtypeRegistry.forBase(Place.class)
                        .withSubtype(Poi.class, JsonEnumConverter.toJsonString(PlaceType.POI))
                        .withSubtype(Stop.class, JsonEnumConverter.toJsonString(PlaceType.STOP))
                        .withSubtype(MobilityServicePoint.class, JsonEnumConverter.toJsonString(PlaceType.MOBILITY_SERVICE_POINT))
                        .withSubtype(MobilityStation.class, JsonEnumConverter.toJsonString(PlaceType.MOBILITY_STATION))
                        .withSubtype(SharedVehicleLocation.class, JsonEnumConverter.toJsonString(PlaceType.SHARED_VEHICLE_LOCATION))
                        .withSubtype(CarPark.class, JsonEnumConverter.toJsonString(PlaceType.CAR_PARK))
                        .withSubtype(BusinessLocation.class, JsonEnumConverter.toJsonString(PlaceType.BUSINESS_LOCATION))
                        .withSubtype(UserPlace.class, JsonEnumConverter.toJsonString(PlaceType.USER_PLACE))
                        .withDefault(Place.class, JsonEnumConverter.toJsonString(PlaceType.PLACE));
        SubtypeRegistry schedulingAdapter = SubtypeRegistry.forBase(Scheduling.class)
                .withSubtype(VibeLocalTimeScheduling.class, JsonEnumConverter.toJsonString(SchedulingType.LOCAL_TIME))
                .withSubtype(VibeTimestampScheduling.class, JsonEnumConverter.toJsonString(SchedulingType.TIMESTAMP))
                .withSubtype(VibeTimeWindowScheduling.class, JsonEnumConverter.toJsonString(SchedulingType.TIME_WINDOW));
        return new GsonBuilder()
                .registerTypeAdapterFactory(poiAdapter)
                .registerTypeAdapterFactory(placeAdapter)
                .registerTypeAdapterFactory(schedulingAdapter)
                .registerTypeAdapter(LocalDate.class, new LocalDateAdapter())
                .registerTypeAdapter(NudgeItem.class, new NudgeItemSerializer())
                .create();
    }

    public static ObjectMapper createObjectMapper() {
        // With visibility NONE for every accessor, Jackson detects no fields, getters, setters or
        // creators on its own. Only members annotated explicitly, for example with @JsonProperty,
        // are read or written. findAndAddModules registers every Jackson module found on the
        // classpath. For an unknown enum name, Jackson uses the @JsonEnumDefaultValue constant if
        // the enum declares one, and null otherwise. Dates are written as text instead of numeric
        // timestamps.
        ObjectMapper mapper = JsonMapper.builder()
                .findAndAddModules()
                .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
                .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)
                .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
                .configure(SerializationFeature.FAIL_ON_UNWRAPPED_TYPE_IDENTIFIERS, false)
                .visibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
                .build();
        // Static state: whichever call to createObjectMapper or createGson ran last decides the
        // mapper JsonEnumConverter uses.
        JsonEnumConverter.setMapper(mapper);
        return mapper;
    }

    private OkHttpClient getDefaultClient() {
        synchronized (this) {
            if (this.pooledClient == null) {
                OkHttpClient.Builder builder = newClientBuilder();
                this.pooledClient = new OkHttpClient(builder);
            }
            return this.pooledClient;
        }
    }

    /**
     * Not synchronized itself. Every caller in this class runs either in the constructor or while
     * holding this instance's monitor, which keeps it to one instance.
     */
    private AuthInterceptor2 getAuthInterceptor() {
        if (this.authInterceptor == null) {
            this.authInterceptor = new AuthInterceptor2(appSettings, configProvider, apiProvider);
        }
        return this.authInterceptor;
    }

    /**
     * Same locking rule as getAuthInterceptor. authRepository must already be assigned when this
     * is first called.
     */
    private AuthInterceptor getTokenInterceptor() {
        if (tokenInterceptor == null) {
            tokenInterceptor = new AuthInterceptor(authRepository);
        }
        return tokenInterceptor;
    }

    /**
     * Device and lock interceptors are registered after the two from newInterceptedClientBuilder.
     * The lock receives whatever getFeatureSettings returns on first use.
     */
    private OkHttpClient getAuthClient() {
        synchronized (this) {
            if (this.batchClient == null) {
                final DeviceConfigSyncInterceptor deviceConfigProvider = getDeviceInterceptor();
                final ActivityMonitorLock lockHelper = new ActivityMonitorLock(getFeatureSettings());

                OkHttpClient.Builder builder = newInterceptedClientBuilder();
                builder.addInterceptor(deviceConfigProvider);
                builder.addInterceptor(lockHelper);
                this.batchClient = new OkHttpClient(builder);
            }
            return this.batchClient;
        }
    }

    /**
     * Same locking rule as getAuthInterceptor. The instance is shared by the plain, default,
     * authenticated, device and sensing clients.
     */
    private ApiRequestInterceptor getAuthenticator() {
        if (this.authenticator == null) {
            this.authenticator = new ApiRequestInterceptor(apiProvider, appSettings);
        }
        return this.authenticator;
    }

    /**
     * Same locking rule as getAuthInterceptor. The constructor creates it for the sensing client,
     * and getAuthClient reuses it.
     */
    private DeviceConfigSyncInterceptor getDeviceInterceptor() {
        if (this.deviceInterceptor == null) {
            this.deviceInterceptor = new DeviceConfigSyncInterceptor(deviceConfig);
        }
        return this.deviceInterceptor;
    }

    /**
     * Obtains a data store for all local components.
     *
     * @return the data store
     */
    public PersistenceManager getDataSources() {
        return this.dataSources;
    }

    /**
     * Obtains a JSON serializer/deserializer to use.
     *
     * @return the serializer to use
     */
    @Deprecated(forRemoval = true)
    public Gson getGson() {
        return createGson();
    }

    /**
     * Obtains a {@link JourneyPredictionRepo} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public JourneyPredictionRepo getLifeGraphRepository() {
        synchronized (this) {
            if (lifeGraphRepository == null) {
                final var lifegraphApi = createAuthService(JourneyPredictionsApi.class, "http://lifegraph_url_base");
                lifeGraphRepository = new JourneyPredictionService(lifegraphApi, getSensingSources().getClock());
            }
            return lifeGraphRepository;
        }
    }

    /**
     * Obtains a {@link VibeJourneyApi} to use.
     *
     * @return the repository
     */
    public VibeJourneyApi getUserRepository() {
        synchronized (this) {
            if (userRepository == null) {
                AppComponent2 component = this.getCoreComponent();
                userRepository = new JourneyRepositoryImpl2(component.getJourneyRepository(), component.getTransactions(), component.getTableChangeObserver());
            }
            return userRepository;
        }
    }

    /**
     * Obtains a {@link VibeJourneyRepository} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public VibeJourneyRepository getDeviceRepository() {
        synchronized (this) {
            if (this.deviceRepository == null) {
                this.deviceRepository = new JourneyGraphRepositoryImpl(dataSources.getJourneyStateGraph());
            }
            return this.deviceRepository;
        }
    }

    /**
     * Obtains a {@link UserSessionSource} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public UserSessionSource getStorageRepository() {
        synchronized (this) {
            if (this.storageRepository == null) {
                this.storageRepository = new ContextStateRepository(dataSources.getMetrics());
            }
            return this.storageRepository;
        }
    }

    /**
     * Obtains the {@link ActivityMonitor} that issues are reported to. Intended for use within the SDK.
     *
     * @return the ID generator
     */
    public ActivityMonitor getIdGenerator() {
        return idGenerator;
    }

    /**
     * Obtains a {@link ItemCounter} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public ItemCounter getMetricsRepository() {
        synchronized (this) {
            if (this.metricsRepository == null) {
                // Uses a dedicated builder, so gzip applies only to metrics requests and not to
                // the shared authenticated client.
                OkHttpClient.Builder builder = newInterceptedClientBuilder();
                builder.addInterceptor(new GzipRequestInterceptor());
                SdkEventsApi metricsApi = createRetrofit("http://metrics_url_base",
                        new OkHttpClient(builder)).create(SdkEventsApi.class);
                AppComponent2 component = coreServices.getRepo();
                metricsRepository = new MetricsRepository(component.getMetricRepo(), metricsApi,
                        deviceConfig, component.getTableChangeObserver());
            }
            return metricsRepository;
        }
    }

    /**
     * Obtains a {@link ItemCounter} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public ItemCounter getAppMetricsRepository() {
        synchronized (this) {
            if (this.appMetricsRepository == null) {
                // Unlike getMetricsRepository, this uses the default builder with AuthInterceptor2
                // and a separate base URL. Both repositories still share deviceConfig and the core
                // counters.
                OkHttpClient.Builder builder = newClientBuilder();
                builder.addInterceptor(new GzipRequestInterceptor());
                SdkEventsApi appMetricsApi = createRetrofit("http://metrics_app_url_base",
                        new OkHttpClient(builder)).create(SdkEventsApi.class);
                AppComponent2 component = coreServices.getRepo();
                appMetricsRepository = new MetricsRepository(component.getMetricRepo(), appMetricsApi,
                        deviceConfig, component.getTableChangeObserver());
            }
            return appMetricsRepository;
        }
    }

    /**
     * Obtains a {@link StateSync} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public StateSync getEventMetricsRepository() {
        synchronized (this) {
            if (eventMetricsRepository == null) {
                // getStorageRepository takes the same monitor again. This is allowed because the
                // lock is reentrant.
                eventMetricsRepository = new StateSync(idGenerator,
                        getCoreComponent().getMetricRepo(), getStorageRepository());
            }
            return eventMetricsRepository;
        }
    }

    /**
     * Returns the configured Object Mapper to use in other places.
     *
     * @return the Object Mapper
     */
    public ObjectMapper getObjectMapper() {
        return this.objectMapper;
    }

    /**
     * Obtains a {@link SyncController} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public SyncController getMobilityRepository() {
        synchronized (this) {
            if (mobilityRepository == null) {
                AppComponent appComponent = getMobilityComponent();
                mobilityRepository = new SampleSyncService(appComponent.getStorageRepository(),
                        appComponent.getSyncRepository());
            }
            return mobilityRepository;
        }
    }

    /**
     * Obtains a {@link UserPlaceRepository} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public UserPlaceRepository getUserPlaceRepository() {
        synchronized (this) {
            if (userPlaceRepository == null) {
                userPlaceRepository = new UserPlaceRepository2(createAuthService(PlaceApi.class, "http://user_place_url_base"),
                        getCoreComponent().getUserPlaceDao(), objectMapper, getSensingSources().getClock());
            }
            return userPlaceRepository;
        }
    }

    /**
     * Obtains a {@link ProfileRepository} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public ProfileRepository getProfileRepository() {
        synchronized (this) {
            if (profileRepository == null) {
                BookmarkRepository bookmarkRepository = coreServices.getRepo().getUserProfileRepository();
                // Builds its own VibeApi, separate from the one getAccountRepository builds on the
                // same base URL.
                final VibeApi vibeApi = createAuthService(VibeApi.class, "http://profile_url_base");
                profileRepository = new ProfileRepositoryImpl(vibeApi, bookmarkRepository,
                        dataSources.getProfileAvatar(), this.cacheStore);
            }
            return profileRepository;
        }
    }

    /**
     * Obtains a {@link ToggleFlag} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public ToggleFlag getSessionStore() {
        synchronized (this) {
            if (sessionStore == null) {
                sessionStore = new ToggleFlagImpl();
            }
            return sessionStore;
        }
    }

    /**
     * Provides a component with all core beans.
     *
     * @return the component
     */
    public AppComponent2 getCoreComponent() {
        return coreServices.getRepo();
    }

    /**
     * Obtains a {@link TransportApi3} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public TransportApi3 getRoutingRepository() {
        synchronized (this) {
            if (routingRepository == null) {
                // Uses the authenticated client. getAppRoutingRepository builds the same
                // repository type on the default client.
                routingRepository = new RoutingRepositoryImpl(
                        createAuthService(TransportApi.class, "http://routing_url_base"),
                        eventBus.getResult(),
                        objectMapper,
                        idGenerator);
            }
            return routingRepository;
        }
    }

    /**
     * Obtains a {@link TransportApi3} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public TransportApi3 getAppRoutingRepository() {
        synchronized (this) {
            if (appRoutingRepository == null) {
                appRoutingRepository = new RoutingRepositoryImpl(
                        createService(TransportApi.class, "http://routing_app_url_base"),
                        eventBus.getResult(),
                        objectMapper,
                        idGenerator);
            }
            return appRoutingRepository;
        }
    }

    /**
     * Obtains a {@link PlaceRoutingService} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public PlaceRoutingService getLocationRepository() {
        synchronized (this) {
            if (locationRepository == null) {
                locationRepository = new RoutingRepository2(
                        getCoreComponent().getRoutingSearchHistoryDao(), new SearchConfig(resources));
            }
            return locationRepository;
        }
    }

    /**
     * Provides all further beans used for related repositories.
     *
     * @return a component instance
     */
    public AppComponent getMobilityComponent() {
        return coreServices.getSensing();
    }

    /**
     * Obtains a {@link DurationProvider} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public DurationProvider getUserActivityRepository() {
        synchronized (this) {
            if (userActivityRepository == null) {
                userActivityRepository = new TickerSource(getMobilityComponent().getUserRepository());
            }
            return userActivityRepository;
        }
    }

    /**
     * Obtains a {@link LocationSource} to use.
     *
     * @return the repository
     */
    public com.cyletec.internal.LocationSource getSensingFeedRepository() {
        synchronized (this) {
            if (sensingFeedRepository == null) {
                AppComponent2 component = this.getCoreComponent();
                // sensingApi runs on the 20-second gzip client that the constructor built.
                sensingFeedRepository = new GeoRegionChecker(sensingApi,
                                             component.getSensingRegionDao(), component.getTransactions());
            }
            return sensingFeedRepository;
        }
    }

    /**
     * Obtains a {@link DataStore} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public DataStore getNudgeRepository() {
        synchronized (this) {
            if (nudgeRepository == null) {
                // May first create the sensing feed and schedule repositories, whose getters take
                // the same monitor again.
                nudgeRepository = new ConfigRepository(sensingApi, dataSources.getSensingConfig(),
                        getSensingFeedRepository(), getScheduleRepository());
            }
            return nudgeRepository;
        }
    }

    /**
     * Returns the SDK configuration.
     *
     * @return the configuration
     */
    public MonitoringConfig2 getConfig() {
        return configProvider;
    }

    /**
     * Returns the sensing sources (location, motion, device and beacon readers and the clock).
     *
     * @return the sensing-source container
     */
    public ServiceContainer2 getSensingSources() {
        return this.userSession;
    }

    /**
     * Obtains a {@link UserPlaceStateHandler}. Intended for use within the SDK.
     *
     * @return A repository instance
     */
    public UserPlaceStateHandler getUserPlaceStateHandler() {
        synchronized (this) {
            if (userPlaceStateHandler == null) {
                userPlaceStateHandler = new PlaceEntryMapper(createAuthService(FactsApi.class,
                        "http://fact_url_base"));
            }
            return userPlaceStateHandler;
        }
    }

    /**
     * Obtains a {@link TermsRepository}. Intended for use within the SDK.
     *
     * @return A repository instance
     */
    public TermsRepository getInterestRepository() {
        synchronized (this) {
            if (interestRepository == null) {
                interestRepository = new TermsRepository2(apiProvider, deviceConfig);
            }
            return interestRepository;
        }
    }

    /**
     * Obtains a {@link TimelineClient} to use.
     *
     * @return the TimelineRepository instance
     */
    public TimelineClient getTimelineRepository() {
        synchronized (this) {
            if (timelineRepository == null) {
                final TimelineApi timelineApi = createAuthService(TimelineApi.class, "http://timeline_url_base");
                timelineRepository = new TimelineRepository(timelineApi, objectMapper);
            }
            return timelineRepository;
        }
    }

    /**
     * Obtains a {@code GeofenceRepository} to use.
     *
     * @return the PlaceRepository instance
     */
    public GeofenceRepository getScheduleRepository() {
        synchronized (this) {
            if (scheduleRepository == null) {
                AppComponent2 component = this.getCoreComponent();
                scheduleRepository = new PlaceRepositoryImpl(sensingApi, component.getTransitNodeDao(),
                            component.getTransitRegionDao(), component.getTransactions());
            }
            return scheduleRepository;
        }
    }

    /**
     * Obtains a {@link SyncSource} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public SyncSource getSensingRepository() {
        synchronized (this) {
            if (sensingRepository == null) {
                // getNudgeRepository may in turn create the sensing feed and schedule
                // repositories.
                sensingRepository = new SensingRepository(sensingApi,
                                                          dataSources.getSensingSettings(),
                                                          getNudgeRepository(),
                                                          getMobilityComponent(),
                                                          userSession.getClock());
            }
            return sensingRepository;
        }
    }

    /**
     * Obtain the {@link MediaSource} to use. Intended for use within the SDK.
     *
     * @return The repository instance
     */
    public MediaSource getDashboardRepository() {
        synchronized (this) {
            if (dashboardRepository == null) {
                final PublicUrlApi publicApi = createAuthService(PublicUrlApi.class,
                                                                 "http://dashboard_url_base");
                dashboardRepository = new DeepLinkResolver(publicApi);
            }
            return dashboardRepository;
        }
    }

    /**
     * Obtain the {@link DelayPolicy} to use. Intended for use within the SDK.
     *
     * @return The repository instance
     */
    public DelayPolicy getResourceProvider() {
        synchronized (this) {
            if (resourceProvider == null) {
                resourceProvider = new ActiveJourneyTiming(resources);
            }
            return resourceProvider;
        }
    }

    /**
     * Obtain the {@link SyncGateway} to use. Intended for use within the SDK.
     *
     * @return The repository instance
     */
    public SyncGateway getRouteRepository() {
        synchronized (this) {
            if (routeRepository == null) {
                AppComponent component = getMobilityComponent();
                routeRepository = new SensingSessionRepo(component.getPlaceRepository(),
                                                             userSession.getClock(),
                                                             component.getSyncRepository());
            }
            return routeRepository;
        }
    }

    /**
     * Obtain the {@link WaypointFactory} to use. Intended for use within the SDK.
     *
     * @return The repository instance
     */
    public WaypointFactory getWaypointRepository() {
        synchronized (this) {
            if (waypointRepository == null) {
                final WaypointApi waypointApi =
                        createAuthService(WaypointApi.class, "http://waypoints_url_base");
                waypointRepository = new WaypointProvider(waypointApi, userSession.getClock());
            }
            return waypointRepository;
        }
    }

    /**
     * Obtains an {@link AuthService} to use.
     *
     * @return the repository
     */
    public ConfigApi getAuthService() {
        return authService;
    }

    /**
     * Obtains a {@link JourneyStateService} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public JourneyStateService getContextRepository() {
        synchronized (this) {
            if (contextRepository == null) {
                // Shares the fact base URL with getUserPlaceStateHandler and getFactsRepository,
                // but each builds its own service instance.
                contextRepository = new com.cyletec.data.repo.context.impl.ContextRepository(
                            createAuthService(ActiveJourneyService.class, "http://fact_url_base"),
                            coreServices.getSensing().getContextStore(), userSession.getClock());
            }
            return contextRepository;
        }
    }

    /**
     * Obtains a {@link VibeJourneyBookmarkRepository} to use.
     *
     * @return the repository
     */
    public VibeJourneyBookmarkRepository getBookmarkRepository() {
        synchronized (this) {
            if (bookmarkRepository == null) {
                AppComponent2 component = coreServices.getRepo();
                final JourneyBookmarkApi apiService = createAuthService(JourneyBookmarkApi.class, "http://bookmark_url_base");
                // getUserRepository creates the user repository here if it does not exist yet.
                bookmarkRepository = new JourneyBookmarkRepositoryImpl(apiService,  component.getJourneyBookmarkRepository(), getUserRepository(), component.getTransactions(), component.getTableChangeObserver());
            }
            return bookmarkRepository;
        }
    }

    /**
     * Obtain the {@link TransitRepository} to use. Intended for use within the SDK.
     *
     * @return The repository instance
     */
    public TransitRepository getCampaignRepository() {
        synchronized (this) {
            if (campaignRepository == null) {
                AppComponent2 component = getCoreComponent();
                FeedApi feedService = createAuthService(FeedApi.class, "http://agent_url_base");
                VoucherImageApi voucherService = createAuthService(VoucherImageApi.class, "http://voucher_url_base");
                campaignRepository = new CampaignRepositoryImpl(
                        feedService, voucherService, component.getFeedRoomDao(),
                        component.getTransactions(), component.getTableChangeObserver());
            }
            return campaignRepository;
        }
    }

    /**
     * Obtain the {@link LocationLabelSource} to use. Intended for use within the SDK.
     *
     * @return The repository instance
     */
    public LocationLabelSource getAccountRepository() {
        synchronized (this) {
            if (accountRepository == null) {
                AppComponent2 component = getCoreComponent();
                VibeApi vibeApi = createAuthService(VibeApi.class,
                        "http://profile_url_base");
                accountRepository = new CampaignRepository(vibeApi,
                        component.getCommunityCacheRepository(), component.getTransactions());
            }
            return accountRepository;
        }
    }

    /**
     * Obtains the {@link SessionStore} to use.
     *
     * @return the provider
     */
    public SessionStore getApiProvider() {
        return apiProvider;
    }

    /**
     * Obtains the {@link CredentialStore} to use.
     *
     * @return the repository
     */
    public CredentialStore getAuthRepository() {
        return authRepository;
    }

    /**
     * Obtains the current {@link FeatureSettings}.
     *
     * @return the feature settings
     */
    public FeatureSettings getFeatureSettings() {
        return eventBus.getResult();
    }

    /**
     * Obtains a {@link ObservableStateSource} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public ObservableStateSource getTripRepository() {
        synchronized (this) {
            if (tripRepository == null) {
                tripRepository = new ObservableStateSourceImpl(userSession.getClock(),
                        userSession.getLocationSensor(), userSession.getActivityTracker(),
                        userSession.getEventSource(), getCoreComponent().getDeviceStationaryRepo());
            }
            return tripRepository;
        }
    }

    /**
     * Returns an {@link ConfigStore} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public ConfigStore getDeviceConfig() {
        return deviceConfig;
    }

    /**
     * Obtains a {@link DisruptionNotificationStore} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public DisruptionNotificationStore getUserProfileRepository() {
        synchronized (this) {
            if (userProfileRepository == null) {
                final DisruptionsApi profileService = createAuthService(DisruptionsApi.class, "http://profile_url_base");
                userProfileRepository = new DisruptionNotifier(profileService);
            }
            return userProfileRepository;
        }
    }

    /**
     * Obtains a {@link IntentResolver} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public IntentResolver getAppInfoProvider() {
        return appInfoProvider;
    }

    /**
     * Obtains a {@link SidekickRepository} to use. Intended for use within the SDK.
     *
     * @return the repository
     */
    public SidekickRepository getFactsRepository() {
        synchronized (this) {
            if (factsRepository == null) {
                FactApi factApi = createAuthService(FactApi.class, "http://fact_url_base");
                AppComponent2 component = getCoreComponent();
                // May create the bookmark, user and user place repositories. The bookmark
                // repository may itself create the user repository.
                factsRepository = new FactRepository(factApi, component.getFactRepository(),
                        component.getTransactions(),
                        getBookmarkRepository(), getUserRepository(), getUserPlaceRepository());
            }
            return factsRepository;
        }
    }

    /**
     * Obtains the {@link RedeemRepository} over the stored feed.
     *
     * @return the repository
     */
    public RedeemRepository getRedeemRepository() {
        synchronized (this) {
            if (redeemRepository == null) {
                redeemRepository = new RedeemRepository(getCoreComponent().getFeedRoomDao());
            }
            return redeemRepository;
        }
    }

    /**
     * Obtains the legacy {@link SemicolonListStore}.
     *
     * @return A SemicolonListStore instance
     */
    @Deprecated(forRemoval = true)
    public SemicolonListStore getLegacyStore() {
        synchronized (this) {
            if (this.legacyStore == null) {
                this.legacyStore = new SemicolonListStore(dataSources.getFeed());
            }
            return this.legacyStore;
        }
    }
}
