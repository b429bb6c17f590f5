package app.core

/** Asks the backend whether this app version may still be used; implemented by VersionCheckRepository. */
interface VersionCheckDataSource {
    suspend fun isVersionSupported(): Boolean
}
