/*
 * Two-argument callback whose behaviour is fixed by mode. Mode 0 treats the arguments as a
 * Composer and an Int and may draw a FlowFactory button, returning Unit. Any other mode treats
 * them as a Scope and a ParametersHolder and returns the stored Context.
 */
package app.ticket

import am.Scope
import android.content.Context
import app.play.FlowFactory
import h0.Composer
import h0.ComposerImpl
import xl.ParametersHolder

class ContextProviderWrapper(
    private val context: Context,
    private val mode: Int
) : (Any?, Any?) -> Any {

    override fun invoke(sourceContext: Any?, scopeContext: Any?): Any {
        return when (mode) {
            0 -> {
                val composer = sourceContext as Composer
                // When the Int masked with 0xb equals 2 and C() is true, Y() is called and no
                // button is drawn.
                if (((scopeContext as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).C()) {
                    (composer as ComposerImpl).Y()
                } else {
                    FlowFactory.button(
                        z1.k_2(context, 2),
                        null,
                        false,
                        null,
                        NetworkMonitor.selector,
                        composer,
                        805306368,
                        510
                    )
                }
                Unit
            }
            else -> {
                provideContext(sourceContext as Scope, scopeContext as ParametersHolder)
            }
        }
    }

    /**
     * Ignores both arguments and always returns the Context given to the constructor.
     */
    private fun provideContext(sourceContext: Scope, scopeContext: ParametersHolder): Context {
        return context
    }
}
