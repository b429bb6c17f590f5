/*
 * Holds the collaborators that reset steps reach through it, and runs those steps. performReset
 * hands itself to DeviceTokenSetter, which wraps each step in resetApplicationDataSafely so that a
 * failing step does not stop the ones after it.
 */
package app.reset

import app.checkin2.VibeConstantsHolder
import app.storage2.ProfileStore
import app.storage2.JourneyStore
import logging.AppLogger
import app.di3.KoinComponent
import org.koin.core.component.get
import retry.CoroutineHandler

class ApplicationResetService : ApplicationDataReset, KoinComponent {
    /**
     * Each dependency is fetched from Koin on first access, under a lock, and reused after that.
     */
    internal val dataStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AppDataStore>()
    }

    val account by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<VibeConstantsHolder>()
    }

    val syncStarter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SyncJobCoordinator>()
    }

    val settings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ProfileStore>()
    }

    val sessionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<JourneyStore>()
    }

    val coroutineHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CoroutineHandler>()
    }

    /** Runs the reset steps in order and stores the new device token; a failing step is logged and skipped. */
    suspend fun performReset(deviceToken: String?) = DeviceTokenSetter(this, deviceToken).invoke()

    /**
     * Runs one reset step; any failure is logged and swallowed.
     */
    suspend fun resetApplicationDataSafely(
        label: String,
        block: suspend (String) -> Unit
    ) {
        // Catching Throwable also swallows Errors and coroutine cancellation, so the caller always
        // moves on to its next step.
        try {
            block(label)
        } catch (throwable: Throwable) {
            AppLogger.shared.logError(
                throwable,
                "resetApplicationDataNeverFails() - %s - silently ignore:  %s",
                label,
                throwable.toString()
            )
        }
    }


}
