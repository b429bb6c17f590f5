/*
 * Shows a three-page horizontal tutorial pager in a bottom sheet, with a page indicator at the
 * bottom and, when the flavor check passes, a header image above it. It calls navigateNext when
 * the sheet moves from expanded towards hidden. Per-parameter change bits from the caller, or from
 * comparing with remembered values, let the whole body be skipped when nothing changed. The pages
 * come from ModifierLambda, which gets navigateNext, those bits, a coroutine scope and the shared
 * pager state. After each run, the function registers itself to rerun with the same arguments.
 */
package app.reflect

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import com.google.accompanist.pager.HorizontalPagerIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.AppFlavor
import app.ticket.composeWith
import com.google.accompanist.navigation.material.BottomSheetNavigatorSheetState
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import de.db.dbs.zalbevik.R
import theme.AppDimens
import tutorial.ModifierLambda

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterialNavigationApi::class)
fun TutorialSheet(
    navigateNext: () -> Unit,
    sheetState: BottomSheetNavigatorSheetState,
    composer: Composer,
    changed: Int,
) {
    val impl = composer
    impl.startRestartGroup(-1794367994)
    // Bits 0xe of changed describe navigateNext. When the caller gives none, the composer compares
    // it with the remembered value: 4 means changed, 2 means the same.
    val navigateDirty = if ((changed and 0xe) == 0) {
        (if (impl.changed(navigateNext)) 4 else 2) or changed
    } else {
        changed
    }
    // Bits 0x70 describe sheetState in the same way: 32 means changed, 16 means the same.
    val dirty = if ((changed and 0x70) == 0) {
        navigateDirty or (if (impl.changed(sheetState)) 32 else 16)
    } else {
        navigateDirty
    }
    // Mask 0x5b keeps both parameters' bits and bit 0. For example, with both parameters
    // unchanged, 2 or 16 gives 18, so the body is skipped. If sheetState changed, 2 or 32 gives
    // 34, which masks to 2 and forces a recompose.
    if ((dirty and 0x5b) == 18 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        val anchoredState = sheetState
        // The sheet is being dismissed, so move on to the next step.
        if (anchoredState.currentValue == ModalBottomSheetValue.Expanded && anchoredState.targetValue == ModalBottomSheetValue.Hidden) {
            navigateNext()
        }
        composeWith(impl) {
        val pagerState = rememberPagerState(0)
        val coroutineScope = rememberCoroutineScope()
        val modifierCompanion = Modifier
        val fillSize = modifierCompanion.fillMaxSize()
        val backgroundModifier = fillSize.background(MaterialTheme.colors.background)
        Box(backgroundModifier) {
        // This compares a fixed literal with an enum name, ignoring case, so the result never
        // varies at runtime.
        val isSkyBlue = "tickinPrd".equals(AppFlavor.SPNVNORD.name, false)
        val topCenter = Alignment.TopCenter
        if (isSkyBlue) {
            val imageModifier = modifierCompanion.fillMaxWidth().align(topCenter)
            Image(painterResource(R.drawable.ic_sky_blue_tutorial), "Sky Blue Tutorial", imageModifier, contentScale = ContentScale.FillWidth)
            Spacer(modifierCompanion.height(120.dp))
        }
        Box(modifierCompanion.fillMaxSize()) {
        // The first argument sets the page count to three. All pages share pagerState with the
        // indicator below, so swiping moves the indicator.
        HorizontalPager(
            3,
            modifierCompanion.padding(bottom = AppDimens.sheetBottomPadding),
            pagerState,
            content = erased(composableLambda(
                currentComposer,
                -238738744,
                true,
                ModifierLambda(
                    navigateNext,
                    dirty,
                    coroutineScope,
                    pagerState,
                ),
            )),
        )
        val topAligned = modifierCompanion.align(topCenter)
        val indicatorPadding = AppDimens.indicatorPadding
        Spacer(topAligned.padding(indicatorPadding))
        val bottomAligned = modifierCompanion.align(Alignment.BottomCenter)
        val indicatorModifier = bottomAligned.padding(vertical = indicatorPadding)
        val indicatorColor = MaterialTheme.colors.primary
        HorizontalPagerIndicator(pagerState, indicatorModifier, activeColor = indicatorColor, spacing = AppDimens.indicatorSpacing)
        }
        }
        }
    }
    // A scope comes back only when something read in this group can trigger a rerun.
    val scopeUpdate = impl.endRestartGroup()
    if (scopeUpdate != null) {
        // Or-ing 1 sets bit 0, which the 0x5b mask keeps, so the rerun can never take the skip
        // branch.
        scopeUpdate.updateScope { restartComposer, _ -> TutorialSheet(navigateNext, sheetState, restartComposer, changed or 1) }
    }
}

/** The compiled-form page lambda as the pager's content type (unchecked: the function-type cast would check its arity). */
@Suppress("UNCHECKED_CAST")
private fun <T> erased(value: Any): T = value as T
