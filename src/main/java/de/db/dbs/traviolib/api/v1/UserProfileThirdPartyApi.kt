/*
 * Declares a narrower profile contract whose members all appear with identical signatures in
 * UserProfileApi: address read, payment sync, URLs and info, profile sync, both StateFlows and the
 * travel-default setters. Claim, verification and SSO calls are left out.
 */
package de.db.dbs.traviolib.api.v1

import androidx.annotation.Keep

import de.db.dbs.traviolib.api.v1.model.Address
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.api.v1.model.UserProfile

import kotlinx.coroutines.flow.StateFlow

@Keep
interface UserProfileThirdPartyApi {
    suspend fun getAddress(): Address
    suspend fun syncPaymentInfo()
    suspend fun getPaymentUrl(paymentType: PaymentInfo.PaymentType, paymentRedirectId: String): String
    suspend fun check3DsUrl(paymentRedirectId: String): String
    val paymentInfoFlow: StateFlow<PaymentInfo?>
    suspend fun getPaymentInfo(): PaymentInfo
    val userProfileFlow: StateFlow<UserProfile?>
    suspend fun syncUserProfile(): UserProfile?

    fun setDefaultTravelClassType(travelClassType: TravelClassType)
    fun setDefaultTravelCard(travelCardType: TravelCardType)
}
