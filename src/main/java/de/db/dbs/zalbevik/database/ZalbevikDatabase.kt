package de.db.dbs.zalbevik.database

import androidx.room.RoomDatabase
import app.storage.KeyValueDao
import fb.PendingJourneyDao
import fb.RouteDao
import fb.ShiftableBeOutDao
import fb.StationDao

/**
 * Room generates the concrete subclass (ZalbevikDatabase_Impl), and each abstract function
 * exposes one DAO.
 */
abstract class ZalbevikDatabase : RoomDatabase() {
    abstract fun routeDao(): RouteDao

    abstract fun tariffDao(): StationDao

    abstract fun journeyDao(): PendingJourneyDao

    abstract fun priceDao(): ShiftableBeOutDao

    abstract fun journeyStoreDao(): KeyValueDao
}
