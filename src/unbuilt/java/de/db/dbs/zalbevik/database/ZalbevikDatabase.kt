package de.db.dbs.zalbevik.database

import androidx.room.RoomDatabase
import fb.AppLogger
import fb.ClientState
import fb.JourneyDao
import fb.RouteDao
import fb.StationDao

/**
 * Room generates the concrete subclass, and each abstract property exposes one DAO.
 */
abstract class ZalbevikDatabase : RoomDatabase() {
    abstract val routeDao: RouteDao

    abstract val stationDao: StationDao

    abstract val journeyDao: JourneyDao

    abstract val tariffDao: AppLogger

    abstract val priceDao: ClientState
}
