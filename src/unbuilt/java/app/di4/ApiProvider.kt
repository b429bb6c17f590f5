package app.di4

import timber.log.Timber

import af.StationServiceApi
import app.stops.PublicTransportStationsApi
import app.station.RisStationsApi
import de.db.dbs.traviolib.internal.remote.journey.HistoryApi
import de.db.dbs.traviolib.internal.remote.journey.JourneyApi
import injection.SurveyApi
import app.beacon.w0_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import nk.e0
import nk.f0_2
import ue.ApplicationConfigApi
import app.keyvalue.sync.DeviceManagementApi
import app.news2.NewsApi
import ze.RouteApi

// Builds the Retrofit service selected by [type].
class ApiProvider(@JvmField val apiConfig: ApiConfig, @JvmField val type: Int) : Lambda<Any>(0), () -> Any {

    /**
     * Each call builds a new HTTP client and Retrofit instance, and nothing is kept on this
     * object. Types 0 to 8 pick a service, and any other value, negative ones included, yields
     * SurveyApi.
     */
    override fun invoke(): Any = when (type) {
        0 -> {
            Timber.d("ApplicationConfigApi --- new Singleton")
            val client = f0_2()
            val builder = e0(client)
            // Shared client setup is applied first, so the interceptors added below are registered
            // after whatever it installs.
            apiConfig.httpClientSetup().applyTo(builder)
            // Each service passes its own number to ApiKeyInterceptor. Across the ten services,
            // the values 0 to 9 each appear exactly once.
            builder.a(ApiKeyInterceptor(apiConfig, 9))
            // The monitoring config is added last in every branch, after the key interceptor.
            builder.a(ApiConfig.createMonitoringConfig())
            val retrofitBuilder = w0_2()
            retrofitBuilder.b = f0_2(builder)
            // The trailing slash is required: Retrofit rejects a base URL whose path does not end
            // in one, and relative endpoint paths resolve beneath it.
            retrofitBuilder.a(apiConfig.serviceBaseUrl + "/ts-config/")
            val converterFactory = hm.a_2.c(apiConfig.jsonParser())
            // Retrofit consults converter factories in the order added, and this JSON converter is
            // the only one registered.
            retrofitBuilder.d.add(converterFactory)
            retrofitBuilder.b().b(ApplicationConfigApi::class.java)
        }
        1 -> {
            val logger = km.c_2.a
            logger.n("ApiProducer")
            logger.b("deviceManagementService() --- new Singleton")
            val client = f0_2()
            val builder = e0(client)
            apiConfig.httpClientSetup().applyTo(builder)
            builder.a(ApiKeyInterceptor(apiConfig, 7))
            val errorCodes = listOf("DEVICE_NOT_FOUND", "DEVICE_IS_ARCHIVED", "DEVICE_IS_BLOCKED_PHONE_NUMBER_MOVED", "USER_NOT_FOUND")
            // Only the device management client gets this second interceptor. It is built from the
            // error code list above and placed after that client's key interceptor.
            builder.a(ApiKeyInterceptor(errorCodes, 10))
            builder.a(ApiConfig.createMonitoringConfig())
            // Only the services on apiConfig.baseUrl (types 1 to 3) set a timeout and a cookie
            // jar. apiConfig.timeout is read as seconds, so 30 means 30 s.
            builder.b(apiConfig.timeout, TimeUnit.SECONDS)
            builder.j = AwsCookieJar()
            val retrofitBuilder = w0_2()
            retrofitBuilder.b = f0_2(builder)
            retrofitBuilder.a(apiConfig.baseUrl + "/ts-device-management/")
            val converterFactory = hm.a_2.c(apiConfig.jsonParser())
            retrofitBuilder.d.add(converterFactory)
            retrofitBuilder.b().b(DeviceManagementApi::class.java)
        }
        2 -> {
            val logger = km.c_2.a
            logger.n("ApiProducer")
            logger.b("historyService() --- new Singleton")
            val client = f0_2()
            val builder = e0(client)
            apiConfig.httpClientSetup().applyTo(builder)
            builder.a(ApiKeyInterceptor(apiConfig, 6))
            builder.a(ApiConfig.createMonitoringConfig())
            builder.b(apiConfig.timeout, TimeUnit.SECONDS)
            // A new AwsCookieJar is created per client, so the history and journey clients do not
            // share a jar instance even though both use /ts-journey/.
            builder.j = AwsCookieJar()
            val retrofitBuilder = w0_2()
            retrofitBuilder.b = f0_2(builder)
            retrofitBuilder.a(apiConfig.baseUrl + "/ts-journey/")
            val converterFactory = hm.a_2.c(apiConfig.jsonParser())
            retrofitBuilder.d.add(converterFactory)
            retrofitBuilder.b().b(HistoryApi::class.java)
        }
        3 -> {
            val logger = km.c_2.a
            logger.n("ApiProducer")
            logger.b("journeyService() --- new Singleton")
            val client = f0_2()
            val builder = e0(client)
            apiConfig.httpClientSetup().applyTo(builder)
            builder.a(ApiKeyInterceptor(apiConfig, 4))
            builder.a(ApiConfig.createMonitoringConfig())
            builder.b(apiConfig.timeout, TimeUnit.SECONDS)
            builder.j = AwsCookieJar()
            val retrofitBuilder = w0_2()
            retrofitBuilder.b = f0_2(builder)
            // This is the same path as the history client. The two differ only in their interface
            // and their interceptor number.
            retrofitBuilder.a(apiConfig.baseUrl + "/ts-journey/")
            val converterFactory = hm.a_2.c(apiConfig.jsonParser())
            retrofitBuilder.d.add(converterFactory)
            retrofitBuilder.b().b(JourneyApi::class.java)
        }
        4 -> {
            Timber.d("NewsApi --- new Singleton")
            val client = f0_2()
            val builder = e0(client)
            apiConfig.httpClientSetup().applyTo(builder)
            builder.a(ApiKeyInterceptor(apiConfig, 1))
            builder.a(ApiConfig.createMonitoringConfig())
            val retrofitBuilder = w0_2()
            retrofitBuilder.b = f0_2(builder)
            retrofitBuilder.a(apiConfig.serviceBaseUrl + "/ts-news/")
            val converterFactory = hm.a_2.c(apiConfig.jsonParser())
            retrofitBuilder.d.add(converterFactory)
            retrofitBuilder.b().b(NewsApi::class.java)
        }
        5 -> {
            Timber.d("PublicTransportStations --- new Singleton")
            val client = f0_2()
            val builder = e0(client)
            apiConfig.httpClientSetup().applyTo(builder)
            builder.a(ApiKeyInterceptor(apiConfig, 3))
            builder.a(ApiConfig.createMonitoringConfig())
            val retrofitBuilder = w0_2()
            retrofitBuilder.b = f0_2(builder)
            retrofitBuilder.a(apiConfig.basePublicTransportUrl + "/public-transport-stations/")
            val converterFactory = hm.a_2.c(apiConfig.jsonParser())
            retrofitBuilder.d.add(converterFactory)
            retrofitBuilder.b().b(PublicTransportStationsApi::class.java)
        }
        6 -> {
            Timber.d("RisStationsApi --- new Singleton")
            val client = f0_2()
            val builder = e0(client)
            apiConfig.httpClientSetup().applyTo(builder)
            builder.a(ApiKeyInterceptor(apiConfig, 2))
            builder.a(ApiConfig.createMonitoringConfig())
            val retrofitBuilder = w0_2()
            retrofitBuilder.b = f0_2(builder)
            retrofitBuilder.a(apiConfig.baseRisStationsUrl + "/ris-stations/")
            val converterFactory = hm.a_2.c(apiConfig.jsonParser())
            retrofitBuilder.d.add(converterFactory)
            retrofitBuilder.b().b(RisStationsApi::class.java)
        }
        7 -> {
            Timber.d("RouteApi --- new Singleton")
            val client = f0_2()
            val builder = e0(client)
            apiConfig.httpClientSetup().applyTo(builder)
            builder.a(ApiKeyInterceptor(apiConfig, 8))
            builder.a(ApiConfig.createMonitoringConfig())
            val retrofitBuilder = w0_2()
            retrofitBuilder.b = f0_2(builder)
            retrofitBuilder.a(apiConfig.serviceBaseUrl + "/ts-verbindungsauskunft/")
            val converterFactory = hm.a_2.c(apiConfig.jsonParser())
            retrofitBuilder.d.add(converterFactory)
            retrofitBuilder.b().b(RouteApi::class.java)
        }
        8 -> {
            Timber.d("StationServiceApi --- new Singleton")
            val client = f0_2()
            val builder = e0(client)
            apiConfig.httpClientSetup().applyTo(builder)
            builder.a(ApiKeyInterceptor(apiConfig, 0))
            builder.a(ApiConfig.createMonitoringConfig())
            val retrofitBuilder = w0_2()
            retrofitBuilder.b = f0_2(builder)
            retrofitBuilder.a(apiConfig.serviceBaseUrl + "/ts-station/")
            val converterFactory = hm.a_2.c(apiConfig.jsonParser())
            retrofitBuilder.d.add(converterFactory)
            retrofitBuilder.b().b(StationServiceApi::class.java)
        }
        else -> {
            Timber.d("SurveyApi --- new Singleton")
            val client = f0_2()
            val builder = e0(client)
            apiConfig.httpClientSetup().applyTo(builder)
            builder.a(ApiKeyInterceptor(apiConfig, 5))
            builder.a(ApiConfig.createMonitoringConfig())
            val retrofitBuilder = w0_2()
            retrofitBuilder.b = f0_2(builder)
            retrofitBuilder.a(apiConfig.serviceBaseUrl + "/ts-survey/")
            val converterFactory = hm.a_2.c(apiConfig.jsonParser())
            retrofitBuilder.d.add(converterFactory)
            retrofitBuilder.b().b(SurveyApi::class.java)
        }
    }
}
