package account

import app.storage3.Country

/**
 * The phone number screens: the countries offered, the number's validity, the info dialog and
 * claiming an account by its phone number, on top of the shared auth screen contract.
 */
interface LoginView : BaseAuthView {
    val isAuthenticated: Boolean

    val countries: List<Country>

    var isPhoneNumberInvalid: Boolean

    var isInfoDialogShown: Boolean

    fun claimPhoneNumber(dialPrefix: String, phoneNumber: String)
}
