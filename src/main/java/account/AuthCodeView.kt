package account

import claim.flow.ClaimStep

/**
 * Contract for the one-time code screen: code entry and state, resend timing and the two ways a
 * code is checked (phone number verification, account claiming), all on top of the base view.
 */
interface AuthCodeView : BaseAuthView {
    var oneTimeCode: String

    var codeState: ClaimStep

    val isResendEnabled: Boolean

    fun startResendTimer()

    fun requestOneTimeCode(dialPrefix: String, phoneNumber: String)

    fun verifiedPhoneNumberOneTimeCode(oneTimeCode: String)

    fun verifiedAccountClaiming(oneTimeCode: String)
}
