package auth

/** How the device session was authenticated: the app's own login, VGN single sign-on or EOS (NRW). */
enum class AuthType {
    ZALBEVIK,
    VGNSSO,
    EOS
}
