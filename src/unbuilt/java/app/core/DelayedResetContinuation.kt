package app.core

import java.util.concurrent.TimeUnit

suspend fun delayedReset(
    owner: AccountResetter,
    deviceId: String
                        )
{
    // 120 s = 120000 ms before resetAccount runs.
    val delayMillis = TimeUnit.SECONDS.toMillis(120)
    b0.g1_2.I2(delayMillis) {
        resetAccount(owner, deviceId)
    }
}
