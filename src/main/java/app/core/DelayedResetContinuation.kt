/*
 * Runs resetAccount with a 120-second limit; withTimeout cancels it at a suspension point once
 * that passes.
 */
package app.core

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeout

suspend fun delayedReset(
    owner: AccountResetter,
    deviceId: String
                        )
{
    // resetAccount gets at most 120 s = 120000 ms.
    val delayMillis = TimeUnit.SECONDS.toMillis(120)
    withTimeout(delayMillis) {
        resetAccount(owner, deviceId)
    }
}
