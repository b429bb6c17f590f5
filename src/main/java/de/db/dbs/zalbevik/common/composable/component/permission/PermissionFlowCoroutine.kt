/*
 * Collects the connectivity stream until the calling coroutine is cancelled and drops consecutive
 * repeats. For example, true, true, false reaches scope.value and callback as true, false.
 */
package de.db.dbs.zalbevik.common.composable.component.permission

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

suspend fun PermissionFlowCoroutine(scope: ProduceStateScope<Boolean>, context: Context, callback: (Boolean) -> Unit) {
    channelFlow {
        NetworkCallbackCoroutine(context, this)
    }
        .distinctUntilChanged()
        .flowOn(Dispatchers.Default)
        .collect {
            scope.value = it
            callback(it)
        }
}
