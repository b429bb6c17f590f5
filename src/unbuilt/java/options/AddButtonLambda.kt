/*
 * Draws the add icon for a counter row's increment button. Its description is the resolved label
 * resource plus a German suffix, and its tint is a theme colour picked by comparing the shared
 * count with the limit.
 */
package options

import de.db.dbs.zalbevik.R
import h1.DateTimeUtils
import kotlin.jvm.internal.Lambda
import tj.ResourceHelpers

// Icon shown inside the "add" button; tinted differently once the maximum count is reached.
class AddButtonLambda(
    val labelRes: Int,
    @Suppress("UNUSED_PARAMETER") unused: Int,
    val maxCount: Int,
    val countState: h0.a1_2
) : Lambda<Unit>(3), ch.o_2<v.f1_2, h0.h_2, Int, Unit> {
    override fun u(rowScope: v.f1_2, composer: h0.h_2, changed: Int) {
        // Flags masked by 0x51 equal to 16, together with C() returning true, lead only to Y(),
        // and no icon is drawn.
        if ((changed and 0x51) == 16 && (composer as h0.v_2).C()) {
            (composer as h0.v_2).Y()
        } else {
            val painter = ResourceHelpers.painterResource(R.drawable.ic_db_action_add_32dp, composer)
            val description = DateTimeUtils.stringResource(labelRes, composer) + " hinzufügen"
            val impl = composer as h0.v_2
            val tint: Long
            // With maxCount 4, a count of 3 takes the h() colour and a count of 4 takes g(); both
            // branches end at the same r(false).
            if (DateTimeUtils.intValue(countState) < maxCount) {
                impl.f0(1259749106)
                tint = (impl.j(d0.l0_2.a) as d0.k0_2).h()
            } else {
                impl.f0(1259749140)
                tint = (impl.j(d0.l0_2.a) as d0.k0_2).g()
            }
            impl.r(false)
            z8.b_2.k(painter, description, null, null, null, 0.0f, d8.e_2.A(5, tint), composer, 8, 60)
        }
    }
}
