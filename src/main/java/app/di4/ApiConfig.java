/*
 * Gathers what the app's HTTP clients need into one object that also reaches Koin through getKoin.
 * Construction resolves the configuration service, decodes six key strings from it with
 * KeyDecoderKt.decodeBase64Xor, and picks four base URLs, any of which the zalbevik.backend system
 * property can replace. The TLS holder, the Moshi instance, the configuration service and the ten
 * API clients sit behind lazies, so each is made on the first call of its getter and reused after
 * that. ApiKeyInterceptor reads the decoded key fields directly when it adds request headers.
 */
package app.di4;

import app.reflect.KeyDecoderKt;

import org.koin.core.Koin;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.di3.KoinComponent;
import app.di3.KoinContext;

import app.config3.ConfigService;
import app.config3.ServerConfig;

import app.keyvalue.sync.DeviceService;

import com.squareup.moshi.Moshi;

import de.db.dbs.traviolib.internal.remote.journey.HistoryApi;
import de.db.dbs.traviolib.internal.remote.journey.JourneyApi;

import kotlin.jvm.JvmClassMappingKt;

import kotlin.LazyThreadSafetyMode;

import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

/** Holds the API keys and endpoints and lazily creates the API clients. */
public final class ApiConfig implements ApiProducer, KoinComponent {
    /**
     * Resolved from Koin by class on first use, so an SslSocketFactoryHolder binding must exist
     * before httpClientSetup() or getSslSocketFactoryHolder() is called.
     */
    public final Lazy sslSocketFactoryHolder;
    public final Lazy jsonConverter;
    public final Lazy config;
    /**
     * Decoded once in the constructor; ApiKeyInterceptor sends these values as header values, so
     * they stay fixed for the life of this object.
     */
    public final String clientKey;
    public final String apiKey;
    public final String secretKey;
    public final String partnerKey;
    public final String mobileKey;
    public final String appKey;
    public final Lazy journeyApi;
    public final Lazy locationApi;
    public final Lazy tripApi;
    public final Lazy ticketApi;
    public final Lazy priceApi;
    public final Lazy historyApi;
    public final Lazy alertApi;
    public final Lazy notificationApi;
    public final Lazy fareApi;
    public final Lazy timetableApi;
    public final int timeoutSeconds;
    public final String baseUrl;
    public final String alternateBaseUrl;
    public final String gatewayBaseUrl;
    public final String apiBaseUrl;

    public ApiConfig() {
        // SYNCHRONIZED lets only one thread run an initializer, so concurrent first calls still
        // share one instance; the LazyKt.lazy calls further down that pass no mode use the same
        // mode by default.
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.sslSocketFactoryHolder = LazyKt.lazy(lazyMode, () -> getKoin().get(JvmClassMappingKt.getKotlinClass(SslSocketFactoryHolder.class), null, null));
        // The value behind index 0 is cast to Moshi in getJsonConverter, and the one behind index
        // 1 is cast to ConfigService in getConfig.
        this.jsonConverter = LazyKt.lazy(lazyMode, new ServiceLocator(this, 0));
        this.config = LazyKt.lazy(lazyMode, new ServiceLocator(this, 1));
        // Calling getConfig() here forces the config lazy inside the constructor, so this must
        // come after the config field is set, and a failing ConfigService lookup makes the whole
        // ApiConfig fail to construct.
        this.clientKey = KeyDecoderKt.decodeBase64Xor(getConfig().getClientKey());
        this.apiKey = KeyDecoderKt.decodeBase64Xor(getConfig().getApiKey());
        this.secretKey = KeyDecoderKt.decodeBase64Xor(getConfig().getSecretKey());
        this.partnerKey = KeyDecoderKt.decodeBase64Xor(getConfig().getPartnerKey());
        this.mobileKey = KeyDecoderKt.decodeBase64Xor(getConfig().getMobileKey());
        this.appKey = KeyDecoderKt.decodeBase64Xor(getConfig().getAppKey());
        // The ApiProvider index does not follow field order, e.g. journeyApi uses 3 and
        // timetableApi uses 0; each getter below casts whatever its index produces, so changing an
        // index without changing the cast gives a ClassCastException on first use.
        this.journeyApi = LazyKt.lazy(new ApiProvider(this, 3));
        this.locationApi = LazyKt.lazy(new ApiProvider(this, 1));
        this.tripApi = LazyKt.lazy(new ApiProvider(this, 5));
        this.ticketApi = LazyKt.lazy(new ApiProvider(this, 6));
        this.priceApi = LazyKt.lazy(new ApiProvider(this, 8));
        this.historyApi = LazyKt.lazy(new ApiProvider(this, 2));
        this.alertApi = LazyKt.lazy(new ApiProvider(this, 4));
        this.notificationApi = LazyKt.lazy(new ApiProvider(this, 9));
        this.fareApi = LazyKt.lazy(new ApiProvider(this, 7));
        this.timetableApi = LazyKt.lazy(new ApiProvider(this, 0));
        Timber.d("new()");
        this.timeoutSeconds = 20;
        // Both base URLs come from config, while gatewayBaseUrl and apiBaseUrl are fixed; the
        // zalbevik.backend system property, when set, replaces all four.
        this.baseUrl = backendUrl(getConfig().getRegionUrl());
        this.alternateBaseUrl = backendUrl(getConfig().getCommonUrl());
        this.gatewayBaseUrl = backendUrl("https://portal-one.example");
        this.apiBaseUrl = backendUrl("https://portal-two.example/rest/services");
    }

