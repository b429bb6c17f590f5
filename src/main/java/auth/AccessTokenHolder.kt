package auth

/** The access token the host app hands to ZalbevikLib (init / refreshAccessToken); AuthManager sends it when it asks for a session JWT. */
class AccessTokenHolder {
    @Volatile
    var accessToken: String? = null
}
