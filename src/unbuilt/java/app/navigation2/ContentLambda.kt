/*
 * A two-argument composable lambda that forwards a captured state holder and content block to
 * AppContainer.provideSaveableState. The value of isRefreshing decides how the last argument is
 * derived from the captured changedFlags: case 0 may skip and shifts the flags, while every other
 * value passes them with bit 0 set.
 */
package app.navigation2

import androidx.compose.runtime.Composer
import app.ticket.AppContainer
import h0.v_2
import kotlin.jvm.internal.Lambda

class ContentLambda(
    val state: q0.e_2,
    val content: (Composer, Int) -> Unit,
    val changedFlags: Int,
    val isRefreshing: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        when (isRefreshing) {
            0 -> renderContent(p1, p2)
            else -> renderContent(p1, p2)
        }
    }

    fun renderContent(composer: Composer, changed: Int) {
        when (isRefreshing) {
            0 -> {
                // Skips when the composer reports nothing to recompose
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as v_2
                    if (composerImpl.C()) {
                        composerImpl.Y()
                        return
                    }
                }

                val viewModel = state
                val contentBlock = content
                val flags = changedFlags
                val mask = 0x70
                val defaultFlag = 8
        
                // Calculate parameter value using bit shifting and masking
                val intermediateValue = (flags shr 3)
                val maskedValue = (intermediateValue and mask)
        
                // Combine the default flag with the calculated masked value
                val parameter = (defaultFlag or maskedValue)
                val settings = parameter
        
                AppContainer.provideSaveableState(viewModel, contentBlock, composer, settings)
            }
            else -> {
                val viewModel = state
                val content = content
                val changedFlags = changedFlags
                val number = 1
                // Or-ing in 1 forces bit 0 on, so 6 becomes 7 and 7 stays 7.
                val flags = changedFlags or number
                
                AppContainer.provideSaveableState(viewModel, content, composer, flags)
            }
        }
    }
}
