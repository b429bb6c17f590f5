package app.settings

import result.Result

/** The application config the check-in screen loads (app.data.ApplicationConfigRepository). */
interface MapSettings {
    suspend fun loadConfig(): Result
}
