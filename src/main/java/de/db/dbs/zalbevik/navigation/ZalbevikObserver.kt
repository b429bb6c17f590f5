package de.db.dbs.zalbevik.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleObserver
import appstate.AppStateHolder
import bottomnav.BottomNavigationModel

/**
 * The bottom navigation's lifecycle observer (NavGraphBuilderContent type 0, which nothing in the
 * tree selects yet): it holds what it was built with and reacts to no event.
 */
class ZalbevikObserver(
    val model: BottomNavigationModel,
    val context: Context,
    val appState: AppStateHolder,
    val visible: MutableState<Boolean>,
) : LifecycleObserver
