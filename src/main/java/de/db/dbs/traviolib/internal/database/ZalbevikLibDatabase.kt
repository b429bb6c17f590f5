/*
 * Room database base class exposing one key-value DAO accessor.
 */
package de.db.dbs.traviolib.internal.database

import androidx.room.RoomDatabase

import app.storage.KeyValueDao

internal abstract class ZalbevikLibDatabase : RoomDatabase() {
    abstract fun dao(): KeyValueDao
}
