package de.db.dbs.zalbevik.database

import androidx.room.RoomDatabase
import fb.AppLogger
import fb.ClientState
import fb.JourneyDao
import fb.RouteDao
import fb.StationDao

/**
 * Room generates the concrete subclass (ZalbevikDatabase_Impl), and each abstract function
 * exposes one DAO.
 */
abstract class ZalbevikDatabase : RoomDatabase() {
    abstract fun routeDao(): RouteDao

    abstract fun tariffDao(): StationDao

    abstract fun journeyDao(): AppLogger

    abstract fun priceDao(): ClientState

    abstract fun journeyStoreDao(): JourneyDao
}
