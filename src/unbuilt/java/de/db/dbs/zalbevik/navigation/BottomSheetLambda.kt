/*
 * Draws the content of a bottom sheet destination, chosen by the id fixed at construction. Id 0
 * shows the check-out bottom sheet. Any other id builds a box layout by hand through the composer,
 * sized to the screen height minus a theme offset, and places the check-out sheet content inside
 * it. Every group and node opened in that branch is closed again in reverse order before it
 * returns.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.checkin4.CheckInViewModel
import components.CheckOutSheetContent
import theme.LocalDimensions
import utils.CheckOutBottomSheet

@OptIn(InternalComposeApi::class)
class BottomSheetLambda(
    private val aState: CheckInViewModel,
    private val navController: NavHostController,
    private val id: Int
) : Function4<ColumnScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The changed bits are dropped, so this draws on every call without a skip check; render does
     * not read the column scope or the entry either.
     */
    override fun invoke(scope: ColumnScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        render(scope, entry, composer)
    }

    fun render(scope: ColumnScope, entry: NavBackStackEntry, composer: Composer) {
        when (id) {
            0 -> {
                CheckOutBottomSheet(
                    4,
                    0,
                    0,
                    aState,
                    NavigateLambda(navController, 16),
                    composer,
                    4096
                )
            }

            else -> {
                // Screen height comes from the current configuration in dp; for example, 800 dp
                // with a 56 dp sheetTopOffset yields a sheet 744 dp tall.
                val screenHeightDp = composer.consume(LocalConfiguration).screenHeightDp.toFloat()

                composer.startReplaceableGroup(-475063437)
                val dimensions = composer.consume(LocalDimensions)
                composer.endReplaceableGroup()

                // Sheet fills the screen height minus the theme's top offset
                val modifier = Modifier.height(screenHeightDp.dp - dimensions.sheetTopOffset)

                // Box layout holding the sheet content
                composer.startReplaceableGroup(733328855)
                // Top-start alignment with false for propagating minimum constraints, so the child
                // is not forced to the box's full height.
                val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfiguration = composer.consume(LocalViewConfiguration)
                val constructor = ComposeUiNode.Constructor
                val materializer = materializerOf(modifier)
                // Checks that the composer has an applier before a node is emitted; invalidApplier
                // throws otherwise.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // On first composition a new layout node is created; on later ones the existing
                // node is reused.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // Reuse is switched off while the measure policy, density, layout direction and
                // view configuration are written into the node, then switched back on.
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                // Applies the height modifier to the node, after the node exists and before its
                // children are composed.
                materializer(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                CheckOutSheetContent(aState, NavigateLambda(navController, 17), composer, 8)
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // Closing mirrors opening: endNode first, then the inner groups and the outer
                // layout groups; a missing or reordered end leaves the composer's groups
                // unbalanced.
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

            }
        }
    }

}
