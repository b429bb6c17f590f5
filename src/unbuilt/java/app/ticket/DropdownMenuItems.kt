/*
 * Draws one FlowFactory dropdown menu item per string in items, in list order; an empty list draws
 * nothing. Each item gets a ButtonTextContent label and a z1_2 click lambda built from
 * onItemSelected, the item and itemStyle.
 */
package app.ticket

import app.checkin3.ButtonTextContent
import app.play.FlowFactory
import app.util.CursorUtil
import h0.Composer
import h0.ComposerImpl
import h0.a1_2
import app.compose.lambda.z1_2
import app.ui.journey.z_2

class DropdownMenuItems(
    private val items: List<String>,
    private val itemStyle: a1_2,
    private val onItemSelected: (String) -> Unit,
    changed: Int
) : (z_2, Composer, Int) -> Unit {

    override fun invoke(scope: z_2, composer: Composer, flags: Int) {
        // With flags masked by 0x51 equal to 16 and C() true, Y() is called and no items are
        // drawn.
        if ((flags and 0x51) == 16) {
            val composerTyped = composer as ComposerImpl
            if (composerTyped.C()) {
                composerTyped.Y()
                return
            }
        }

        items.forEachIndexed { _, item ->
            val inner = composer as ComposerImpl
            inner.f0(1618982084)

            val styleVal = itemStyle
            val changedVal = inner.e(styleVal) or inner.e(onItemSelected) or inner.e(item)

            var lambdaVal = inner.F()
            // A new z1_2 is built and passed to t0() when any e() check is true or F() returned
            // gj.b_2.b. Otherwise the lambda from F() is reused.
            if (changedVal || lambdaVal === gj.b_2.b) {
                lambdaVal = z1_2(onItemSelected, item, styleVal, 10)
                inner.t0(lambdaVal)
            }
            inner.r(false)

            FlowFactory.dropdownMenuItem(
                lambdaVal as Function0<*>,
                null,
                false,
                null,
                null,
                CursorUtil.composableLambda(
                    inner,
                    929640407,
                    ButtonTextContent(item, 1)
                ),
                inner,
                0x30000,
                30
            )
        }
    }
}
