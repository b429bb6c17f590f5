/*
 * Obtains session JWTs for the device by sending an auth request to AuthRemoteSource with
 * whichever access token is available. The request is built from the OS, app and SDK versions plus
 * a device UUID derived from the Android ID. getAuth serializes these requests through a mutex and
 * saves each result in the profile store. getValidSessionJwt reads that store and calls getAuth
 * only when the stored token is missing or close to expiry. loginWithSso puts the SSO access token
 * into the token cache, which getAuth uses as its second choice.
 */
package auth

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.cyletec.vibe.VibeSdk
import app.config3.Region2
import datetime.DateTimeUtils
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.internal.remote.device.dto.AuthDto
import de.db.dbs.traviolib.internal.remote.device.dto.AuthReqDto
import de.db.dbs.traviolib.internal.remote.device.dto.PreAuthSsoUserProfileDto
import de.db.dbs.traviolib.internal.remote.device.dto.ClientOs
import api.errors.ApiErrorMapper
import api.errors.CallerName
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger

import app.di3.KoinComponent
import org.koin.core.component.inject
import retry.RetryExecutor
import retry.executeWithRetry
import retry.fetchPageOrDefault
import app.storage2.ProfileStore
import java.math.BigInteger
import java.time.OffsetDateTime
import java.util.UUID

class AuthManager(private val context: Context) : AuthService, KoinComponent {
    private val sessionStore: ProfileStore by inject()
    private val authRemote: AuthRemoteSource by inject()
    private val errorMapper: ApiErrorMapper by inject()
    private val retrier: RetryExecutor by inject()
    private val tokenCache: AccessTokenHolder by inject()

    /**
     * Held for the whole build-and-request sequence in getAuth, so concurrent callers take turns;
     * a waiting caller still sends its own request once it gets the lock, since the stored JWT is
     * not rechecked inside.
     */
    private val mutex = Mutex()

    /**
     * Read once on first use and reused for every device UUID this instance builds.
     */
    private val androidId: String by lazy {
        Settings.Secure.getString(
            context.contentResolver,
            android.provider.Settings.Secure.ANDROID_ID,
        )
    }

    // Derives a stable device UUID from the hex Android ID, falling back to a random one.
    private fun toUuid(androidId: String): UUID = try {
        val bigInteger = BigInteger(androidId, 16)
        // toLong keeps only the low 64 bits, and both UUID halves get the same value: the hex
        // string ff gives 255, so the UUID is 00000000-0000-00ff-0000-0000000000ff. Input that is
        // not hex throws and yields a fresh random UUID on each call.
        val mostSignificantBits = bigInteger.toLong()
        UUID(mostSignificantBits, mostSignificantBits)
    } catch (e: Exception) {
        UUID.randomUUID()
    }

    override suspend fun getAuth(): AuthDto {
        AppLogger.debug("getAuth()")
        return retrier.executeWithRetry(3, 6L) {
            try {
                mutex.withLock {
                    val oAuthState = sessionStore.getSsoAuthState()
                    // Token precedence is the SSO state's access token, then the token cached by
                    // loginWithSso, then the stored device token.
                    val accessToken: String = oAuthState?.accessToken
                        ?: (tokenCache.accessToken
                            ?: sessionStore.getDeviceToken())
                    val clientOs = ClientOs.ANDROID
                    val osVersion = Build.VERSION.SDK_INT.toString()
                    val versionApp: String = ZalbevikLib.getInstance().appInfo.versionName
                    val sdkVersion: String = VibeSdk.getVersion()
                    val deviceId = toUuid(androidId)

                    // The NRW tenant always uses EOS, even when SSO state is present; otherwise
                    // SSO state selects VGNSSO and its absence selects ZALBEVIK.
                    val authType =
                        if (ZalbevikLib.getInstance().selectedTenant == Region2.NRW) AuthType.EOS
                        else if (sessionStore.getSsoAuthState() != null) AuthType.VGNSSO else AuthType.ZALBEVIK

                    val authReqDto = AuthReqDto(
                        osClient = clientOs,
                        osVersion = osVersion,
                        versionApp = versionApp,
                        versionZalbevikLib = "2.31.5",
                        versionAxonSdk = sdkVersion,
                        mobileDeviceId = deviceId,
                        authType = authType,
                    )

                    // The new JWTs are saved before the lock is released, so the next caller to
                    // enter already sees them in the store.
                    authRemote.requestJwt(accessToken, authReqDto).also {
                        sessionStore.setSessionJwts(it)
                    }
                }
            } catch (e: IllegalStateException) {
                AppLogger.warn("Authentication already running %s", e.toString())
                throw errorMapper.mapCaller(CallerName.GET_JWT, e)
            } catch (e: Exception) {
                AppLogger.warn("Cannot get valid authentication %s", e.toString())
                throw errorMapper.mapCaller(CallerName.GET_JWT, e)
            }
        }
    }

