/*
 * Navigator registered under the name "composable". It hands each entry passed to d to b().h one
 * at a time, in list order, and f forwards its pop arguments unchanged to b().f.
 */
package app.navigation2

import y3.a0_2
import y3.d0_2
import y3.e0
import y3.h_2
import y3.s_2

@d0_2("composable")
class ComposeNavigator : e0() {
    public override fun a(): s_2 = DeviceInfo2(this, LocationSensor.content)

    override fun d(entries: List<h_2>, navOptions: a0_2?) {
        for (entry in entries) { b().h(entry) }
    }

    public override fun f(popUpTo: h_2, savedState: Boolean) {
        b().f(popUpTo, savedState)
    }
}
