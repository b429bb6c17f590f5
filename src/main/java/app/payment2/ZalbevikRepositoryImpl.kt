package app.payment2

import api.errors.ApiErrorMapper
import api.errors.CallerName
import app.di4.ApiProducer
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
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
import app.di3.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.UUID

/**
 * Access methods on the backend API.
 */
internal class ZalbevikRepositoryImpl : ZalbevikRepository, KoinComponent {

    /**
     * Call the REST client API.
     */
    private val apiClient: ApiProducer by inject()

    /**
     * Builds the ZalbevikError thrown by every method from a CallerName and the original exception.
     */
    private val errorFactory: ApiErrorMapper by inject()

    /**
     * Replace the stored address with the given new address.
     *
     * @param jwt The necessary authorization token.
     * @param address The new address which should replace the stored address.
     *
     * @throws Exception When something goes wrong.
     */
    override suspend fun updateAddress(jwt: String, address: Address) {
        // Each method wraps its backend call the same way. Any Exception is replaced by the mapped
        // error with an endpoint-specific CallerName, so callers can tell which request failed.
        try {
            apiClient.getLocationApi().updateCurrentAddress(jwt, address)
        } catch (e: Exception) {
            throw createError(e, "Cannot update Address", CallerName.ADR_REST_UPD)
        }
    }

    override suspend fun switchOptionalFlags(jwt: String, userFlags: UserFlagsDto) {
        try {
            apiClient.getLocationApi().switchOptionalFlags(jwt, userFlags)
        } catch (e: Exception) {
            throw createError(e, "Error while setting the marketing mail flag for SSO", CallerName.USR_MARKETING_SSO)
        }
    }

    /**
     * Deletes the stored address.
     *
     * @param jwt The necessary authorization token.
     *
     * @throws Exception When something goes wrong.
     */
    override suspend fun deleteAddress(jwt: String) {
        try {
            apiClient.getLocationApi().deleteCurrentAddress(jwt)
        } catch (e: Exception) {
            throw createError(e, "Cannot delete Address", CallerName.ADR_REST_DEL)
        }
    }

    /**
     * Retrieves the stored address.
     *
     * @param jwt The necessary authorization token.
     *
     * @throws Exception When something goes wrong.
     */
    override suspend fun getAddress(jwt: String): AddressWrapperDto {
        try {
            return apiClient.getLocationApi().getCurrentAddress(jwt)
        } catch (e: Exception) {
            throw createError(e, "Cannot retrieve Address", CallerName.ADR_REST_GET)
        }
    }

    /**
     * Retrieves data for the current user/profile.
     *
     * @param jwt The necessary authorization token.
     *
     * @return The profile data of the requesting user.
     *
     * @throws Exception When something goes wrong.
     */
    override suspend fun getUserProfile(jwt: String): UserOutDto {
        try {
            return apiClient.getLocationApi().getCurrentUser(jwt)
        } catch (e: Exception) {
            throw createError(e, "Error while get user profile", CallerName.GET_USR_PRF)
        }
    }

    override suspend fun updateUserProfile(jwt: String, user: UserDto) {
        try {
            apiClient.getLocationApi().updateCurrentUser(jwt, user)
        } catch (e: Exception) {
            throw createError(e, "Error while update user profile", CallerName.UPD_USR_PRF)
        }
    }

    override suspend fun updateDeviceInfo(jwt: String, deviceInfo: DeviceInfoAndroidDto) {
        try {
            apiClient.getLocationApi().sendDeviceInfoAndroid(jwt, deviceInfo)
        } catch (e: Exception) {
            throw createError(e, "Cannot update Device Info", CallerName.UPD_DEV_INF)
        }
    }

    /**
     * Makes an API call and retrieves the payment information for the current user/profile.
     *
     * @param jwt The necessary authorization token.
     *
     * @return The payment information of the requesting user.
     *
     * @throws Exception When something goes wrong.
     */
    override suspend fun getPaymentInfo(jwt: String): PaymentInfoDto {
        try {
            return apiClient.getLocationApi().getPaymentInfo(jwt)
        } catch (e: Exception) {
            throw createError(e, "Cannot retrieve payment info", CallerName.GET_PAY_INFO)
        }
    }

    /**
     * Makes an API call and retrieves the payment url information for the current user.
     *
     * @param jwt The necessary authorization token.
     * @param paymentType The payment type.
     * @param returnUrl The return url.
     *
     * @return The payment url of the requesting user.
     *
     * @throws Exception When something goes wrong.
     */
    override suspend fun getPaymentUrl(jwt: String, paymentType: PaymentDto.PaymentType, returnUrl: String): PaymentInfoInitResult {
        try {
            // A new random UUID is generated on every call, so each call sends a distinct payment
            // request and a retry carries a new id.
            val payment3ds = PaymentDto(UUID.randomUUID(), paymentType, returnUrl)
            // apply only logs the returned url and hands back the same result unchanged.
            return apiClient.getLocationApi().createPayment(jwt, payment3ds).apply {
                Timber.d("Get new Paypal url: %s", url)
            }
        } catch (e: Exception) {
            throw createError(e, "Cannot retrieve Payment Url", CallerName.GET_PAY)
        }
    }

    /**
     * The caller supplies the complete 3DS request and nothing is added here, unlike
     * getPaymentUrl, which builds its own request.
     */
    override suspend fun submitPayment3Ds(jwt: String, payment3ds: Payment3DsReqDto): Payment3DsResDto {
        try {
            return apiClient.getLocationApi().submitPayment3Ds(jwt, payment3ds)
        } catch (e: Exception) {
            throw createError(e, "Cannot retrieve 3ds info", CallerName.POST_PAY_3DS)
        }
    }

    /**
     * Logs the cause, then lets the mapper build the ZalbevikError from the caller name and cause.
     * Every method throws the returned value, so all failures leave this class as mapped errors.
     */
    protected fun createError(
        cause: Exception,
        msg: String,
        callerName: CallerName
    ): ZalbevikError {
        // The message is the prefix and the cause message fills the placeholder, e.g. "Cannot
        // retrieve Address: <cause message>".
        Timber.e(cause, "$msg: %s ", cause.message)
        return errorFactory.mapCaller(callerName, cause)
    }
}
