/*
 * Declares the backend calls for the user's address, optional flags, profile, device info and
 * payment, each authorised by a session JWT passed as the first argument. A caller first gets a
 * JWT, as updateDeviceInfoCoroutine does through ssoService, then makes one call with it.
 * setMarketingMailFlag is the only member with a body, and it forwards to switchOptionalFlags
 * unchanged.
 */
package app.payment2

import de.db.dbs.traviolib.api.v1.model.Address
import de.db.dbs.traviolib.internal.remote.device.dto.DeviceInfoAndroidDto
import de.db.dbs.traviolib.internal.remote.device.dto.Payment3DsReqDto
import de.db.dbs.traviolib.internal.remote.device.dto.PaymentDto
import de.db.dbs.traviolib.internal.remote.device.dto.PaymentInfoDto
import de.db.dbs.traviolib.internal.remote.device.dto.PaymentInfoInitResult
import de.db.dbs.traviolib.internal.remote.device.dto.Payment3DsResDto
import de.db.dbs.traviolib.internal.remote.device.dto.UserOutDto
import de.db.dbs.traviolib.internal.remote.device.dto.AddressWrapperDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserFlagsDto

/**
 * The app backend's user, address, device and payment calls, each with the session JWT;
 * ZalbevikRepositoryImpl makes them. The profile code names it AddressRepository.
 */
internal interface ZalbevikRepository {
    suspend fun updateAddress(jwt: String, address: Address)

    suspend fun switchOptionalFlags(jwt: String, userFlags: UserFlagsDto)

    /**
     * Only the JWT is passed, so the address removed is the one tied to that session's user.
     */
    suspend fun deleteAddress(jwt: String)

    suspend fun getAddress(jwt: String): AddressWrapperDto

    suspend fun getUserProfile(jwt: String): UserOutDto

    suspend fun updateUserProfile(jwt: String, user: UserDto)

    suspend fun updateDeviceInfo(jwt: String, deviceInfo: DeviceInfoAndroidDto)

    suspend fun getPaymentInfo(jwt: String): PaymentInfoDto

    /**
     * returnUrl is passed through with the chosen payment type; the result describes the started
     * payment.
     */
    suspend fun getPaymentUrl(jwt: String, paymentType: PaymentDto.PaymentType, returnUrl: String): PaymentInfoInitResult

    suspend fun submitPayment3Ds(jwt: String, payment3ds: Payment3DsReqDto): Payment3DsResDto

    /** The marketing-mail consent is one of the optional user flags. */
    suspend fun setMarketingMailFlag(jwt: String, userFlags: UserFlagsDto) = switchOptionalFlags(jwt, userFlags)
}

/**
 * Both names refer to the same interface, so either can be injected or implemented.
 */
internal typealias AddressRepository = ZalbevikRepository
