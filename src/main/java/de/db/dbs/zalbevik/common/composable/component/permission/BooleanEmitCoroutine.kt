/*
 * Sends one Boolean into the channel, suspending until it is accepted.
 */
package de.db.dbs.zalbevik.common.composable.component.permission

import kotlinx.coroutines.channels.SendChannel

suspend fun BooleanEmitCoroutine(scope: SendChannel<Boolean>, enabled: Boolean) {
    scope.send(enabled)
}
