package guard

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Blocks a repeated action for [duration] [unit]s after [activate], until it runs out or [reset]
 * is called.
 */
class ActionGuard(private val unit: TimeUnit, private val duration: Long = 60) {
    private var activatedAt: Long? = null

    @Synchronized
    fun isActive(): Boolean {
        val since = activatedAt ?: return false
        return SystemClock.elapsedRealtime() - since < unit.toMillis(duration)
    }

    @Synchronized
    fun activate() {
        activatedAt = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun reset() {
        activatedAt = null
    }
}
