package stubs.backend

import app.di4.ApplicationConfigApi
import app.di4.RouteApi
import app.di4.StationServiceApi
import app.keyvalue.sync.DeviceService
import com.cyletec.internal.AuthApi
import com.fasterxml.jackson.databind.ObjectMapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import de.db.dbs.traviolib.internal.koin.JavaTimeMoshiAdapter
import de.db.dbs.traviolib.internal.remote.applicationconfig.dto.ConfigDto
import de.db.dbs.traviolib.internal.remote.device.dto.AuthReqDto
import de.db.dbs.traviolib.internal.remote.device.dto.ClientOs
import de.db.dbs.traviolib.internal.remote.device.dto.DeviceClientOsDto
import de.db.dbs.traviolib.internal.remote.device.dto.DevicePhoneNumberDto
import de.db.dbs.traviolib.internal.remote.device.dto.OneTimePasswordDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserDto
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LegJourney
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.VerbindungsauskunftRequest
import de.db.dbs.traviolib.internal.util.moshi.BigDecimalAdapter
import de.db.dbs.traviolib.internal.util.moshi.LegAdapter
import de.db.dbs.traviolib.internal.util.moshi.LocationAdapter
import de.db.dbs.traviolib.internal.util.moshi.UuidJsonAdapter
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.nio.file.Path
import java.time.Duration
import java.time.OffsetDateTime
import java.util.UUID

/** The stand-in backend's connection search, station service, config and SDK user check, read through the program's own Retrofit services and JSON adapters. */
class BackendServicesTest {
    private lateinit var server: BackendServer
    private val moshi = Moshi.Builder()
        .add(JavaTimeMoshiAdapter.OffsetDateTimeConverter()).add(JavaTimeMoshiAdapter.LocalDateConverter())
        .add(JavaTimeMoshiAdapter.YearMonthConverter()).add(BigDecimalAdapter).add(UuidJsonAdapter).add(LegAdapter).add(LocationAdapter)
        .addLast(KotlinJsonAdapterFactory()).build()

    private fun <T> app(service: Class<T>): T = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(service)

    @Before
    fun start() {
        server = BackendServer.start(0, Path.of("stubs/backend/data"))
    }

    @After
    fun stop() = server.stop()

    /** A signed-up user's session, through the app's device service; the code is read from the stand-in's outbox. */
    private suspend fun session(phone: String): String {
        val devices = app(DeviceService::class.java)
        val device = devices.createDevice(DeviceClientOsDto(UUID.randomUUID(), ClientOs.ANDROID)).deviceJwt!!
        devices.registerDevice(device, DevicePhoneNumberDto(UUID.randomUUID(), phone))
        val code = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/outbox/" + phone).build()).execute()
            .use { (Json.parse(it.body!!.string()) as Map<*, *>)["code"] as String }
        devices.requestPhoneNumberVerification(device, OneTimePasswordDto(UUID.randomUUID(), code))
        devices.initUser(device, UserDto(UUID.randomUUID(), "ada@example.org", "Ada", "L", null, null, "DE", "68159", true, true, false))
        return devices.authenticate(device, AuthReqDto(ClientOs.ANDROID, "35", "1.0.0", "1", "1", UUID.randomUUID())).sessionJwt
    }

    @Test
    fun connectionSearchChangesTrainsAtTheViaStationAndPagesOn() = runBlocking {
        val routes = app(RouteApi::class.java)
        val session = session("+491703333333")
        val found = routes.fetchTrips(session, VerbindungsauskunftRequest("8000105", "8000191", arrayOf("8000244"), "2026-12-15T08:10+01:00"))
        assertEquals(3, found.trips.size)
        assertEquals(OffsetDateTime.parse("2026-12-15T08:30+01:00"), found.trips[0].startDate)
        for (trip in found.trips) {
            val (first, second) = trip.legs.map { it as LegJourney }
            assertEquals("8000244", first.arrival.stopPlace.evaNumber)
            assertEquals("8000244", second.departure.stopPlace.evaNumber)
            assertFalse(second.departure.time.isBefore(first.arrival.time.plusMinutes(5)))
            assertEquals(second.arrival.time, trip.startDate.plus(Duration.parse(trip.duration)))
        }
        val later = routes.fetchTrips(session, VerbindungsauskunftRequest("8000105", "8000191", navigationContext = found.navigationContextLater))
        assertTrue(later.trips[0].startDate.isAfter(found.trips[2].startDate))
    }

    @Test
    fun stationServiceAndApplicationConfigAnswerInTheAppsShapes() = runBlocking {
        val stations = app(StationServiceApi::class.java)
        assertEquals(listOf("8000244", "8000156"), stations.findNearbyStations("app", 49.48, 8.47, 30000).stations.map { it.evaId })
        assertEquals(listOf("Heidelberg Hbf"), stations.searchStations("app", "heidel").stations.map { it.stationName })
        assertTrue(ConfigDto("max_journey_duration", "360") in app(ApplicationConfigApi::class.java).getApplicationConfig("app", null).configs)
    }

    @Test
    fun sdkUserCheckFindsTheRegisteredVisitorAndADeviceChange() {
        val auth = Retrofit.Builder().baseUrl(server.baseUrl() + "/sdk/auth/").addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(JacksonConverterFactory.create(ObjectMapper()))
            .build().create(AuthApi::class.java)
        val visitor = auth.registerOAuth().blockingGet()
        auth.listAccounts(visitor.jwt, "device-1").blockingGet()
        val check = auth.checkOAuth(visitor.jwt, "device-2").blockingGet().result
        assertTrue(check.userExists())
        assertTrue(check.deviceChanged())
    }
}
