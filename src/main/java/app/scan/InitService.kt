package app.scan

/** The library's start-up sync (device, config, key values) as Koin binds it; SyncService implements it. */
interface InitService
