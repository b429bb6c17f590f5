package app.journey

// import adapters.ResultCallback (case 5 hands its callback on directly)

/* Compose animation internals (cases 0 and 1):
import animation.Easings
import app.flow.ModifierSpec
import animation.OffsetAnimatable

import app.ui.compose.ComposeUtils

import coroutines.CoroutineScope
*/

import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.api.v1.model.UserProfile

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/* Compose geometry and interaction internals (cases 0 and 1):
import geometry.Offset

import interaction.DragCancel
import interaction.DragStart
import interaction.DragStop
import interaction.FocusGained
import interaction.FocusLost
import interaction.HoverEnter
import interaction.HoverExit
import interaction.Interaction
import interaction.Press
import interaction.PressCancel
import interaction.PressRelease
*/

import java.time.LocalDate

import kotlin.jvm.internal.Ref

import travel.mapping.TravelCardMapper

import profile.Salutation as Gender
import de.db.dbs.traviolib.api.v1.model.TravelClassType as TravelClass
import profile.StationFilter as TravelerProfile

import result.Result as SyncResult

/* Ripple internals (case 1):
import ripple.RippleAlpha
import ripple.RippleAnimations
import ripple.RippleInstance
import ripple.StateLayerHideLambda
import ripple.StateLayerShowLambda
*/

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.journey4.JourneyEventHandler
import app.journey4.StationViewModel

import app.journey.model.JourneyState2 as JourneyStatus

// import util.UiUtils (case 0)

/**
 * Flow collector shared by several call sites; [stateIndex] selects how an emitted value is handled.
 */
