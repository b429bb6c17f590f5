/*
 * Sends one Boolean into the channel, suspending until the channel accepts it.
 */
package de.db.dbs.zalbevik.common.composable.component.permission

import kotlinx.coroutines.channels.SendChannel

suspend fun LocationEmitCoroutine(scope: SendChannel<Boolean>, enabled: Boolean) {
    scope.send(enabled)
}
