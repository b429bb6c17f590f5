/*
 * Wraps the two authentication calls on the API obtained from ApiProducer. The access token is
 * passed through unchanged, and each failure is logged and converted into a ZalbevikError tagged
 * with the matching caller name.
 */
package auth

import app.di4.ApiProducer
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.internal.remote.device.dto.AuthDto
import de.db.dbs.traviolib.internal.remote.device.dto.AuthReqDto
import de.db.dbs.traviolib.internal.remote.device.dto.PreAuthSsoUserProfileDto
import api.errors.ApiErrorMapper
import api.errors.CallerName
import logging.AppLogger
import app.di3.KoinComponent
import org.koin.core.component.inject
import java.util.UUID

class AuthRemoteSource : KoinComponent {
    private val authApi: ApiProducer by inject()
    private val errorMapper: ApiErrorMapper by inject()

    suspend fun requestJwt(
        accessToken: String?,
        authReqDto: AuthReqDto,
    ): AuthDto {
        // Any failure, including network and parsing errors, reaches callers as a ZalbevikError
        // tagged with the caller name, never as the raw exception.
        try {
            return authApi.getLocationApi().authenticate(accessToken, authReqDto)
        } catch (e: Exception) {
            throw mapError(e, "Cannot auth:", CallerName.GET_JWT)
        }
    }

    /**
     * The device UUID is sent in its string form, and failures come back mapped with GET_SSO_PRF.
     */
    suspend fun requestSsoProfile(accessToken: String?, deviceId: UUID): PreAuthSsoUserProfileDto {
        try {
            return authApi.getLocationApi()
                .getSsoProfile(zalbevikToken = accessToken, mobileDeviceId = deviceId.toString())
        } catch (e: Exception) {
            throw mapError(e, "Error while getting sso profile", CallerName.GET_SSO_PRF)
        }
    }

    /**
     * Logs the exception and returns the mapped error instead of throwing it, so each call site
     * throws it itself inside its own catch block.
     */
    private fun mapError(e: Exception, message: String, caller: CallerName): ZalbevikError {
        AppLogger.error(e, "$message: %s ", e.message)
        return errorMapper.mapCaller(caller, e)
    }
}
