/*
 * Starts the app's Koin graph and then replaces AddressDao with one that hands out an in-memory
 * Room database. It seeds one preference and one journey-store row, and checks that resetAccount
 * leaves both empty. The database is created per test instance and is closed after Koin is
 * stopped.
 */
package app.core

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.address.AddressDao
import app.startup.KoinBootstrap
import app.storage.KeyValueEntry
import app.storage3.AppPreferences
import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.database.ZalbevikDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** resetAccount without a device id clears the preferences and the app database, step by step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountResetterTest {
    /**
     * allowMainThreadQueries lets the DAO calls below run on the test thread, which Room otherwise
     * rejects.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), ZalbevikDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun tearDown() {
        stopKoin()
        db.close()
    }

    @Test
    fun resetAccount_clearsPreferencesAndDatabase() = runBlocking {
        KoinBootstrap.start(ApplicationProvider.getApplicationContext<Application>())
        // Loaded after KoinBootstrap.start, so this AddressDao definition takes the place of the
        // app's and points the reset at the in-memory database.
        loadKoinModules(module { single<AddressDao> { object : AddressDao { override fun getDatabase() = db } } })
        val koin = GlobalContext.get()
        (koin.get<AppPreferences>() as SharedAppPreferences).preferences.edit().putBoolean("TUTORIAL_DONE", true).commit()
        // A single row, so an empty table afterwards shows the reset deleted it.
        db.journeyStoreDao().insert(KeyValueEntry("token", "a", 1))

        // Secure storage has no key store here, so its step fails; the database step still runs.
        resetAccount(koin.get<AccountResetter>(), "")

        // The preference written above must be gone, along with everything else in that
        // preferences file.
        assertTrue((koin.get<AppPreferences>() as SharedAppPreferences).preferences.all.isEmpty())
        assertEquals(0, db.journeyStoreDao().getAll().size)
    }
}
