/*
 * Declares the user-profile contract: suspending calls for phone and mail claims confirmed with
 * one-time codes, address create, update, read and delete, payment info with payment and 3DS URLs,
 * SSO state and profile setup, and device and version checks. Profile and payment state are also
 * exposed as nullable StateFlows next to matching suspend getters and sync calls. The two
 * travel-default setters are the only functions that do not suspend.
 */
package de.db.dbs.traviolib.api.v1

import marketing.MarketingMailState

import androidx.annotation.Keep

import de.db.dbs.traviolib.api.v1.model.Address
import de.db.dbs.traviolib.api.v1.model.ClaimStatus
import de.db.dbs.traviolib.api.v1.model.DeviceInfo
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.SsoAuthState
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.api.v1.model.UserProfile

import kotlinx.coroutines.flow.StateFlow

@Keep
interface UserProfileApi {
    suspend fun claimPhoneNumber()
    suspend fun createPhoneNumberVerification(phoneNumber: String)
    suspend fun claimMailAddress(phoneNumber: String)
    suspend fun verifyPhoneNumber(oneTimeCode: String): ClaimStatus
    suspend fun verifyClaim(oneTimeCode: String): UserProfile
    suspend fun setMarketingMailState(marketingMailState: MarketingMailState)
    suspend fun createUpdateAddress(address: Address)
    suspend fun deleteAddress()
    suspend fun getAddress(): Address
    suspend fun checkClaim(
        user: UserProfile
    ): ClaimStatus
    suspend fun syncPaymentInfo()
    suspend fun getPaymentUrl(paymentType: PaymentInfo.PaymentType, paymentRedirectId: String): String
    suspend fun check3DsUrl(paymentRedirectId: String): String
    suspend fun getSsoAuthState(): SsoAuthState
    suspend fun persistSsoAuthState(ssoAuthState: SsoAuthState)
    suspend fun initUserProfile(user: UserProfile)
    suspend fun updateUserProfile(user: UserProfile)
    suspend fun getSsoProfile(): UserProfile?
    val paymentInfoFlow: StateFlow<PaymentInfo?>
    /**
     * acceptedMarketingMail is nullable, so callers may leave the marketing choice unset, yet the
     * result is always a non-null UserProfile.
     */
    suspend fun initSso(acceptedMarketingMail: Boolean?): UserProfile
    val userProfileFlow: StateFlow<UserProfile?>
    suspend fun getPaymentInfo(): PaymentInfo
    suspend fun syncUserProfile(): UserProfile?
    suspend fun getDeviceInfo(): DeviceInfo
    /**
     * The version check reduces to a Boolean for the given app version string.
     */
    suspend fun checkVersion(appVersion: String): Boolean

    fun setDefaultTravelClassType(travelClassType: TravelClassType)
    fun setDefaultTravelCard(travelCardType: TravelCardType)
}
