package de.db.dbs.traviolib

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config3.ServerConfig
import app.di3.KoinContext
import app.di4.ApiConfig
import auth.AuthService
import de.db.dbs.traviolib.internal.remote.journey.JourneyApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pending.journey.JourneyFlow

@RunWith(RobolectricTestRunner::class)
// A plain Application hosts the library: the manifest's ApplicationController hands it the key it
// decodes with its placeholder XOR key, which the library refuses.
@Config(application = Application::class)
class ZalbevikLibInitTest {

    @Test
    fun init_startsTheLibraryKoinWithTheRealClasses() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Another test's app start may have initialised the library and its Koin in this process.
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        // The stored tenant keys are blanked, so the blank key selects the first environment.
        ZalbevikLib.init(context, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))

        val lib = ZalbevikLib.instance
        assertEquals("app.api2.CheckInCheckOutImpl", lib.checkInCheckOutApi.javaClass.name)
        assertEquals("app.api2.UserProfileApiImpl", lib.userProfileApi.javaClass.name)
        assertEquals("app.api2.StationApiImpl", lib.stationApi.javaClass.name)

        val koin = KoinContext.koin
        assertEquals("auth.AuthManager", koin.get<AuthService>().javaClass.name)
        assertEquals("pending.journey.JourneyFlowImpl", koin.get<JourneyFlow>().javaClass.name)
        // ApiConfig builds the journey client against the environment the key selected.
        val apiConfig = koin.get<ApiConfig>()
        assertEquals(koin.get<ServerConfig>().regionUrl, apiConfig.baseUrl)
        assertNotNull(apiConfig.journeyApi.value as JourneyApi)
    }
}
