/*
 * Sends one FCM token to the backend: it wraps the token in a TokenDto with a fresh request ID,
 * checks that configuration is present, then registers the token with the location API and after
 * that with the journey API, using the current session JWT.
 */
package messaging

import de.db.dbs.traviolib.internal.remote.device.dto.TokenDto
import java.util.UUID

class FetchTokenContinuation(
    private val service: PushMessageService,
    private val token: String
) : suspend () -> Unit {

    override suspend fun invoke() {
        // A new UUID is made on every invoke, so each retry attempt from sendToken2 carries its
        // own request ID.
        val random = UUID.randomUUID()
        val tokenDto = TokenDto(
            requestID = random,
            clientOs = "ANDROID",
            token = token
        )
        val config = service.remoteRepo.value
        // Throws when the configuration is not set
        config.config.javaClass
        val fcmToken = service.tokenRepository.value.getAuth().sessionJwt
        service.apiConfig.value.getLocationApi().updatePushToken(fcmToken, tokenDto)
        service.apiConfig.value.getJourneyApi().setFcmToken(fcmToken, tokenDto)
    }
}