class StateCollector(
    val stateIndex: Int,
    val capturedState: Any?,
    val capturedScope: Any?,
) : FlowCollector<Any?> {

    /** Sends [SharingCommand.START] once, as soon as the count becomes positive. */
    suspend fun emitCount(count: Int) {
        // Zero and negative counts are ignored, so only a positive count can start sharing.
        if (count > 0) {
            val started = capturedState as Ref.BooleanRef
            // The flag is set before emitting, so START is sent at most once per captured flag,
            // even if the emit throws.
            if (!started.element) {
                started.element = true
                (capturedScope as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (stateIndex) {
            /* Compose library internals: case 0 (text magnifier; only the library copy CollectorSuspendLambda selects it) and case 1 (ripple; nothing selects it):
            0 -> {
                // Throws ClassCastException if this collector was built with an index that does
                // not match the emitted type.
                val target = (value as Offset).packed
                val magnifier = capturedState as OffsetAnimatable
                // Animate only when both offsets are specified and the vertical position changes.
                // From (10,20) to (40,20) snaps, while from (10,20) to (10,50) animates.
                if (UiUtils.isSpecified((magnifier.current() as Offset).packed) && UiUtils.isSpecified(target)
                    && Offset.y((magnifier.current() as Offset).packed) != Offset.y(target)
                ) {
                    ComposeUtils.launchJob(
                        capturedScope as CoroutineScope, null, null,
                        OffsetAnimationLambda(magnifier, target, null), 3
                    )
                } else {
                    // Unspecified offsets and horizontal-only moves jump straight to the target.
                    magnifier.snapTo(Offset(target))
                }
            }
            1 -> {
                // Press, release and cancel go to the ripple itself. Release and cancel remove the
                // ripple by the press that started it.
                val interaction = value as Interaction
                when (interaction) {
                    is Press -> (capturedState as RippleInstance).addRipple(interaction, capturedScope as CoroutineScope)
                    is PressRelease -> (capturedState as RippleInstance).removeRipple(interaction.press)
                    is PressCancel -> (capturedState as RippleInstance).removeRipple(interaction.press)
                    else -> {
                        val rippleInstance = capturedState as RippleInstance
                        val scope = capturedScope as CoroutineScope
                        val layer = rippleInstance.stateLayer
                        // Hover, focus and drag are stacked on the state layer. Exit, lost and
                        // stop events remove their matching start event.
                        val isHover = interaction is HoverEnter
                        when (interaction) {
                            is HoverEnter -> layer.interactions.add(interaction)
                            is HoverExit -> layer.interactions.remove(interaction.enter)
                            is FocusGained -> layer.interactions.add(interaction)
                            is FocusLost -> layer.interactions.remove(interaction.focus)
                            is DragStart -> layer.interactions.add(interaction)
                            is DragStop -> layer.interactions.remove(interaction.start)
                            is DragCancel -> layer.interactions.remove(interaction.start)
                            else -> return
                        }
                        // The most recent remaining interaction decides what the state layer shows.
                        val newInteraction = layer.interactions.lastOrNull()
                        // Nothing is launched when the topmost interaction is unchanged, such as
                        // after removing one that was not on top.
                        if (layer.currentInteraction != newInteraction) {
                            val block: Function2<*, *, *>
                            if (newInteraction != null) {
                                val alphaState = layer.rippleAlpha as State
                                // The alpha follows the kind of event just received. Any other
                                // event gives 0.
                                val alpha = if (isHover) (alphaState.value as RippleAlpha).hoveredAlpha
                                else if (interaction is FocusGained) (alphaState.value as RippleAlpha).focusedAlpha
                                else if (interaction is DragStart) (alphaState.value as RippleAlpha).draggedAlpha
                                else 0.0f
                                val defaultSpec = RippleAnimations.defaultTween
                                // Focus and drag use a fixed linear spec. Hover and anything else
                                // use the default tween.
                                val spec = when (newInteraction) {
                                    is HoverEnter -> defaultSpec
                                    is FocusGained -> ModifierSpec(45, Easings.linear, 2)
                                    is DragStart -> ModifierSpec(45, Easings.linear, 2)
                                    else -> defaultSpec
                                }
                                block = StateLayerShowLambda(layer, alpha, spec, null)
                            } else {
                                val previous = layer.currentInteraction
                                val defaultSpec = RippleAnimations.defaultTween
                                // The hide uses the longer linear spec only when the interaction
                                // being left was a drag.
                                val spec = if (previous is HoverEnter || previous is FocusGained || previous !is DragStart) {
                                    defaultSpec
                                } else {
                                    ModifierSpec(150, Easings.linear, 2)
                                }
                                block = StateLayerHideLambda(layer, spec, null)
                            }
                            ComposeUtils.launchJob(scope, null, null, block, 3)
                            // This is updated right after launching, without waiting for the
                            // animation, so the next event compares against the new top.
                            layer.currentInteraction = newInteraction
                        }
                    }
                }
            }
            */
            2 -> {
                // The state is written before the callback runs, so the callback reads the new
                // value.
                val isFollowing = value as Boolean
                (capturedState as MutableState<Boolean>).value = isFollowing
                (capturedScope as (Boolean) -> Unit).invoke(isFollowing)
            }
            3 -> {
                val journeyState = value as JourneyState
                // The expression must cover every JourneyState.
                val travlState = when (journeyState) {
                    JourneyState.ON_JOURNEY -> JourneyStatus.ON_JOURNEY
                    JourneyState.ON_BE_OUT  -> JourneyStatus.ON_BE_OUT
                    JourneyState.IDLE        -> JourneyStatus.IDLE
                }
                (capturedState as FlowCollector<Any?>).emit(travlState)
            }
            4 -> {
                // A null profile still emits a profile, with empty names, second class, the card
                // mapped from null, and null date and gender.
                val profile = value as UserProfile?
                val firstName = profile?.firstName ?: ""
                val lastName = profile?.lastName ?: ""
                val travelerClassDefault: TravelClassType? = profile?.travelerClassDefault
                // Any value other than FIRST, including null, maps to second class.
                val travelClass = when (travelerClassDefault) {
                    TravelClassType.FIRST -> TravelClass.FIRST
                    else -> TravelClass.SECOND
                }
                val type: TravelCardType? = profile?.travelCardTypeDefault
                val travelCard = TravelCardMapper.fromApi(type)
                val date: LocalDate? = profile?.dateOfBirth
                val gender = profile?.gender
                // Matching is exact and case-sensitive. Any other string becomes null.
                val mappedGender = when (gender) {
                    "DIVERS" -> Gender.DIVERS
                    "WEIBLICH" -> Gender.WEIBLICH
                    "MAENNLICH" -> Gender.MAENNLICH
                    else -> null
                }
                val mapped = TravelerProfile(firstName, lastName, travelClass, travelCard, date, mappedGender)
                (capturedState as FlowCollector<Any?>).emit(mapped)
            }
            5 -> {
                val syncResult = value as SyncResult
                // Both handlers are registered, and SyncResult decides which one runs.
                syncResult.onSuccess(capturedState as Function1<Any?, Any?>)
                val viewModel = capturedScope as StationViewModel
                syncResult.onFailure(JourneyEventHandler(viewModel, 4))
            }
            else -> emitCount((value as Number).toInt())
        }
    }
}
