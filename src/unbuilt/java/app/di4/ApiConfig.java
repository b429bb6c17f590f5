package app.di4;

import org.koin.core.Koin;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import app.di3.KoinContext;

import app.config3.ServerConfig;

import app.ticket.p_2;

import de.db.dbs.traviolib.internal.remote.journey.HistoryApi;
import de.db.dbs.traviolib.internal.remote.journey.JourneyApi;

import json.i0_2;

import app.reflect.f0_2;

import km.c_2;

import location.LocationApi;

import messaging.KoinResolver;

import kotlin.LazyThreadSafetyMode;
import qg.o_2;

import rj.n_2;

/** Holds the API keys and endpoints and lazily creates the API clients. */
public final class ApiConfig implements ApiProducer, re.a_2 {
    public final g_2 sslSocketFactoryHolder;
    public final g_2 jsonConverter;
    public final g_2 config;
    public final String clientKey;
    public final String apiKey;
    public final String secretKey;
    public final String partnerKey;
    public final String mobileKey;
    public final String appKey;
    public final o_2 journeyApi;
    public final o_2 locationApi;
    public final o_2 tripApi;
    public final o_2 ticketApi;
    public final o_2 priceApi;
    public final o_2 historyApi;
    public final o_2 alertApi;
    public final o_2 notificationApi;
    public final o_2 fareApi;
    public final o_2 timetableApi;
    public final int timeoutSeconds;
    public final String baseUrl;
    public final String alternateBaseUrl;
    public final String gatewayBaseUrl;
    public final String apiBaseUrl;

    /**
     * Order matters here. The key fields read getConfig(), so config must be assigned first. The
     * first key read resolves the config holder during construction, so config failures surface
     * here.
     */
    public ApiConfig() {
        // All three holders are built with this same lazy mode value.
        i_2 lazyMode = i_2.SYNCHRONIZED;
        this.sslSocketFactoryHolder = p_2.q1(lazyMode, new KoinResolver(this, 29));
        this.jsonConverter = p_2.q1(lazyMode, new ServiceLocator(this, 0));
        this.config = p_2.q1(lazyMode, new ServiceLocator(this, 1));
        this.clientKey = f0_2.q0(getConfig().getClientKey());
        this.apiKey = f0_2.q0(getConfig().getApiKey());
        this.secretKey = f0_2.q0(getConfig().getSecretKey());
        this.partnerKey = f0_2.q0(getConfig().getPartnerKey());
        this.mobileKey = f0_2.q0(getConfig().getMobileKey());
        this.appKey = f0_2.q0(getConfig().getAppKey());
        // Each client is built only on first access through its getter. The ApiProvider numbers
        // differ per client and do not follow field order, so keep each number with its field.
        this.journeyApi = p_2.r1(new ApiProvider(this, 3));
        this.locationApi = p_2.r1(new ApiProvider(this, 1));
        this.tripApi = p_2.r1(new ApiProvider(this, 5));
        this.ticketApi = p_2.r1(new ApiProvider(this, 6));
        this.priceApi = p_2.r1(new ApiProvider(this, 8));
        this.historyApi = p_2.r1(new ApiProvider(this, 2));
        this.alertApi = p_2.r1(new ApiProvider(this, 4));
        this.notificationApi = p_2.r1(new ApiProvider(this, 9));
        this.fareApi = p_2.r1(new ApiProvider(this, 7));
        this.timetableApi = p_2.r1(new ApiProvider(this, 0));
        c_2.a.b("new()");
        // The timeout is fixed at 20 seconds and is not taken from config.
        this.timeoutSeconds = 20;
        // Both base URLs come from config, while gatewayBaseUrl and apiBaseUrl are fixed.
        this.baseUrl = getConfig().getBaseUrl();
        this.alternateBaseUrl = getConfig().getAlternateBaseUrl();
        this.gatewayBaseUrl = "https://portal-one.example";
        this.apiBaseUrl = "https://portal-two.example/rest/services";
    }

    /**
     * The level is set to NONE on every call, whatever n_2.v2 does with its arguments.
     */
    public static zk.b_2 createLoggingInterceptor() {
        zk.b_2 loggingInterceptor = new zk.b_2(new com.cyletec.context.monitoring.intent.journey.f_2(5));
        n_2.v2("false", "true");
        zk.a_2 level = zk.a_2.NONE;
        Intrinsics.checkNotNullParameter(level, "<set-?>");
        loggingInterceptor.c = level;
        return loggingInterceptor;
    }

    /**
     * Each call goes through the lazy holder. The cast fails if the holder yields anything other
     * than ServerConfig.
     */
    public final ServerConfig getConfig() {
        return (ServerConfig) config.getValue();
    }

    public final LocationApi getLocationApi() {
        return (LocationApi) locationApi.getValue();
    }

    public final HistoryApi getHistoryApi() {
        return (HistoryApi) historyApi.getValue();
    }

    public final JourneyApi getJourneyApi() {
        return (JourneyApi) journeyApi.getValue();
    }

    public final i0_2 getJsonConverter() {
        return (i0_2) jsonConverter.getValue();
    }

    public final SslSocketFactoryHolder getSslSocketFactoryHolder() {
        return (SslSocketFactoryHolder) sslSocketFactoryHolder.getValue();
    }

    @Override
    public final Koin getKoin() {
        return KoinContext.getKoin();
    }
}
