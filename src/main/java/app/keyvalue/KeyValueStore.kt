/*
 * Saves string values under keys through a KeyValueDao that Koin supplies on first access.
 * saveValue reads the current entry before writing, so an unchanged pair causes no write.
 */
package app.keyvalue

import logging.AppLogger
import app.storage.KeyValueDao
import app.storage.KeyValueEntry
import app.di3.KoinComponent
import java.io.Closeable

/**
 * Key-value store backed by a Room database.
 */
class KeyValueStore : KoinComponent {

    private val database: Closeable by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    val dao: KeyValueDao by lazy { getKoin().get() }

    init {
        AppLogger.log("new()")
    }


    /**
     * Creates the entry for [key], or updates it when the stored key or value differs.
     */
    suspend fun saveValue(key: String, value: String) {
        val existingEntry = dao.getValue(key)

        if (existingEntry == null) {
            AppLogger.log("db key_value --- create '%s': '%s'", key, value)
            dao.insert(
                KeyValueEntry(
                    key = key,
                    value = value,
                    id = 0L
                )
            )
        } else if (existingEntry.key != key || existingEntry.value != value) {
            AppLogger.log("db key_value --- update '%s': '%s'", key, value)
            // Passing the existing id rather than 0 ties the write to the stored row; for example,
            // stored value 'a' and new value 'b' end here, while 'a' again skips both branches.
            dao.insert(
                KeyValueEntry(
                    id = existingEntry.id,
                    key = key,
                    value = value
                )
            )
        }
    }
}
