/*
 * Draws either the check-in sheet for kind 0, or a web-view sheet whose page comes from the
 * back-stack entry's urlAddon argument. For kind 0, a CheckInViewModel is taken from the current
 * ViewModelStoreOwner and shared with the sheet's navigation action. Otherwise the argument is
 * appended to a fixed base address, and a missing argument makes the sheet pop itself off the back
 * stack.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import checkin.CheckInViewModel
import logging.AppLogger
import webview.checkInSheet
import webview.webSheet

class UrlSheetContent(
    private val navigator: NavHostController,
    private val kind: Int
) {
    @Composable
    fun drawUrlSheet(sheet: ColumnScope, entry: NavBackStackEntry) {
        when (kind) {
            0 -> {
                // checkNotNull throws IllegalStateException with this message when no owner is
                // present in composition, rather than failing later on a null owner.
                val checkInViewModel =
                    viewModel<CheckInViewModel>(
                        checkNotNull(LocalViewModelStoreOwner.current) {
                            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                        })
                checkInSheet(
                    NavigationCallback(navigator, 27),
                    ViewModelNavigationAction(2, checkInViewModel, navigator),
                    checkInViewModel
                )
            }
            else -> {
                val url = entry.arguments?.getString("urlAddon")
                if (url != null) {
                    // NavigationAction kind 16 pops the back stack, so the action given to the web
                    // sheet returns to the previous entry.
                    webSheet("https://content.example/ts-static-content//" + url, true,
                        NavigationAction(navigator, 16))
                } else {
                    // Keyed on entry, the effect pops once for that entry, outside composition,
                    // rather than on every recomposition.
                    LaunchedEffect(entry) {
                        AppLogger.d("url ist null , navigiere zurück")
                        navigator.popBackStack()
                    }
                }
            }
        }
    }
}
