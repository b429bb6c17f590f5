package auth

import de.db.dbs.traviolib.internal.remote.device.dto.AuthDto
import de.db.dbs.traviolib.internal.remote.device.dto.PreAuthSsoUserProfileDto

/** The library's session authentication; implemented by AuthManager. */
interface AuthService {
    /** Requests new session JWTs from the backend and stores them. */
    suspend fun getAuth(): AuthDto

    /** The profile the SSO provider holds for the signed-in user. */
    suspend fun getSsoProfile(): PreAuthSsoUserProfileDto

    /** A session JWT valid for at least one more hour, fetched anew when the stored one is not. */
    suspend fun getValidSessionJwt(): String

    /** Authenticates with the stored SSO access token. */
    suspend fun loginWithSso(): AuthDto
}
