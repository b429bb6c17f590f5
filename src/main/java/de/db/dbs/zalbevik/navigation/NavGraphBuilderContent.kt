/*
 * Serves two roles chosen by builderType, and reads its five untyped slots differently in each.
 * For type 0 the slots hold a lifecycle owner, the check-in view model, a context, the news view
 * model and a boolean state. A ResumeObserver built from them is attached to the owner and
 * returned wrapped in a LifecycleDisposable. For any other type the argument is a NavGraphBuilder,
 * and the slots hold the registration view model, nav controller, permission launcher, permission
 * state and bottom-sheet navigator. From these it registers the registration screens, the
 * onboarding permissions screen, a tutorial sheet and the bottom navigation route.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class, com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)

package de.db.dbs.zalbevik.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.permissions.MultiplePermissionsState
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import account.RegistrationViewModel
import app.checkin4.CheckInViewModel
import app.news.NewsViewModel
import de.db.dbs.zalbevik.LifecycleDisposable
import h0.RegistrationMethodScreenContent
import onboarding.OnboardingScreenContent
import remote.CursorUtil

/**
 * A slot's type is fixed only by its position and by builderType, so a wrong order is caught only
 * when the value is cast and throws ClassCastException, not when the object is built.
 */
class NavGraphBuilderContent(
    private val context0: Any,
    private val context1: Any,
    private val context2: Any,
    private val context3: Any,
    private val context4: Any,
    private val builderType: Int,
) {
    // Type 0 registers the bottom navigation's lifecycle observer, any other builds the registration graph
    operator fun invoke(argument: Any): Any {
        when (builderType) {
            0 -> {
                val self = context0
                val observer = ResumeObserver(
                    context1 as CheckInViewModel,
                    context2 as Context,
                    context3 as NewsViewModel,
                    context4 as MutableState<Boolean>,
                )
                val owner = self as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                // Returned as Any, so the caller must keep it: the observer stays registered on
                // the owner's lifecycle until something removes it.
                return LifecycleDisposable(owner, observer, 3)
            }
            else -> {
                (argument as NavGraphBuilder).apply {
                    val viewModel = context0 as RegistrationViewModel
                    val navController = context1 as NavHostController
                    val permissionLauncher = context2 as ManagedActivityResultLauncher<Intent, ActivityResult>
                    // The start destination that RegistrationNavContent picks from saved
                    // preferences has to match one of the routes registered in this block.
                    composable(NavigationScreen.RegistrationMethodSelectionScreen.route) {
                        RegistrationMethodScreenContent(viewModel, navController, permissionLauncher, 4).renderContent()
                    }
                    composable(NavigationScreen.PhoneNumberScreen.route) {
                        // Indices 0 to 5 of NavigationScreenContent go with the phone number,
                        // one-time code, claim code, claim phone number, profile and survey
                        // routes, in that order.
                        NavigationScreenContent(viewModel, navController, 0).renderContent()
                    }
                    composable(NavigationScreen.OneTimeCodeScreen.route) {
                        NavigationScreenContent(viewModel, navController, 1).renderContent()
                    }
                    composable(NavigationScreen.ClaimCodeScreen.route) {
                        NavigationScreenContent(viewModel, navController, 2).renderContent()
                    }
                    composable(NavigationScreen.ClaimPhoneNumberScreen.route) {
                        NavigationScreenContent(viewModel, navController, 3).renderContent()
                    }
                    composable(NavigationScreen.ProfileScreen.route) {
                        NavigationScreenContent(viewModel, navController, 4).renderContent()
                    }
                    composable(NavigationScreen.SurveyScreen.route) {
                        NavigationScreenContent(viewModel, navController, 5).renderContent()
                    }
                    composable(NavigationScreen.PaymentScreen.route) {
                        // The back-stack entry is passed on, but NavScreenContent index 0 shows
                        // the replace-payment dialog and does not read it.
                        NavScreenContent(navController, 0).renderScreen(it)
                    }
                    val permissionState = context3 as MultiplePermissionsState
                    composable(NavigationScreen.OnboardingScreenPermissions.route) {
                        OnboardingScreenContent(11, permissionState, navController).renderContent()
                    }
                    val bottomSheetState = context4 as BottomSheetNavigator
                    // The tutorial route is added through CursorUtil.addBottomSheet, not
                    // composable. Its content gets the BottomSheetNavigator from the fifth slot
                    // along with the controller and view model.
                    CursorUtil.addBottomSheet(
                        this,
                        NavigationScreen.TutorialBottomSheet.route,
                    ) {
                        ActionSheetContent(bottomSheetState, navController, viewModel).drawActionSheet(this, it)
                    }
                    // The bottom navigation route uses a content lambda held by
                    // ZalbevikBottomNavigationRoute rather than an inline block.
                    composable(
                        NavigationScreen.ZalbevikBottomNavigation.route,
                        content = ZalbevikBottomNavigationRoute.content,
                    )
                }
                // The graph branch has no result of its own; Unit fills the Any return type.
                return Unit
            }
        }
    }
}
