/*
 * Connects the library's app-reset flow to AppResetHandler. Invoking the observer collects
 * ZalbevikLib's appResetFlow in the caller's coroutine and suspends while the flow runs, handling
 * each reset reason in turn.
 */
package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel
import android.content.Context
import androidx.navigation.NavHostController
import app.core.AccountResetter
import de.db.dbs.traviolib.ZalbevikLib
import kotlinx.coroutines.CoroutineScope

class AppResetObserver(
    private val viewModel: RegistrationViewModel,
    private val navController: NavHostController,
    private val context: Context,
    private val lazyRepository: Lazy<AccountResetter>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ZalbevikLib.getInstance().appResetFlow
            .collect(
                AppResetHandler(
                    viewModel,
                    navController,
                    context,
                    lazyRepository
                )
            )
    }
}
