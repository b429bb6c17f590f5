package app.debug

import de.db.dbs.traviolib.api.v1.UserProfileApi
import timber.log.Timber

class UserProfileSyncer(
    private val profileLazy: Lazy<UserProfileApi>,
) {
    suspend fun sync() {
        // If payment sync throws, the profile sync is skipped and the exception is not rethrown.
        try {
            profileLazy.value.syncPaymentInfo()
            profileLazy.value.syncUserProfile()
        } catch (exception: Exception) {
            Timber.e("Cannot get User Profile! %s", "$exception")
        }
    }
}
