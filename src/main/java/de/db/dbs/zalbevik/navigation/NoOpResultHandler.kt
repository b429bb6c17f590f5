/*
 * A shared registration-state callback that ignores the state it receives.
 */
package de.db.dbs.zalbevik.navigation

import uistate.RegistrationState

object NoOpResultHandler : (RegistrationState) -> Unit {
    override fun invoke(state: RegistrationState) {
    }
}
