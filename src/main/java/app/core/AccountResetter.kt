package app.core

import app.address.AddressDao
import app.storage3.AppPreferences
import app.storage3.EncryptedStorage
import app.storage3.SecureStorage
import app.storage3.SharedAppPreferences
import de.db.dbs.traviolib.api.v1.UserProfileApi
import injection.inject
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Clears the account's stored data (preferences, secure storage, app database) and, given a
 * device id, signs the device in again; see resetAccount and ResetAction.
 */
class AccountResetter {
    val zalbevikDatabase: Lazy<AddressDao> = inject(AddressDao::class.java)

    /** Koin binds these under their interfaces; the reset clears the stores behind them. */
    val appPreferences: Lazy<SharedAppPreferences> = lazy { KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java) as SharedAppPreferences }

    val secureStorage: Lazy<EncryptedStorage> = lazy { KoinJavaComponent.get<SecureStorage>(SecureStorage::class.java) as EncryptedStorage }

    val userProfileApi: Lazy<UserProfileApi> = inject(UserProfileApi::class.java)

    /** Runs one reset step; a failing step is logged and the next one still runs. */
    fun resetStep(name: String, action: () -> Any) {
        try {
            action()
        } catch (e: Exception) {
            Timber.e(e, "Reset of %s failed", name)
        }
    }

    suspend fun resetAccountDataInDbAfterGivenDelay(deviceId: String?) {
        delayedReset(this, deviceId ?: "")
    }
}
