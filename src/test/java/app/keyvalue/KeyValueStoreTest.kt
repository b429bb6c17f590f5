/*
 * Checks that KeyValueStore, taken from a KoinApplication that KoinSetup fills, keeps one row per
 * key. A second saveValue for the same key must replace the stored value rather than add a row.
 */
package app.keyvalue

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di3.KoinContext
import app.flow.KoinSetup
import de.db.dbs.traviolib.AppInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The key-value sync's store writes into the library's own database, which the library's Koin module hands on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyValueStoreTest {
    @After
    fun tearDown() {
        // Closing and clearing the shared KoinContext.koinApp after each test keeps this
        // KoinApplication out of the next test. The ?. lets teardown pass when no app was set.
        KoinContext.koinApp?.close()
        KoinContext.koinApp = null
    }

    @Test
    fun saveValue_storesAndUpdatesTheKeyInTheLibraryDatabase() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KoinContext.koinApp = KoinApplication.init().also { KoinSetup(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))(it) }
        val store = KoinContext.koin.get<KeyValueStore>()

        store.saveValue("APP_DISABLED", "false")
        store.saveValue("APP_DISABLED", "true")

        // The expected result is exactly one pair holding the later value, so two rows for
        // APP_DISABLED, or a kept "false", fails the test.
        assertEquals(listOf("APP_DISABLED" to "true"), store.dao.getAll().map { it.keyField to it.valueField })
    }
}
