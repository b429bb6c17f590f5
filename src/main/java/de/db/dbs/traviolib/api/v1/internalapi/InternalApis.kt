/*
 * Gives access to DebugApi and ServerConfig from Koin and offers a test-mode guard that callers
 * run themselves.
 */
package de.db.dbs.traviolib.api.v1.internalapi

import androidx.annotation.Keep
import app.config3.ConfigService
import app.config3.ServerConfig
import app.di3.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

@Keep
class InternalApis internal constructor() : KoinComponent {
    val configService by inject<ConfigService>()
    /**
     * Resolved with get on first access and kept afterwards.
     */
    val debugApi by lazy { get<DebugApi>() }
    val zalbevikConfig by lazy { get<ServerConfig>() }

    fun throwErrorIfNotAllowed() {
        // Throws IllegalAccessException unless the current config reports test mode; the
        // properties above do not call this check.
        if (!configService.config.isTestMode()) {
            throw IllegalAccessException("This API is only for internal use")
        }
    }
}
