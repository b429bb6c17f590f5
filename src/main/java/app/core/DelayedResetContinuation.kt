package app.core

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

suspend fun delayedReset(
    owner: AccountResetter,
    deviceId: String
                        )
{
    // 120 s = 120000 ms before resetAccount runs.
    val delayMillis = TimeUnit.SECONDS.toMillis(120)
    delay(delayMillis)
    resetAccount(owner, deviceId)
}
