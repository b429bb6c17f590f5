/*
 * Wipes local state in three ordered steps, each run through owner.resetStep under a name: plain
 * preferences, secure preferences, then the database (ResetAction kinds 2, 3 and 4). When deviceId
 * is non-empty, it then writes DATA_VERSION to secure preferences, sets onboarding to
 * AUTHENTICATED and syncs the user profile. Any Exception is caught and logged rather than thrown.
 */
package app.core

import de.db.dbs.zalbevik.OnboardingStep
import timber.log.Timber

suspend fun resetAccount(
    owner: AccountResetter,
    deviceId: String
                        )
{
    try
    {
        val logger = Timber.Forest

        logger.d("Resetting Account")
        owner.resetStep("sharedPreferencesManager", ResetAction(owner, 2))
        owner.resetStep("securedSharedPreferencesManager", ResetAction(owner, 3))
        owner.resetStep("zalbevikDatabase", ResetAction(owner, 4))
        logger.d("Resetting Account --- done")
        if (deviceId.isNotEmpty())
        {
            logger.d("Set Device ID --- starting")
            try
            {
                // Pauses 200 ms; on interrupt it restores the thread's interrupt flag and carries
                // on.
                Thread.sleep(200)
            } catch (e: InterruptedException)
            {
                Thread.currentThread().interrupt()
            }
            val editor = owner.secureStorage
                .value
                .securePrefs!!
                .edit()
            editor.putInt("DATA_VERSION", 4)
            editor.apply()

            owner.appPreferences
                .value
                .setApplicationState(OnboardingStep.AUTHENTICATED)

            owner.userProfileApi.value.syncUserProfile()
            logger.d("Set Device ID --- done")
        }

        logger.i("resetApplicationDataNeverFails() - done")
    } catch (e: Exception)
    {
        Timber.e(
            e,
            "resetApplicationDataNeverFails(), Error: %s %s",
            e.javaClass.simpleName,
            e.message
                  )
    }
}
