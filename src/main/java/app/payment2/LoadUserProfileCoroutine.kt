/*
 * Builds a UserProfile from the server response for the current session plus values kept only on
 * the device, writes it to the journey store, and returns it. The stored session JWTs supply the
 * user id, the previously cached profile supplies the travel card and traveler class defaults, and
 * the response supplies every other field. Any failure is logged and rethrown mapped for
 * SYNC_USR_REM_LOC; because the store write comes last, nothing is cached unless every read
 * succeeded.
 */
package app.payment2

import api.errors.CallerName
import logging.AppLogger
import app.storage2.JourneyStore
import de.db.dbs.traviolib.api.v1.model.RemainingBalance
import de.db.dbs.traviolib.api.v1.model.UserProfile

/**
 * Inner coroutine body for
 * [UserProfileRepository.loadUserProfile]. Fetches the
 * user payload for the current session JWT, maps it to [UserProfile], and
 * caches the result in [JourneyStore] before returning.
 */
internal suspend fun UserProfileRepository.loadUserProfileCoroutine(): UserProfile {
    try {
        // Travel card type and traveler class are carried over from this cached profile rather
        // than the response, so both are null when nothing was cached before.
        val cachedUserProfile = (profileStore as JourneyStore).getUserProfile2()
        // A valid session JWT must be obtained before the profile request, which is keyed by it.
        val sessionJwt = ssoService.getValidSessionJwt()
        val response = localStore.getUserProfile(sessionJwt)
        val sessionJwts = (profileStore as JourneyStore).sessionJwts2

        // Both deviceState and userState are filled from the same response.status value.
        val profile = UserProfile(
            zalbevikUserId = sessionJwts?.zalbevikUserId,
            deviceState = response.status,
            phoneNumber = response.phoneNumber,
            userState = response.status,
            email = response.email,
            pendingMails = response.pendingMails,
            firstName = response.firstName,
            lastName = response.lastName,
            acceptedAgb = response.acceptedAgb,
            acceptedPrivacyPolicy = response.acceptedPrivacyPolicy,
            acceptedMarketingMail = response.acceptedMarketingMail,
            marketingMailState = response.marketingMailState,
            dateOfBirth = response.dateOfBirth,
            gender = response.gender,
            countryZipCode = response.zipCode,
            travelCardTypeDefault = cachedUserProfile?.travelCardTypeDefault,
            travelerClassDefault = cachedUserProfile?.travelerClassDefault,
            validPaymentDetails = response.validPaymentDetails,
            remainingBalance = response.userVouchers.mapNotNull { dto ->
                dto?.let {
                    // Null voucher entries are dropped by mapNotNull, so three vouchers with one
                    // null yield two balances.
                    RemainingBalance(
                        remainingAmount = it.remainingAmount,
                        validUntil = it.validUntil,
                    )
                }
            },
        )
        (profileStore as JourneyStore).setUserProfile(profile)

        // The returned profile is the same instance that was just cached.
        return profile
    } catch (e: Exception) {
        AppLogger.logger.error(e, "Cannot sync User Profile remote local")
        throw errorFactory.mapCaller(CallerName.SYNC_USR_REM_LOC, e)
    }
}
