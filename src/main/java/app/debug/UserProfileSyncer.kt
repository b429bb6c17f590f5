package app.debug

import de.db.dbs.traviolib.api.v1.UserProfileApi
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class UserProfileSyncer(
    private val profileLazy: Lazy<UserProfileApi>,
) {
    suspend fun sync() {
        // If payment sync throws, the profile sync is skipped and the exception is not rethrown unless it is a cancellation.
        try {
            profileLazy.value.syncPaymentInfo()
            profileLazy.value.syncUserProfile()
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            Timber.e("Cannot get User Profile! %s", "$exception")
        }
    }
}
