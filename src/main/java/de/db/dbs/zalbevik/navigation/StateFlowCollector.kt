/*
 * Suspend action that resolves the lazy authenticator on its first call and asks it to refresh its
 * auth state with true.
 */
package de.db.dbs.zalbevik.navigation

import account.SsoAuthenticator as LoginState

class StateFlowCollector(
    private val stateFlow: Lazy<LoginState>
) : suspend () -> Unit {

    override suspend fun invoke() {
        val loginStateObj = this.stateFlow.value
        loginStateObj.refreshAuthState(true)
    }

}
