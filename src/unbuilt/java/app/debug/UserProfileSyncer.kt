package app.debug

import de.db.dbs.traviolib.api.v1.UserProfileApi
import km.c_2

class UserProfileSyncer(
    private val profileLazy: Lazy<UserProfileApi>,
) {
    suspend fun sync() {
        // If payment sync throws, the profile sync is skipped and the exception is not rethrown.
        try {
            profileLazy.value.syncPaymentInfo()
            profileLazy.value.syncUserProfile()
        } catch (exception: Exception) {
            c_2.a.d("Cannot get User Profile! %s", "$exception")
        }
    }
}
