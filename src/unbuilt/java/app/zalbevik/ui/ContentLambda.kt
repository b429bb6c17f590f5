/*
 * Wraps a stored target and a kind into a four-argument function that serves several unrelated
 * callbacks. Kinds 0 to 2 are composable bodies: they compute changed flags, may skip, and
 * otherwise run content taken from the arguments or from the target. Kind 3 loads a typeface
 * through the target's font loader and records it in the holder's cache. Kind 4 binds the target
 * query's arguments and opens a cursor. Every other kind lays out a bottom sheet through
 * bottomSheet, which reads kind again to choose between a check-in and a station view model. A
 * target or argument that does not match kind fails with ClassCastException.
 */
package app.zalbevik.ui

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.sqlite.db.SupportSQLiteQuery
import app.zalbevik.alignment.Alignments
import app.checkin4.CheckInViewModel
import app.zalbevik.common.UiKit
import app.zalbevik.compose.ComposeSupport
import app.zalbevik.content.ContentHolder
import app.zalbevik.font.Family
import app.zalbevik.font.FontLoader
import app.zalbevik.font.Style
import app.zalbevik.font.Synthesis
import app.zalbevik.font.Weight
import app.zalbevik.items.ItemScope
import app.journey.ui.JourneyUiState
import app.zalbevik.layout.BottomSheetScope
import app.zalbevik.layout.BoxLayout
import app.zalbevik.layout.SizeModifiers
import app.zalbevik.materialize.NodeMaterializer
import app.zalbevik.nav.BackStackEntry
import app.zalbevik.screens.SheetScreens
import app.journey4.StationViewModel
import app.zalbevik.text.FontHolder
import app.zalbevik.text.TypefaceHolder
import app.zalbevik.theme.DimensionTokens
import app.zalbevik.theme.Dimensions
import app.zalbevik.theme.ThemeLocals
import app.zalbevik.uinode.UiNodes
import de.db.dbs.zalbevik.journey.domain.model.Journey
import kotlin.jvm.functions.Function4

