/*
 * Builds an info icon call in one of two variants chosen by kind, each tied to the stored
 * navigator. Both variants take size and padding from DimensionTokens, get a click handler, and
 * pass the ic_info drawable, a description string and the clickable result to d0.o2_2.a. They
 * differ only in the number given to LayerStyleHelpers.registerFirstHolder, 20 for kind 0 and 21
 * otherwise, and in the description text.
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import app.mapstyle.LayerStyleHelpers
import app.theme2.DimensionTokens
import app.theme2.ThemeSetup
import app.ui.common.DateTimeUtils
import app.ui.selection.drawablePainter
import de.db.dbs.zalbevik.R
import h0.a1_2
import h0.v_2

internal class InfoButtonContent(
	private val navigator: a1_2,
	private val kind: Int,
) : (Composer, Int) -> Unit {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(composer: Composer, changed: Int) {
		when (kind) {
			0 -> {
				var c = changed
				// skip when nothing changed and the composer allows skipping
				if (c and 0b1011 != 0b0010 || !(composer as v_2).C()) {
					val composerImpl = composer as v_2
					composerImpl.f0(-475063437)
					composerImpl.j(ThemeSetup.localDimensions)
					composerImpl.r(false)
					val sized = v.i1_2.o(t0.h_2.a, DimensionTokens.iconSize)
					composerImpl.f0(-475063437)
					composerImpl.j(ThemeSetup.localDimensions)
					composerImpl.r(false)
					val padded = DateTimeUtils.padding(sized, DimensionTokens.iconPadding)
					// remembered click handler, recreated when the state changes
					composerImpl.f0(1157296644)
					val navigatorChanged = composerImpl.e(navigator)
					val remembered = composerImpl.F()
					// A new handler is built only when composerImpl.e(navigator) returns true or
					// the remembered value is the same object as gj.b_2.b. Otherwise the value
					// from composerImpl.F() is reused as it is.
					val onClick = if (navigatorChanged || remembered === gj.b_2.b) {
						LayerStyleHelpers.registerFirstHolder(navigator, 20, composerImpl)
					} else remembered
					composerImpl.r(false)
					// This cast to () -> Unit is the reason invoke suppresses UNCHECKED_CAST.
					val clickable = b0.g1_2.Q(padded, false, onClick as () -> Unit, 7)
					d0.o2_2.a(
						drawablePainter(R.drawable.ic_info, composer),
						"Go to information 1",
						clickable,
						(composerImpl.j(d0.l0_2.a) as d0.k0_2).h(),
						composer,
						56,
						0
					)
				} else (composer as v_2).Y()
			}

			else -> {
				var c = changed
				if (c and 0b1011 != 0b0010 || !(composer as v_2).C()) {
					val composerImpl = composer as v_2
					composerImpl.f0(-475063437)
					composerImpl.j(ThemeSetup.localDimensions)
					composerImpl.r(false)
					val sized = v.i1_2.o(t0.h_2.a, DimensionTokens.iconSize)
					composerImpl.f0(-475063437)
					composerImpl.j(ThemeSetup.localDimensions)
					composerImpl.r(false)
					val padded = DateTimeUtils.padding(sized, DimensionTokens.iconPadding)
					composerImpl.f0(1157296644)
					val navigatorChanged = composerImpl.e(navigator)
					val remembered = composerImpl.F()
					val onClick = if (navigatorChanged || remembered === gj.b_2.b) {
						// Only this number and the description string set this branch apart from
						// kind 0.
						LayerStyleHelpers.registerFirstHolder(navigator, 21, composerImpl)
					} else remembered
					composerImpl.r(false)
					val clickable = b0.g1_2.Q(padded, false, onClick as () -> Unit, 7)
					d0.o2_2.a(
						drawablePainter(R.drawable.ic_info, composer),
						"Go to information 2",
						clickable,
						(composerImpl.j(d0.l0_2.a) as d0.k0_2).h(),
						composer,
						56,
						0
					)
				} else (composer as v_2).Y()
			}
		}
	}
}
