/*
 * Picks one step of the registration flow by index and shows its screen, with every screen sharing
 * the same RegistrationViewModel. The callbacks are NavigationAction2 steps on one controller, so
 * the screens chain together. The phone-number screen leads to the one-time code, and that step
 * leads to claim code, phone number or profile. The claim-phone-number screen leads to claim code,
 * the profile to claim phone number or payment, and the survey to payment or the bottom
 * navigation.
 */
package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.reflect.ClaimPhoneNumberScreen
import app.reflect.SurveyContent
import de.db.dbs.zalbevik.registration.ClaimCodeScreen
import de.db.dbs.zalbevik.registration.OneTimeCodeStep
import de.db.dbs.zalbevik.registration.PhoneNumberScreen
import de.db.dbs.zalbevik.registration.ProfileScreen

class NavigationScreenContent(
    uiState: RegistrationViewModel,
    navController: NavHostController,
    index: Int
) {
    /**
     * Fixed at construction, so a given instance shows the same screen on every renderContent
     * call.
     */
    val index: Int
    val uiState: RegistrationViewModel
    val navController: NavHostController

    init {
        this.index = index
        this.uiState = uiState
        this.navController = navController
    }

    /**
     * Only index 2 gets a ScreenViewModelAction; the other branches pass NavigationAction2
     * instances for their callbacks (index 2 goes back through BottomSheetActions, which clears the
     * flag the claim screen waits for).
     */
    @Composable
    fun renderContent() {
        when (index) {
            0 -> {
                PhoneNumberScreen(
                    Modifier,
                    NavigationAction2(
                        navController,
                        0
                    ),
                    uiState
                )
            }
            1 -> {
                // The callbacks in argument order are index 1 to ClaimCodeScreen, 2 to
                // PhoneNumberScreen and 3 to ProfileScreen, all with plain navigate, so the code
                // step stays on the back stack.
                OneTimeCodeStep(
                    Modifier,
                    uiState,
                    NavigationAction2(
                        navController,
                        1
                    ),
                    NavigationAction2(
                        navController,
                        2
                    ),
                    NavigationAction2(
                        navController,
                        3
                    )
                )
            }
            2 -> {
                ClaimCodeScreen(
                    Modifier,
                    uiState,
                    ScreenViewModelAction(
                        uiState,
                        navController,
                        2
                    ),
                    BottomSheetActions(
                        uiState,
                        navController
                    )
                )
            }
            3 -> {
                // Index 4 opens ClaimCodeScreen, the same route that index 1 opens from the code
                // step.
                ClaimPhoneNumberScreen(
                    Modifier,
                    NavigationAction2(
                        navController,
                        4
                    ),
                    uiState
                )
            }
            4 -> {
                // Index 5 navigates to ClaimPhoneNumberScreen and keeps the profile on the back
                // stack. Index 6 uses navigateTo, which clears the stack before showing
                // PaymentScreen.
                ProfileScreen(
                    Modifier,
                    uiState,
                    NavigationAction2(
                        navController,
                        5
                    ),
                    NavigationAction2(
                        navController,
                        6
                    )
                )
            }
            else -> {
                // Every index other than 0 to 4 lands here and opens the payment step (6) when payment
                // details are needed, the bottom navigation (7) otherwise.
                SurveyContent(
                    Modifier,
                    uiState,
                    { paymentNeeded ->
                        NavigationAction2(
                            navController,
                            if (paymentNeeded) 6 else 7
                        )()
                    }
                )
            }
        }
    }

}
