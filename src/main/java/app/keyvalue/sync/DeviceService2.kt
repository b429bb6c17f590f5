package app.keyvalue.sync

/** The library's key-value sync as Koin binds it; KeyValueSyncManager implements it. */
interface DeviceService2 {
    suspend fun syncKeyValues()
}