    /** The replacement backend's URL when the zalbevik.backend system property is set, else the given one. */
    public static String backendUrl(String url) {
        // System.getProperty returns its second argument when the property is unset, e.g.
        // backendUrl("u") returns "u"; with the property set, every call returns that same value
        // whatever is passed.
        return System.getProperty("zalbevik.backend", url);
    }

    public final HttpClientSetup httpClientSetup() {
        // The bound method reference evaluates getSslSocketFactoryHolder() right away, so the TLS
        // holder is resolved when this method runs, and applyTo later just calls configureSsl on
        // that holder.
        return getSslSocketFactoryHolder()::configureSsl;
    }

    /**
     * Same instance as getJsonConverter(), taken from the same lazy.
     */
    public final Moshi jsonParser() {
        return getJsonConverter();
    }

    /** Applies the shared client setup (the app's TLS trust) to a client builder. */
    public interface HttpClientSetup {
        void applyTo(okhttp3.OkHttpClient.Builder builder);
    }

    /**
     * The level is set to NONE on every call; the messages would go to Timber.
     */
    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Timber.d(message));
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        Intrinsics.checkNotNullParameter(level, "<set-?>");
        loggingInterceptor.level(level);
        return loggingInterceptor;
    }

    /** Each call goes through the lazy holder, which resolves the ConfigService. */
    public final ServerConfig getConfig() {
        return ((ConfigService) config.getValue()).getConfig();
    }

    /**
     * Like every getter below, the first call runs the lazy's initializer and casts its result;
     * later calls return the cached instance.
     */
    public final DeviceService getLocationApi() {
        return (DeviceService) locationApi.getValue();
    }

    public final HistoryApi getHistoryApi() {
        return (HistoryApi) historyApi.getValue();
    }

    public final RouteApi getFareApi() {
        return (RouteApi) fareApi.getValue();
    }

    public final ApplicationConfigApi getTimetableApi() {
        return (ApplicationConfigApi) timetableApi.getValue();
    }

    public final app.stops.StopPlaceApi getTripApi() {
        return (app.stops.StopPlaceApi) tripApi.getValue();
    }

    public final app.station.StopPlaceApi getTicketApi() {
        return (app.station.StopPlaceApi) ticketApi.getValue();
    }

    public final StationServiceApi getPriceApi() {
        return (StationServiceApi) priceApi.getValue();
    }

    public final injection.SurveyService getNotificationApi() {
        return (injection.SurveyService) notificationApi.getValue();
    }

    public final app.news2.NewsService getAlertApi() {
        return (app.news2.NewsService) alertApi.getValue();
    }

    public final JourneyApi getJourneyApi() {
        return (JourneyApi) journeyApi.getValue();
    }

    public final Moshi getJsonConverter() {
        return (Moshi) jsonConverter.getValue();
    }

    public final SslSocketFactoryHolder getSslSocketFactoryHolder() {
        return (SslSocketFactoryHolder) sslSocketFactoryHolder.getValue();
    }

    @Override
    public final Koin getKoin() {
        // Delegates to the shared KoinContext, so every Koin lookup in this class goes to that one
        // container.
        return KoinContext.getKoin();
    }
}
