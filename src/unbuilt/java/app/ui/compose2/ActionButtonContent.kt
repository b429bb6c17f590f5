/*
 * Builds one of three travel class selector layouts, chosen by kind. Each layout calls
 * DateTimeUtils.spacer and then TravelClassSelector with the stored index, flags and content
 * callback. Each also derives the selector's integer flags argument from changedBits. Kind 0 uses
 * DimensionTokens.spacing and no SelectionMode. Kind 1 uses STANDARD and any other kind uses
 * CHILDREN, both with selectionSpacing.
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import app.theme2.DimensionTokens
import app.theme2.ThemeSetup
import de.db.dbs.traviolib.api.v1.model.TravelClassType as TravelClass
import app.ui.common.DateTimeUtils
import app.ui.selection.TravelClassSelector
import classselect.SelectionMode
import h0.v_2

internal class ActionButtonContent(
	private val index: Int,
	private val flags: Int,
	private val content: (TravelClass) -> Unit,
	private val changedBits: Int,
	private val kind: Int,
) : (Composer, Int) -> Unit {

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
					DateTimeUtils.spacer(v.i1_2.k(t0.h_2.a, DimensionTokens.spacing), composer, 0)
					// Kind 0 keeps bits 13–15 and 16–18 of changedBits shifted left by 3, plus
					// bits 7–9 of changedBits unshifted. For example, changedBits 0x2000 gives
					// shifted 0x10000 and a result of 0x10000.
					val shifted = changedBits shl 3
					TravelClassSelector(
						null,
						null,
						index,
						0,
						flags,
						content,
						composer,
						(0xe000 and shifted) or (changedBits and 0x380) or (0x70000 and shifted),
						11
					)
				} else (composer as v_2).Y()
			}

			1 -> {
				var c = changed
				if (c and 0b1011 != 0b0010 || !(composer as v_2).C()) {
					val composerImpl = composer as v_2
					composerImpl.f0(-475063437)
					composerImpl.j(ThemeSetup.localDimensions)
					composerImpl.r(false)
					DateTimeUtils.spacer(v.i1_2.k(t0.h_2.a, DimensionTokens.selectionSpacing), composer, 0)
					// Here the shift is 6 and 0x30 is always set. For example, changedBits 0x8
					// gives shifted 0x200, which passes the 0x380 mask, so the result is 0x230.
					val shifted = changedBits shl 6
					TravelClassSelector(
						null,
						SelectionMode.STANDARD,
						index,
						0,
						flags,
						content,
						composer,
						(0xe000 and shifted) or ((shifted and 0x380) or 0x30) or (0x70000 and (changedBits shl 3)),
						9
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
					DateTimeUtils.spacer(v.i1_2.k(t0.h_2.a, DimensionTokens.selectionSpacing), composer, 0)
					// This follows the kind 1 pattern, but the shift is 3 and bits 16–18 come from
					// changedBits unshifted.
					val shifted = changedBits shl 3
					TravelClassSelector(
						null,
						SelectionMode.CHILDREN,
						index,
						0,
						flags,
						content,
						composer,
						(0xe000 and shifted) or ((shifted and 0x380) or 0x30) or (0x70000 and changedBits),
						9
					)
				} else (composer as v_2).Y()
			}
		}
	}
}
