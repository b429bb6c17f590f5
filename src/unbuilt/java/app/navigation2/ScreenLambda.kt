/*
 * A two-argument composable lambda that calls NavHostFunctions.navHost with the captured msg, port
 * and hostname, passing activity with bit 0 set and uri2 unchanged. Every kind, in both invoke and
 * renderScreen, makes the same call.
 */
package app.navigation2

import androidx.compose.runtime.Composer
import app.navhost.NavHostFunctions
import kotlin.jvm.internal.Lambda
import y3.u_2
import y3.x_2

class ScreenLambda(
    val msg: x_2,
    val port: u_2,
    val hostname: t0.k_2,
    val activity: Int,
    val uri2: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> renderScreen(p1, p2)
            1 -> renderScreen(p1, p2)
            else -> renderScreen(p1, p2)
        }
    }

    fun renderScreen(composer: Composer, changed: Int) {
        when (kind) {
            // Or-ing activity with 1 sets bit 0, so 4 becomes 5 and 5 stays 5.
            0 -> NavHostFunctions.navHost(msg, port, hostname, composer, activity or 1, uri2)
            1 -> NavHostFunctions.navHost(msg, port, hostname, composer, activity or 1, uri2)
            else -> NavHostFunctions.navHost(msg, port, hostname, composer, activity or 1, uri2)
        }
    }
}
