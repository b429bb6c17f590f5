/*
 * Adds a Context property that gives a Preferences DataStore named route-preferences, one instance
 * per process. Its IO scope uses SupervisorJob, so one failed child job doesn't cancel the others.
 */
package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val Context.routeDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "route-preferences",
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                                                                          )
