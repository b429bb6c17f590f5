package claim

/**
 * What the SMS receiver reports to (RegistrationViewModel) and the account-claiming state it
 * keeps: whether an existing account can be or was claimed, and the user's dismissal of the claim.
 */
interface ClaimFlowHandler {
    val isAccountClaimable: Boolean

    val isAccountClaimed: Boolean

    val isClaimFinished: Boolean

    fun setClaimDismissed(dismissed: Boolean)
}
