/*
 * Navigator registered under the name "dialog". It matches ComposeNavigator except that it hands
 * each entry to b().g instead of b().h, and it builds its a() result with LocationService.
 */
package app.navigation2

import y3.a0_2
import y3.d0_2
import y3.e0
import y3.h_2
import y3.s_2

@d0_2("dialog")
class DialogNavigator : e0() {
    public override fun a(): s_2 =
        LocationService(this, OnNextConsumer.content)

    override fun d(entries: List<h_2>, navOptions: a0_2?) {
        entries.forEach { entry ->
            b().g(entry)
        }
    }

    public override fun f(popUpTo: h_2, savedState: Boolean) {
        b().f(popUpTo, savedState)
    }
}
