package messaging

/** Registers the device's FCM token with the backend; implemented by PushMessageService. */
interface MessagingApi {
    /** Asks Firebase for the current token and sends it on; returns before the token is there. */
    fun fetchToken()
}