    override suspend fun getSsoProfile(): PreAuthSsoUserProfileDto {
        try {
            // A missing SSO state is thrown as a plain Exception and then mapped with GET_SSO_PRF
            // by the catch below.
            val oAuthState = sessionStore.getSsoAuthState() ?: throw Exception("Access token is null")
            val accessToken = oAuthState.accessToken
            val deviceId = toUuid(androidId)
            return authRemote.requestSsoProfile(accessToken, deviceId)
        } catch (e: Exception) {
            AppLogger.error(e, "Cannot get sso profile")
            throw errorMapper.mapCaller(CallerName.GET_SSO_PRF, e)
        }
    }

    override suspend fun getValidSessionJwt() = retrier.fetchPageOrDefault {
        try {
            // A stored JWT is reused only if it stays valid for at least one more hour: at 10:00
            // an expiry of 10:30 is before 11:00 and triggers getAuth, while 11:30 reuses the
            // stored token.
            val requestExpiration = OffsetDateTime.now().plusHours(1)
            val sessionJwtExpire = sessionStore.getSessionJwts()?.sessionJwtExp
                ?: DateTimeUtils.defaultSessionExpiry()
            val validJwt = if (sessionJwtExpire.isBefore(requestExpiration))
                null
            else
                sessionStore.getSessionJwts()?.sessionJwt
            // Also falls back to getAuth when the expiry check passes but the stored JWT itself is
            // null.
            validJwt ?: getAuth().sessionJwt
        } catch (e: Exception) {
            val zalbevikError = errorMapper.mapCaller(CallerName.GET_VLD_JWT, e)
            AppLogger.warn("Cannot get valid Session Token %s", zalbevikError.toString())
            throw zalbevikError
        }
    }

    /**
     * Unlike getAuth, this runs without the mutex or the retrier and always requests the VGNSSO
     * auth type.
     */
    override suspend fun loginWithSso(): AuthDto {
        val clientOs = ClientOs.ANDROID
        val osVersion = Build.VERSION.SDK_INT.toString()
        val versionApp: String = ZalbevikLib.getInstance().appInfo.versionName
        val sdkVersion: String = VibeSdk.getVersion()
        val deviceId = toUuid(androidId)
        val authReqDto = AuthReqDto(
            osClient = clientOs,
            osVersion = osVersion,
            versionApp = versionApp,
            versionZalbevikLib = "2.31.5",
            versionAxonSdk = sdkVersion,
            mobileDeviceId = deviceId,
            authType = AuthType.VGNSSO
        )
        val oAuthState = sessionStore.getSsoAuthState() ?: throw Exception("Access token is null")
        val accessToken = oAuthState.accessToken

        val authDto = authRemote.requestJwt(accessToken, authReqDto).also {
            sessionStore.setSessionJwts(it)
        }
        // Cached only after the request succeeds, so a failed login leaves the previously cached
        // token in place.
        tokenCache.accessToken = oAuthState.accessToken
        return authDto
    }
}
