package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel

/**
 * Whether the e-mail step lies behind: RegistrationViewModel has no such member yet, so this reads
 * its SSO profile flag (an SSO profile carries a verified e-mail). A member of that name takes
 * precedence once the view model has one.
 */
internal fun RegistrationViewModel.isEmailVerified(): Boolean = isSsoProfileLoaded
