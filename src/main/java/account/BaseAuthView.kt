package account

import de.db.dbs.zalbevik.navigation.Screen

/**
 * Common base for the auth screens: the busy flag, the stored registration step and logout
 * (RegistrationViewModel's own names).
 */
interface BaseAuthView {
    var isBusy: Boolean

    fun setRegistrationState(value: Screen)

    fun logout()
}
