/*
 * Builds an in-memory ZalbevikDatabase that may be queried on the main thread, and publishes its
 * journeyStoreDao through KoinContext.koinApp, so a KeyValueStore created without arguments writes
 * into this database. The tests then read back through the same DAO.
 */
package de.db.dbs.zalbevik.database

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.di3.KoinContext
import app.keyvalue.KeyValueStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** zalbevikDatabase.db opens through ZalbevikDatabase_Impl and its schema; key_value round trip and reset. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZalbevikDatabaseTest {
    private lateinit var db: ZalbevikDatabase

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), ZalbevikDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        KoinContext.koinApp = koinApplication { modules(module { single { db.journeyStoreDao() } }) }
    }

    @After
    fun tearDown() {
        db.close()
        // Clearing koinApp keeps the closed database's DAO from reaching the next test.
        KoinContext.koinApp = null
    }

    @Test
    fun savedValue_isUpdatedInPlace() = runBlocking {
        val store = KeyValueStore()
        store.saveValue("token", "a")
        // A second save under the same key replaces the row instead of adding one, which the count
        // of one shows.
        store.saveValue("token", "b")

        val dao = db.journeyStoreDao()
        assertEquals("b", dao.getValue("token")?.value)
        assertEquals(1, dao.getAll().size)
    }

    @Test
    fun clearAllTables_emptiesKeyValues() = runBlocking {
        KeyValueStore().saveValue("token", "a")

        db.clearAllTables()

        assertEquals(0, db.journeyStoreDao().getAll().size)
    }
}