@OptIn(InternalComposeApi::class)
class ContentLambda(val target: Any?, val kind: Int) :
    Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Returns Unit for the composable kinds, a Typeface for kind 3 and an SQLiteCursor for kind 4.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (kind) {
            0 -> {
                val interval = p1 as ItemInterval
                val i = (p2 as Number).toInt()
                val c = p3 as Composer
                val m = (p4 as Number).toInt()
                // Unless m already has bits under 0xe, records whether interval changed: 4 if it
                // did, 2 if not, combined with m.
                var flags = if ((m and 0xe) == 0) {
                    (if (!c.changed(interval)) 2 else 4) or m
                } else {
                    m
                }
                // The index is checked the same way under 0x70, adding 32 if it changed and 16 if
                // not.
                if ((m and 0x70) == 0) {
                    flags = flags or if (c.changed(i)) 32 else 16
                }
                // Matching 146 also needs bit 128 from m. For example, m 128 with an unchanged
                // interval and index gives 130 | 16 = 146, which skips.
                if ((flags and 0x2db) == 146 && c.skipping) {
                    c.skipToGroupEnd()
                    return Unit
                }
                val scope = target as ListItemScope
                // Only the index bits of flags, those under 0x70, are passed to the interval
                // content.
                interval.content.invoke(scope, i, c, flags and 0x70)
                Unit
            }

            1 -> {
                val scope = p1 as ItemScope
                val c = p3 as Composer
                var m = (p4 as Number).toInt()
                // As in kind 0, adds 4 or 2 for the scope unless m already has bits under 0xe. For
                // example, m 128 with an unchanged scope gives 130, which passes the skip test
                // below.
                if ((m and 0xe) == 0) {
                    m = m or if (!c.changed(scope)) 2 else 4
                }
                if ((m and 0x28b) == 130 && c.skipping) {
                    c.skipToGroupEnd()
                    return Unit
                }
                // The target is called with the scope, the composer and only the scope bits of m.
                val body = target as (Any?, Any?, Any?) -> Any?
                body(scope, c, m and 0xe)
                Unit
            }

            2 -> {
                val composer = p3 as Composer
                // p1 and p2 are not read in this kind; the skip test uses p4 masked with 0xb.
                if (((p4 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                UiKit.SlotContent((target as ContentHolder).content, null, composer, 0, 2)
                Unit
            }

            3 -> {
                // The family may be null. Style and synthesis are unwrapped to their value before
                // the loader is called.
                val fontRes = p1 as Family?
                val weight = p2 as Weight
                val a2 = (p3 as Style).value
                val a3 = (p4 as Synthesis).value
                val holder = target as FontHolder
                val delegate = holder.loader as FontLoader
                val typeface = delegate.load(fontRes, weight, a2, a3)

                // Every call appends a new wrapper to the holder's cache, even for the same
                // arguments, and returns the wrapper's value as a Typeface.
                val result = TypefaceHolder(typeface)
                holder.cache.add(result)
                result.value as Typeface
            }

            4 -> {
                // p1 is not used here. query is force-unwrapped, so a null query throws before any
                // cursor exists.
                val driver = p2 as SQLiteCursorDriver
                val sql = p3 as String?
                val query = p4 as SQLiteQuery?
                val supportQuery = target as SupportSQLiteQuery
                // Binds the query arguments before the cursor is created
                supportQuery.bindTo(androidx.room.d0_2(query!!))
                SQLiteCursor(driver, sql, query)
            }

            5 -> {
                // Kind 5 and every other kind share bottomSheet, which expects a CheckInViewModel
                // for kind 5 and a StationViewModel otherwise; p4 is ignored.
                bottomSheet(p1 as BottomSheetScope, p2 as BackStackEntry, p3 as Composer)
                Unit
            }

            else -> {
                bottomSheet(p1 as BottomSheetScope, p2 as BackStackEntry, p3 as Composer)
                Unit
            }
        }
    }

    // Emits a box node sized to the screen height minus the sheet offset and fills it with the sheet content
    fun bottomSheet(scope: BottomSheetScope, it: BackStackEntry, c: Composer) {
        // With screenHeightDp 800 and a sheet offset of 56, the box height is 744.
        val height = c.consume(LocalConfiguration).screenHeightDp.toFloat()
        c.startReplaceableGroup(-475063437)
        c.consume(ThemeLocals.dimensions) as Dimensions
        c.endReplaceableGroup()
        val modifier = SizeModifiers.height(Modifier, height - DimensionTokens.sheetTopOffset)
        // The view model is cast before any layout group opens, so a mismatched target fails
        // before anything is emitted.
        val vm = if (kind == 5) target as CheckInViewModel else target as StationViewModel

        c.startReplaceableGroup(733328855)
        val measurePolicy = BoxLayout.rememberMeasurePolicy(Alignments.boxAlignment, false, c)
        c.startReplaceableGroup(-1323940314)
        val density = c.consume(LocalDensity)
        val layoutDirection = c.consume(LocalLayoutDirection)
        val viewConfig = c.consume(LocalViewConfiguration)
        val node = UiNodes.constructor
        val materialized = NodeMaterializer.materializerOf(modifier)
        // When this check fails, failInvalidApplier is called and a NullPointerException is
        // thrown, so no node is started.
        if (c.applier !is Applier<*>) {
            ComposeSupport.failInvalidApplier()
            throw NullPointerException()
        }
        c.startReusableNode()
        // A new node is created while the composer is inserting; otherwise the node already at
        // this position is reused.
        if (c.inserting) {
            c.createNode(node)
        } else {
            c.useNode()
        }
        // Reusing stays disabled while the measure policy, density, layout direction and view
        // configuration are written to the node, and is re-enabled afterwards.
        c.disableReusing()
        ComposeSupport.updateNode(c, measurePolicy, UiNodes.setMeasurePolicy)
        ComposeSupport.updateNode(c, density, UiNodes.setDensity)
        ComposeSupport.updateNode(c, layoutDirection, UiNodes.setLayoutDirection)
        ComposeSupport.updateNode(c, viewConfig, UiNodes.setViewConfiguration)
        c.enableReusing()
        // The materialized modifier is applied through a SkippableUpdater before the content
        // groups open.
        materialized.invoke(SkippableUpdater(c), c, 0)
        c.startReplaceableGroup(2058660585)
        c.startReplaceableGroup(-2137368960)
        if (kind == 5) {
            SheetScreens.SheetContent(vm as CheckInViewModel, c, 8)
        } else {
            val station = vm as StationViewModel
            // uiState.value is read twice, once for the journey and once for the options.
            UiKit.JourneyDetails(
                (station.uiState.value as JourneyUiState).journey,
                (station.uiState.value as JourneyUiState).options,
                c,
                Journey.`$stable` or 0x40
            )
        }

        // The closing calls mirror the openings in reverse: the two content groups, then the node,
        // then the groups keyed -1323940314 and 733328855.
        c.endReplaceableGroup()
        c.endReplaceableGroup()
        c.endNode()
        c.endReplaceableGroup()
        c.endReplaceableGroup()
    }
}
