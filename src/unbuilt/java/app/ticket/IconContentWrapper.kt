/*
 * Draws one of three things chosen by mode: 0 an edit icon and 1 a right-arrow icon, each labelled
 * with the String payload, while any other mode gives a Controls.optionItem for a v0_2 payload.
 * Both icon paths run the same steps: load the drawable, pick a tint from the provided d0.k0_2
 * value by enabled, pass it through d8.e_2.A, then draw with CursorUtil.image. A payload whose
 * type does not match the mode fails the cast with ClassCastException.
 */
package app.ticket

import app.controls.Controls
import app.theme3.ThemeDefaults
import app.util.CursorUtil
import app.journey.v0_2
import de.db.dbs.zalbevik.R
import h0.Composer
import h0.ComposerImpl

class IconContentWrapper(
    private val enabled: Boolean,
    private val payload: Any?,
    private val changed: Int,
    private val mode: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, contextLost: Int) {
        when (mode) {
            0 -> renderEditIcon(payload as String, composer, contextLost)
            1 -> renderForwardIcon(payload as String, composer, contextLost)
            else -> Controls.optionItem(payload as v0_2, enabled, composer, changed or 1)
        }
    }

    private fun renderEditIcon(label: String, composer: Composer, contextLost: Int) {
        val flags = contextLost
        // When the incoming flags masked with 0xb equal 2 and C() is true, Y() is called and no
        // icon is drawn.
        if ((flags and 0xb) == 2) {
            val impl = composer as ComposerImpl
            if (impl.C()) {
                impl.Y()
                return
            }
        }

        val icon = tj.z_2.L1(R.drawable.ic_edit_24dp, composer)
        // Enabled icons take h() of the provided d0.k0_2 value; disabled ones take
        // ThemeDefaults.getBackgroundColor of it. Each branch passes its own key to f0 before
        // reading with j.
        val tint = if (enabled) {
            var tempComposer = composer as ComposerImpl
            tempComposer.f0(-28952863)
            val providedObject = tempComposer.j(d0.l0_2.a)
            val color = (providedObject as d0.k0_2).h()
            color
        } else {
            var tempComposer = composer as ComposerImpl
            tempComposer.f0(-28952779)
            val providedObject = tempComposer.j(d0.l0_2.a)
            val color = ThemeDefaults.getBackgroundColor(providedObject as d0.k0_2)
            color
        }
        // The chosen tint goes through d8.e_2.A with 5, and r(false) follows the f0 call made in
        // either branch.
        val adjustedTint = d8.e_2.A(5, tint)
        (composer as ComposerImpl).r(false)

        // The stored changed flags are masked to their 0x70 bits and combined with 8 before being
        // passed on.
        CursorUtil.image(
            icon,
            label,
            null,
            null,
            null,
            0.0f,
            adjustedTint,
            composer,
            (changed and 0x70) or 8,
            60
        )
    }

    /**
     * Same steps as renderEditIcon, but with the arrow drawable and different f0 keys.
     */
    private fun renderForwardIcon(label: String, composer: Composer, contextLost: Int) {
        val flags = contextLost
        if ((flags and 0xb) == 2) {
            val impl = composer as ComposerImpl
            if (impl.C()) {
                impl.Y()
                return
            }
        }

        val icon = tj.z_2.L1(R.drawable.ic_arrow_right, composer)
        val tint = if (enabled) {
            var tempComposer = composer as ComposerImpl
            tempComposer.f0(-167483473)
            val providedObject = tempComposer.j(d0.l0_2.a)
            val color = (providedObject as d0.k0_2).h()
            color
        } else {
            var tempComposer = composer as ComposerImpl
            tempComposer.f0(-167483389)
            val providedObject = tempComposer.j(d0.l0_2.a)
            val color = ThemeDefaults.getBackgroundColor(providedObject as d0.k0_2)
            color
        }
        val adjustedTint = d8.e_2.A(5, tint)
        (composer as ComposerImpl).r(false)

        CursorUtil.image(
            icon,
            label,
            null,
            null,
            null,
            0.0f,
            adjustedTint,
            composer,
            (changed and 0x70) or 8,
            60
        )
    }
}
