/*
 * Wraps remote device, claim, profile, key-value and version calls made through the location API
 * of the injected ApiProducer. Each method runs one call inside try/catch; on failure the
 * exception goes to toZalbevikError, which logs it and maps it with the injected error mapper
 * using a method-specific CallerName, and the result is thrown. Request DTOs built here carry a
 * freshly generated UUID. The only state is the two lazily injected dependencies, so the methods
 * can be called in any order.
 */
package app.keyvalue.sync

import api.errors.ApiErrorMapper
import api.errors.CallerName
import api.errors.ErrorFactory
import app.di4.ApiProducer
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.internal.remote.device.dto.ClientOs
import de.db.dbs.traviolib.internal.remote.device.dto.DeviceClientOsDto
import de.db.dbs.traviolib.internal.remote.device.dto.DeviceJwtDto
import de.db.dbs.traviolib.internal.remote.device.dto.DevicePhoneNumberDto
import de.db.dbs.traviolib.internal.remote.device.dto.OneTimePasswordDto
import de.db.dbs.traviolib.internal.remote.device.dto.RequestIdDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserDto
import logging.AppLogger
import app.di3.KoinComponent
import org.koin.core.component.inject
import java.net.UnknownHostException
import java.util.UUID

// Device and user calls; every failure is logged and mapped to a ZalbevikError.
class DeviceAuthClient : KoinComponent {

    /**
     * Resolved through Koin on first use, which happens inside each method's try block, so a
     * missing binding fails at the first call and is then mapped like any other call failure.
     */
    private val service: ApiProducer by inject()
    /**
     * Must be an ApiErrorMapper at runtime, because toZalbevikError casts it before mapping.
     */
    private val errorMapper: ErrorFactory by inject()

    suspend fun initDevice(): DeviceJwtDto =
        try {
            // A new random requestID is made per call, so a repeated init sends a different ID
            // each time.
            val dto = DeviceClientOsDto(
                requestID = UUID.randomUUID(),
                clientOs = ClientOs.ANDROID,
            )
            // Success is logged only after createDevice returns, and its DTO is passed through
            // unchanged.
            service.getLocationApi().createDevice(dto).also {
                AppLogger.info("Init Device successful.")
            }
        } catch (e: Exception) {
            // Any failure, including the cast of service, is logged and rethrown as the mapped
            // ZalbevikError.
            throw e.toZalbevikError("Error while init device", CallerName.INIT_DEV)
        }

    suspend fun checkClaim(token: String, userDto: UserDto) =
        try {
            service.getLocationApi().checkClaim(token, userDto)
        } catch (e: Exception) {
            throw e.toZalbevikError("Error while check claim", CallerName.CLAIM_CHECK)
        }

    suspend fun verifyClaiming(token: String, code: String) =
        try {
            service.getLocationApi().verifyClaim(token, OneTimePasswordDto(UUID.randomUUID(), code))
        } catch (e: Exception) {
            throw e.toZalbevikError("Error while verify claiming", CallerName.CLAIM_VERIFY)
        }

    suspend fun claimUserByPhone(token: String) {
        try {
            // Only a request ID is sent; no phone number is taken as a parameter here.
            service.getLocationApi().claimUserByPhone(token, RequestIdDto(UUID.randomUUID()))
        } catch (e: Exception) {
            throw e.toZalbevikError("Error while claim user by phone", CallerName.CLAIM_PHONE)
        }
    }

    suspend fun claimUserByMail(token: String, email: String) {
        try {
            service.getLocationApi().claimUserByMail(token, DevicePhoneNumberDto(UUID.randomUUID(), email))
        } catch (e: Exception) {
            throw e.toZalbevikError("Error while claim user by mail", CallerName.CLAIM_MAIL)
        }
    }

    suspend fun getDeviceInfo(token: String) =
        try {
            service.getLocationApi().getDeviceInfo(token)
        } catch (e: Exception) {
            throw e.toZalbevikError("Error while get device info", CallerName.GET_DEV_INF)
        }

    suspend fun verifyPhoneNumber(token: String, value: String) =
        try {
            service.getLocationApi().requestPhoneNumberVerification(token, OneTimePasswordDto(UUID.randomUUID(), value))
        } catch (e: Exception) {
            // Uses the same CallerName as createPhoneVerification, so both failures map through
            // one caller case.
            throw e.toZalbevikError("Cannot verify PhoneNumber", CallerName.PHONE_CRT_VER)
        }

    suspend fun createPhoneVerification(token: String, value: String) {
        try {
            service.getLocationApi().registerDevice(token, DevicePhoneNumberDto(UUID.randomUUID(), value))
        } catch (e: Exception) {
            throw e.toZalbevikError("Cannot Create PhoneNumberVerification", CallerName.PHONE_CRT_VER)
        }
    }

    suspend fun initUserProfile(token: String, user: UserDto) {
        try {
            service.getLocationApi().initUser(token, user)
        } catch (e: Exception) {
            throw e.toZalbevikError("Error while init user profile", CallerName.INIT_USR_PRF)
        }
    }

    suspend fun getKeyValues() =
        try {
            service.getLocationApi().getKeyValues()
        } catch (e: Exception) {
            throw e.toZalbevikError("Cannot get Key Value", CallerName.GET_KEY_VALUES)
        }

    // An UnknownHostException is rethrown unmapped.
    suspend fun checkVersion(token: String, version: String): Boolean =
        try {
            // Any status other than exactly "OK" yields false rather than an error.
            service.getLocationApi().getAppConfig(token, version, "ANDROID").status == "OK"
        } catch (e: Exception) {
            // Checked before mapping, so a failed host lookup is neither logged nor converted.
            if (e is UnknownHostException) throw e
            throw e.toZalbevikError("Error while checking Version", CallerName.CHECK_VERSION)
        }

    /**
     * Returns the error instead of throwing it, so every call site reads as throw
     * e.toZalbevikError(...).
     */
    fun Exception.toZalbevikError(desc: String, caller: CallerName): ZalbevikError {
        // Logs the exception with its message filled into the %s placeholder.
        AppLogger.error(this, "$desc: %s ", message)
        // If the cast fails, the ClassCastException escapes from the caller's catch block in place
        // of the mapped error.
        return (errorMapper as ApiErrorMapper).mapCaller(caller, this)
    }

}
