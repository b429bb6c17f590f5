/*
 * Builds one Retrofit service interface per call, with `type` choosing which of ten interfaces to
 * create. Every branch follows the same steps: a fresh OkHttp builder, the shared setup from
 * `apiConfig`, an `ApiKeyInterceptor` with a branch-specific number, then the logging interceptor.
 * Each branch then joins one of four base URLs with a fixed path and adds a Moshi converter built
 * from `apiConfig.jsonParser()`. Nothing is cached here, so each `invoke` makes a new client and a
 * new service object even though the log text says "new Singleton".
 */
package app.di4

import timber.log.Timber

import app.stops.StopPlaceApi as PublicTransportStationsApi
import app.station.StopPlaceApi as RisStationsApi
import de.db.dbs.traviolib.internal.remote.journey.HistoryApi
import de.db.dbs.traviolib.internal.remote.journey.JourneyApi
import injection.SurveyService as SurveyApi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import app.keyvalue.sync.DeviceService as DeviceManagementApi
import app.news2.NewsService as NewsApi

// Builds the Retrofit service selected by [type].
class ApiProvider(@JvmField val apiConfig: ApiConfig, @JvmField val type: Int) : Lambda<Any>(0), () -> Any {

    /**
     * Types 0 to 8 each pick one interface, and any other value, negative ones included, falls to
     * `else` and builds `SurveyApi`. For example, `type` 3 yields a `JourneyApi` whose requests go
     * to `apiConfig.baseUrl + "/ts-journey/"`.
     */
    override fun invoke(): Any = when (type) {
        0 -> {
            Timber.d("ApplicationConfigApi --- new Singleton")
            val client = OkHttpClient()
            // Each branch starts from its own new `OkHttpClient`, so the clients share no
            // configuration beyond what the following calls copy in.
            val builder = client.newBuilder()
            // The shared setup is applied before any interceptor is added here, so the branch's
            // own interceptors are registered after whatever this setup adds.
            apiConfig.httpClientSetup().applyTo(builder)
            // The numbers passed with `apiConfig` differ per branch and cover 0 to 9 once each
            // across the ten branches. Change them only together with `ApiKeyInterceptor`.
            builder.addInterceptor(ApiKeyInterceptor(apiConfig, 9))
            // OkHttp runs application interceptors in the order they were added. Adding logging
            // last lets it see the request after the key interceptor has run.
            builder.addInterceptor(ApiConfig.createLoggingInterceptor())
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(builder.build())
            // Retrofit rejects a base URL that does not end in "/", which is why every path here
            // ends with a slash.
            retrofitBuilder.baseUrl(apiConfig.alternateBaseUrl + "/ts-config/")
            val converterFactory = MoshiConverterFactory.create(apiConfig.jsonParser())
            retrofitBuilder.addConverterFactory(converterFactory)
            // `create` returns a proxy implementing the interface, and the result is typed `Any`,
            // so callers must cast it to the interface of their `type`.
            retrofitBuilder.build().create(ApplicationConfigApi::class.java)
        }
        1 -> {
            val logger = Timber.tag("ApiProducer")
            logger.d("deviceManagementService() --- new Singleton")
            val client = OkHttpClient()
            val builder = client.newBuilder()
            apiConfig.httpClientSetup().applyTo(builder)
            builder.addInterceptor(ApiKeyInterceptor(apiConfig, 7))
            // This branch alone adds a second `ApiKeyInterceptor`, built from this list of error
            // code strings and the number 10. It sits after the key interceptor and before
            // logging.
            val errorCodes = listOf("DEVICE_NOT_FOUND", "DEVICE_IS_ARCHIVED", "DEVICE_IS_BLOCKED_PHONE_NUMBER_MOVED", "USER_NOT_FOUND")
            builder.addInterceptor(ApiKeyInterceptor(errorCodes, 10))
            builder.addInterceptor(ApiConfig.createLoggingInterceptor())
            // Only the services on apiConfig.baseUrl (types 1 to 3) set a timeout and a cookie
            // jar. apiConfig.timeoutSeconds is read as seconds.
            builder.connectTimeout(apiConfig.timeoutSeconds.toLong(), TimeUnit.SECONDS)
            builder.cookieJar(AwsCookieJar())
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(builder.build())
            // The device management service is the only one under "/ts-device-management/".
            retrofitBuilder.baseUrl(apiConfig.baseUrl + "/ts-device-management/")
            val converterFactory = MoshiConverterFactory.create(apiConfig.jsonParser())
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.build().create(DeviceManagementApi::class.java)
        }
        2 -> {
            val logger = Timber.tag("ApiProducer")
            logger.d("historyService() --- new Singleton")
            val client = OkHttpClient()
            val builder = client.newBuilder()
            apiConfig.httpClientSetup().applyTo(builder)
            builder.addInterceptor(ApiKeyInterceptor(apiConfig, 6))
            builder.addInterceptor(ApiConfig.createLoggingInterceptor())
            builder.connectTimeout(apiConfig.timeoutSeconds.toLong(), TimeUnit.SECONDS)
            builder.cookieJar(AwsCookieJar())
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(builder.build())
            // Types 2 and 3 share the base URL "/ts-journey/" but differ in interceptor number and
            // interface, so editing this path affects only `HistoryApi`.
            retrofitBuilder.baseUrl(apiConfig.baseUrl + "/ts-journey/")
            val converterFactory = MoshiConverterFactory.create(apiConfig.jsonParser())
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.build().create(HistoryApi::class.java)
        }
        3 -> {
            val logger = Timber.tag("ApiProducer")
            logger.d("journeyService() --- new Singleton")
            val client = OkHttpClient()
            val builder = client.newBuilder()
            apiConfig.httpClientSetup().applyTo(builder)
            builder.addInterceptor(ApiKeyInterceptor(apiConfig, 4))
            builder.addInterceptor(ApiConfig.createLoggingInterceptor())
            builder.connectTimeout(apiConfig.timeoutSeconds.toLong(), TimeUnit.SECONDS)
            builder.cookieJar(AwsCookieJar())
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(builder.build())
            retrofitBuilder.baseUrl(apiConfig.baseUrl + "/ts-journey/")
            val converterFactory = MoshiConverterFactory.create(apiConfig.jsonParser())
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.build().create(JourneyApi::class.java)
        }
        4 -> {
            Timber.d("NewsApi --- new Singleton")
            val client = OkHttpClient()
            val builder = client.newBuilder()
            apiConfig.httpClientSetup().applyTo(builder)
            builder.addInterceptor(ApiKeyInterceptor(apiConfig, 1))
            builder.addInterceptor(ApiConfig.createLoggingInterceptor())
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(builder.build())
            // `alternateBaseUrl` serves types 0, 4, 7, 8 and the `else` branch, while `baseUrl`
            // serves only types 1 to 3.
            retrofitBuilder.baseUrl(apiConfig.alternateBaseUrl + "/ts-news/")
            val converterFactory = MoshiConverterFactory.create(apiConfig.jsonParser())
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.build().create(NewsApi::class.java)
        }
        5 -> {
            Timber.d("PublicTransportStations --- new Singleton")
            val client = OkHttpClient()
            val builder = client.newBuilder()
            apiConfig.httpClientSetup().applyTo(builder)
            builder.addInterceptor(ApiKeyInterceptor(apiConfig, 3))
            builder.addInterceptor(ApiConfig.createLoggingInterceptor())
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(builder.build())
            // `gatewayBaseUrl` is used by this branch only, so a wrong value there breaks
            // `PublicTransportStationsApi` alone.
            retrofitBuilder.baseUrl(apiConfig.gatewayBaseUrl + "/public-transport-stations/")
            val converterFactory = MoshiConverterFactory.create(apiConfig.jsonParser())
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.build().create(PublicTransportStationsApi::class.java)
        }
        6 -> {
            Timber.d("RisStationsApi --- new Singleton")
            val client = OkHttpClient()
            val builder = client.newBuilder()
            apiConfig.httpClientSetup().applyTo(builder)
            builder.addInterceptor(ApiKeyInterceptor(apiConfig, 2))
            builder.addInterceptor(ApiConfig.createLoggingInterceptor())
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(builder.build())
            // `apiBaseUrl` is used by this branch only.
            retrofitBuilder.baseUrl(apiConfig.apiBaseUrl + "/ris-stations/")
            val converterFactory = MoshiConverterFactory.create(apiConfig.jsonParser())
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.build().create(RisStationsApi::class.java)
        }
        7 -> {
            Timber.d("RouteApi --- new Singleton")
            val client = OkHttpClient()
            val builder = client.newBuilder()
            apiConfig.httpClientSetup().applyTo(builder)
            builder.addInterceptor(ApiKeyInterceptor(apiConfig, 8))
            builder.addInterceptor(ApiConfig.createLoggingInterceptor())
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(builder.build())
            // `RouteApi` goes to "/ts-verbindungsauskunft/" on `alternateBaseUrl` with interceptor
            // number 8.
            retrofitBuilder.baseUrl(apiConfig.alternateBaseUrl + "/ts-verbindungsauskunft/")
            val converterFactory = MoshiConverterFactory.create(apiConfig.jsonParser())
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.build().create(RouteApi::class.java)
        }
        8 -> {
            Timber.d("StationServiceApi --- new Singleton")
            val client = OkHttpClient()
            val builder = client.newBuilder()
            apiConfig.httpClientSetup().applyTo(builder)
            builder.addInterceptor(ApiKeyInterceptor(apiConfig, 0))
            builder.addInterceptor(ApiConfig.createLoggingInterceptor())
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(builder.build())
            retrofitBuilder.baseUrl(apiConfig.alternateBaseUrl + "/ts-station/")
            val converterFactory = MoshiConverterFactory.create(apiConfig.jsonParser())
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.build().create(StationServiceApi::class.java)
        }
        else -> {
            // Reached for any `type` outside 0 to 8, so an unexpected value silently yields a
            // `SurveyApi` instead of failing.
            Timber.d("SurveyApi --- new Singleton")
            val client = OkHttpClient()
            val builder = client.newBuilder()
            apiConfig.httpClientSetup().applyTo(builder)
            builder.addInterceptor(ApiKeyInterceptor(apiConfig, 5))
            builder.addInterceptor(ApiConfig.createLoggingInterceptor())
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(builder.build())
            retrofitBuilder.baseUrl(apiConfig.alternateBaseUrl + "/ts-survey/")
            val converterFactory = MoshiConverterFactory.create(apiConfig.jsonParser())
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.build().create(SurveyApi::class.java)
        }
    }
}
