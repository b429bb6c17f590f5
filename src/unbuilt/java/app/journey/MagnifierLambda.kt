/*
 * Either moves the selection to one position or builds the magnifier modifier during composition,
 * depending on the variant. Variant 0 converts a position in layout coordinates through the
 * selection controller and, on success, collapses the selection there, gives feedback and
 * refreshes. Any other variant remembers a size state and a magnifier factory across
 * recompositions and wraps the given modifier in a composed magnifier modifier.
 */
package app.journey

import adapters.MagnifierModifierLambda

import androidx.compose.ui.platform.b1_2

import composition.RememberMarkers

import geometry.Offset

import inspection.InspectorDefaults

import layout.Coordinates

import runtime.ComposerImpl
import runtime.MutableStateHolder

import selection.ProviderLambda

import tracking.CallTracker

import ui.Modifier

import units.Density
import units.IntSize

import util.UiUtils

/**
 * Three-argument lambda; variant 0 updates the selection at a position, any other variant builds the magnifier modifier.
 */
class MagnifierLambda(
    val capturedState: SelectionController,
    val variant: Int,
) : kotlin.jvm.internal.Lambda<Any>(3), (Any?, Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (variant) {
            0 -> {
                val layoutCoords = p1 as Coordinates
                // The offset is taken in its packed form before conversion.
                val timestamp = (p2 as Offset).packed
                val selectionMode = p3 as SelectionMode
                val positionProvider = capturedState.convertPosition(layoutCoords, timestamp)
                if (positionProvider != null) {
                    val packed = positionProvider.packed
                    // Passing the same packed value as both start and end places a collapsed
                    // selection at that one point.
                    capturedState.updateSelection(packed, packed, null, false, selectionMode)
                    capturedState.feedback.perform()
                    capturedState.refresh()
                }
                // Unit is returned in both cases; when conversion yields null, the selection,
                // feedback and refresh are all skipped.
                return Unit
            }
            else -> {
                val modifier = p1 as Modifier
                val composer = p2 as ComposerImpl
                // Each group started in this branch is closed by an endGroup call further down, so
                // an early return in between would leave a group open.
                composer.startReplaceableGroup(-1914520728)
                val density = composer.consume(b1_2.e) as Density
                composer.startReplaceableGroup(-492369756)
                var provideState = composer.rememberedValue()
                val empty = RememberMarkers.EMPTY
                // Only the first composition finds the empty marker and stores a new size state
                // starting at IntSize(0L); later passes reuse it, so the size survives
                // recomposition.
                if (provideState == empty) {
                    provideState = CallTracker.mutableStateOf(IntSize(0L))
                    composer.updateRememberedValue(provideState)
                }
                composer.endGroup(false)
                val magnifierSize = provideState as MutableStateHolder
                val sourceCenter = ProviderLambda(6, capturedState, magnifierSize)
                composer.startReplaceableGroup(511388516)
                // The non-short-circuit or makes both change checks run on every pass, unlike ||.
                val hasChanged = composer.changed(magnifierSize) or composer.changed(density)
                var factory = composer.rememberedValue()
                // The factory is rebuilt whenever the size state or the density changes, or when
                // nothing has been remembered yet.
                if (hasChanged || factory == empty) {
                    factory = MagnifierFactoryLambda(density, magnifierSize, 1)
                    composer.updateRememberedValue(factory)
                }
                composer.endGroup(false)
                val platformMagnifier = factory as Function1<*, *>
                val positionSpec = MagnifierSpecs.positionSpec
                val magnifier = MagnifierModifierLambda(3, sourceCenter, platformMagnifier)
                // The magnifier is attached through a composed modifier with no inspector info.
                val result = UiUtils.composed(modifier, InspectorDefaults.noInspectorInfo, magnifier)
                composer.endGroup(false)
                return result
            }
        }
    }
}
