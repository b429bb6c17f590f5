/*
 * Coordinates the user's profile between remote clients, the local profile store and the session
 * auth service. The injected collaborators are shared with this package's extension functions,
 * which reach them through the internal fields. Several calls run inside executeWithRetry on the
 * injected coroutine handler and fetch the session JWT inside the retried block. Writes go remote
 * first and are saved to the profile store only after that succeeds.
 */
package app.payment2

import api.errors.CallerName
import api.errors.ErrorFactory
import app.config3.Region2
import app.config3.ServerConfig
import app.keyvalue.sync.DeviceAuthClient
import app.storage2.ProfileStore
import auth.AuthService
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.UserProfile
import de.db.dbs.traviolib.internal.remote.journey.dto.UserDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserFlagsDto
import logging.AppLogger
import marketing.MarketingMailState
import app.di3.KoinComponent
import org.koin.core.component.inject
import retry.CoroutineHandler
import retry.executeWithRetry
import java.util.UUID

class UserProfileRepository : ProfileSource, KoinComponent {
    /**
     * Internal so that extension functions such as fetchClaimStatus can use them; Koin resolves
     * each one lazily on first access.
     */
    internal val errorFactory by inject<ErrorFactory>()
    internal val userRemote by inject<DeviceAuthClient>()
    internal val localStore by inject<AddressRepository>()
    internal val profileStore by inject<ProfileStore>()
    internal val scope by inject<CoroutineHandler>()
    internal val ssoService by inject<AuthService>()
    private val config by inject<ServerConfig>()

    suspend fun loadClaimStatus() = scope.executeWithRetry {
        fetchClaimStatus(ssoService.getValidSessionJwt())
    }

    suspend fun pushProfile(profile: UserProfile) {
        // Converted once, outside the retry, so every attempt sends the same random requestID.
        val userDto = profile.toUserDto()
        scope.executeWithRetry {
            try {
                localStore.updateUserProfile(ssoService.getValidSessionJwt(), userDto)
                // The local copy is saved only after the remote update succeeds; a failure in
                // either step is logged and thrown as a UPD_USR_LOC_REM error from inside the
                // retried block.
                profileStore.setUserProfile(profile)
            } catch (error: Exception) {
                AppLogger.error(error, "Cannot update User Profile remote local")
                throw errorFactory.mapCaller(CallerName.UPD_USR_LOC_REM, error)
            }
        }
        return
    }

    suspend fun updateMarketingConsent(marketingMailState: MarketingMailState) {
        val profile = profileStore.getUserProfile()

        // The new state is set before the null check; with no stored profile the method returns
        // without any remote call.
        profile?.apply {
            this.marketingMailState = marketingMailState
        }
        if (profile == null) return

        // Every state except DECLINED makes acceptedMarketingMail true.
        profile.acceptedMarketingMail = marketingMailState != MarketingMailState.DECLINED

        // Without a stored SSO auth state, the whole profile is pushed with retry instead of only
        // the flag.
        if (profileStore.getSsoAuthState() == null) {
            pushProfile(profile)
            return
        }
        try {
            // The SSO path sends only the flag, without retry, then saves locally and reloads the
            // profile from remote.
            localStore.setMarketingMailFlag(
                ssoService.getValidSessionJwt(),
                UserFlagsDto(acceptedMarketingMail = profile.acceptedMarketingMail),
            )
            profileStore.setUserProfile(profile)
            refreshProfile()
            return
        } catch (error: Exception) {
            // Not logged, only mapped; this also covers failures from refreshProfile, since it
            // runs inside the try.
            throw errorFactory.mapCaller(CallerName.USR_MARKETING_SSO, error)
        }
    }

    suspend fun refreshProfile(): UserProfile = scope.executeWithRetry {
        loadUserProfileCoroutine()
    }

    /** The payment info, loaded with the session JWT under the retry scope. */
    suspend fun runInScope(): PaymentInfo = scope.executeWithRetry { PaymentInfoLoader(this).load() }

    suspend fun initDevice() = initDeviceCoroutine()

    /**
     * Built only from the SSO service's profile with no remote user call; privacy and marketing
     * consent stay at their defaults.
     */
    suspend fun fetchPreAuthProfile(): UserProfile {
        val preAuth = ssoService.getSsoProfile()
        return UserProfile(
            email = preAuth.email,
            firstName = preAuth.firstName,
            lastName = preAuth.lastName,
            acceptedAgb = preAuth.acceptedAgb,
            phoneNumber = preAuth.phoneNumber,
            dateOfBirth = preAuth.dateOfBirth,
            gender = preAuth.gender,
            countryZipCode = preAuth.zipCode,
        )
    }

    internal suspend fun updateMarketingFlag(sjwt: String, state: Boolean) {
        try {
            // Best effort: any exception is logged and swallowed, so callers never see this call
            // fail.
            localStore.setMarketingMailFlag(sjwt, UserFlagsDto(acceptedMarketingMail = state))
        } catch (error: Exception) {
            AppLogger.error(error, "Setting Marketing mail state failed. Ignoring error...")
        }
    }

    /**
     * Each conversion gets a fresh random requestID; the zip code country is DE only for the VGN
     * region and null otherwise.
     */
    fun UserProfile.toUserDto() = UserDto(
        requestID = UUID.randomUUID(),
        email = this.email,
        firstName = this.firstName,
        lastName = this.lastName,
        dateOfBirth = this.dateOfBirth,
        gender = this.gender,
        zipCode = this.countryZipCode,
        zipCodeCountry = if (config.region == Region2.VGN) "DE" else null,
        acceptedAgb = this.acceptedAgb,
        acceptedPrivacyPolicy = this.acceptedPrivacyPolicy,
        acceptedMarketingMail = this.acceptedMarketingMail,
    )
}
