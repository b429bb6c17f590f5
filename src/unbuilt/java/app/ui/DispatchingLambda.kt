/*
 * Packs many unrelated callbacks into one function object whose integer `kind` picks the branch
 * that `invoke` runs and decides how the three captured slots are cast. `invoke` casts its single
 * argument by `kind`. It then handles the work inline or passes it to `disposableEffect`,
 * `graphicsLayer` or `onUndelivered`, and each of those switches on the same `kind` again. The
 * branches cover effect setup, animation frame stepping, fling scrolling, text-field editing and
 * key commands, child placement, semantics, view interop, navigation, map markers, station search
 * and dependency registration. The slot fields are read-only, but several branches write into the
 * refs and states they hold. A slot of the wrong type fails with ClassCastException only when that
 * branch runs.
 */
package app.ui

import RootChecks
import access.AccessManager
import android.graphics.Bitmap
import android.view.View
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.o1_2
import animation.ChildAnimation
import animation.DecayScope
import animation.PairDispose
import animation.RepeatingTransition
import animation.SharedLambdas
import animation.ValueLambda
import bookings.BookingService
import channels.BufferChannel
import channels.CallbackChannel
import channels.ReceiveResults
import channels.Symbols
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import config.ConfiguredFactory
import connections.ConnectionService
import contexts.ExecutionContext
import coroutines.CoroutineUtils
import coroutines.TaskScope
import app.ticket.CommonKt
import app.ticket.Extensions
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.internal.remote.journey.HistoryRepository
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepository
import definition.BeanDef
import definition.DefinitionKind
import departures.DepartureService
import di.DiModule
import drawing.BehindDrawScope
import events.EventRepository
import events.EventService
import factories.ModuleFactories
import fares.FareRepository
import fares.FareService
import features.FeatureConfig
import features.FeatureRepository
import features.FeatureService
import foundation.ActionLambda
import foundation.NoopDispose
import foundation.StateDispose
import geo.GeoMapper
import geo.GeoRepository
import geo.GeoService
import gestures.ScrollByScope
import graphics.LayerScope
import graphics.Origin
import history.HistoryService
import http.HttpClientProvider
import http.HttpService
import info.InfoFormatter
import info.InfoMapper
import info.InfoProvider
import info.InfoRepository
import info.InfoService
import input.CommitText
import input.EditBuffer
import input.EditValue
import input.InputSession
import input.OffsetMap
import interaction.InteractionEmitter
import itinerary.ItineraryRepository
import itinerary.ItineraryService
import journeys.JourneyMapper
import journeys.JourneyService
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.MeasureHost
import layout.PlaceScope
import layout.PlacedItem
import livedata.StateObserver
import maps.CameraMoves
import markers.StationMarkers
import material.Dimens
import material.DrawerHolder
import material.DrawerPosition
import messages.MessageRepository
import messages.MessageService
import navcompose.ComposeDriver
import navigation.Destination
import navigation.NavDriver
import navigation.StackEntry
import node.NodeOwner
import node.SnapshotHolder
import node.TreeNode
import notices.NoticeRepository
import notices.NoticeService
import offers.OfferService
import platforms.PlatformService
import queries.QueryService
import registry.AppInfoFactory
import registry.LibraryFactories
import routes.RouteService
import runtime.DisposeResult
import runtime.EffectScope
import runtime.MutableValue
import runtime.ValueState
import saveable.StateRegistry
import app.search.SearchMode
import search.StationSearchModel
import select.SelectImpl
import selection.PreparedSelection
import semantics.SemanticsProps
import semantics.SemanticsReceiver
import session.SessionService
import session.SessionStore
import sheets.SheetDriver
import stack.StackNode
import stations.StationSource
import app.ui.compose.ComposeUtils
import text.DeleteLambdas
import text.FieldState
import text.KeyCommand
import text.KeyInput
import textlayout.Ranges
import tickets.TicketRepository
import tickets.TicketService
import travel.TravelMapper
import travel.TravelService
import users.UserAgentProvider
import viewcompat.AccessibilityCompat
import viewcompat.DelegateCompat
import viewinterop.ViewHolder
import web.WebClient
import web.WebRepository
import zones.ZoneService

/**
 * Function object whose behaviour is selected by [kind]; [first], [second] and [third] hold the
 * captured values.
 */
class DispatchingLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Builds the disposal handle for the effect kinds that `invoke` routes here (0, 3, 13, 16, 19
     * and 20). Kind 20 has no case of its own and lands in the `else` branch. The `scope` argument
     * is not read. Each branch does its registration work now and returns the object that the
     * effect keeps until it leaves.
     */
    fun disposableEffect(scope: EffectScope): DisposeResult =
        when (kind) {
            // Kind 0: first is the back dispatcher, second the lifecycle owner and third the
            // callback. The returned DisposeAction is built around that same callback.
            0 -> {
                val dispatcher = first as OnBackPressedDispatcher
                val owner = second as LifecycleOwner
                val callback = third as BackCallback
                // The androidx dispatcher ties the callback to the owner's lifecycle: it is
                // enabled only while the owner is started and removed when the owner is destroyed.
                dispatcher.addCallback(owner, callback)
                DisposeAction(callback, 1)
            }

            // Kind 3 registers nothing itself. The state, map and emitter are handed unchanged to
            // the StateDispose that is returned.
            3 -> {
                val state = first as MutableValue
                val map = second as Map<*, *>
                val emitter = third as InteractionEmitter
                StateDispose(state, map, emitter, 0)
            }

            // Kind 13 bridges LiveData into a MutableValue: the observer wraps the state in third,
            // and the PairDispose keeps both the LiveData and the observer so they stay paired
            // after this call.
            13 -> {
                val state = third as MutableValue
                val observer = StateObserver(state)
                val liveData = first as LiveData<Any?>
                // LiveData's lifecycle-aware observe only delivers values while the owner is
                // active and drops the observer when the owner is destroyed.
                liveData.observe(second as LifecycleOwner, observer)
                PairDispose(7, liveData, observer)
            }

            16 -> {
                val valueProvider = ValueLambda(third as SnapshotHolder, 22)
                // Registers the snapshot holder from third, wrapped in ValueLambda, under the
                // string key in second. The registry's return value is what the DisposeAction
                // wraps.
                val entry = (first as StateRegistry).registerProvider(second as String, valueProvider)
                DisposeAction(entry, 9)
            }

            // Kind 19 runs the completion pass only when the pending flag in first is true. For
            // example, a flag of true with entries [A, B] marks A and B complete and sets the flag
            // to false, so a later run does nothing until the flag is raised again.
            19 -> {
                val pending = first as MutableValue
                if (pending.value as Boolean) {
                    val entries = (second as ValueState).value as List<StackEntry>
                    val navigator: NavDriver = third as ComposeDriver
                    for (entry in entries) {
                        navigator.navState().markComplete(entry)
                    }
                    // The flag is cleared only after every entry has been marked, so the same list
                    // is not completed twice.
                    pending.value = false
                }
                // The PairDispose is returned whether or not the pending pass ran.
                PairDispose(11, second as ValueState, third as ComposeDriver)
            }

            else -> {
                // Kind 20 marks every entry in the set as complete except the current one. For
                // example, set {A, B, C} with current B completes A and C only.
                val entries = (first as ValueState).value as Set<StackEntry>
                val current = second as StackEntry
                val navigator: NavDriver = third as SheetDriver
                for (entry in entries) {
                    if (entry != current) {
                        navigator.navState().markComplete(entry)
                    }
                }
                // Nothing was registered, so the handle does no work.
                NoopDispose(4)
            }
        }

    /**
     * Reports elements that never reached a receiver. Kinds 17 and 25 have their own branches;
     * every other kind, such as 14 from `invoke`'s `else`, expects a function in first, the
     * element in second and an ExecutionContext in third.
     */
    fun onUndelivered(cause: Throwable) {
        when (kind) {
            // Kind 17 runs three steps in order. It first gives the cause to the function in
            // first, then cancels the producer's channel with that cause, then drains whatever is
            // still buffered.
            17 -> {
                (first as (Throwable) -> Any?).invoke(cause)
                val producer = second as com.google.firebase.messaging.p_2
                (producer.c as BufferChannel).cancel(cause)
                // hands every element still buffered to the undelivered-element callback
                var delivered: Unit?
                do {
                    // `tryReceive` on the cancelled channel yields buffered elements one at a
                    // time. The loop stops at the first result that `getOrNull` maps to null.
                    val element = ReceiveResults.getOrNull((producer.c as BufferChannel).tryReceive())
                    delivered = if (element == null) {
                        null
                    } else {
                        (third as (Any?, Throwable) -> Any?).invoke(element, cause)
                        Unit
                    }
                } while (delivered != null)
            }

            // Kind 25 skips the report when first is the `noElement` marker. Only a real element
            // reaches the channel's `onUndelivered` handler, together with the select's context.
            25 -> if (first !== Symbols.noElement) {
                Extensions.callUndeliveredElement(
                    (second as CallbackChannel).onUndelivered,
                    first,
                    (third as SelectImpl).context,
                )
            }

            else -> Extensions.callUndeliveredElement(first as (Any?) -> Unit, second, third as ExecutionContext)
        }
    }

    /**
     * Copies animated values into a graphics layer. Kind 1 and the `else` branch (kind 12) read
     * the same three properties from different slots. Both set `scaleX` and `scaleY` from one
     * value, so the scale is always uniform. For example, alpha 0.5 and scale 0.8 give alpha 0.5
     * and scaleX = scaleY = 0.8.
     */
    fun graphicsLayer(layer: LayerScope) {
        when (kind) {
            1 -> {
                val alpha = first as ValueState
                layer.alpha = (alpha.value as Number).toFloat()
                val scale = second as ValueState
                layer.scaleX = (scale.value as Number).toFloat()
                layer.scaleY = (scale.value as Number).toFloat()
                // The transform origin is stored in its packed form, taken straight from the
                // Origin value.
                layer.transformOrigin = ((third as ValueState).value as Origin).packedValue
            }

            else -> {
                // This slot order differs from kind 1: scale is in second, alpha is in third, and
                // the origin comes from a MutableValue in first.
                val scale = second as ValueState
                layer.scaleX = (scale.value as Number).toFloat()
                layer.scaleY = (scale.value as Number).toFloat()
                layer.alpha = ((third as ValueState).value as Number).toFloat()
                layer.transformOrigin = ((first as MutableValue).value as Origin).packedValue
            }
        }
    }

    /**
     * Entry point. The argument's type depends on `kind`, and a mismatched argument fails at the
     * cast.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Kinds 0, 3, 13, 16, 19 and 20 all go through `disposableEffect`, which switches on
            // `kind` a second time.
            0 -> disposableEffect(p1 as EffectScope)

            1 -> {
                graphicsLayer(p1 as LayerScope)
                Unit
            }

            // Kind 2 steps a repeating transition by one frame, with the frame time in
            // nanoseconds. First holds the transition, second the last duration scale that was
            // used, and third the scope whose context supplies the current scale.
            2 -> {
                val frameTimeNanos = (p1 as Number).toLong()
                val transition = first as RepeatingTransition
                val startTime = transition.startTimeNanos
                val children = transition.animations
                // The start time is reset when it was never set (Long.MIN_VALUE) or when the
                // duration scale has changed since the last frame. Every child is then flagged so
                // that it rebases its own offset.
                if (startTime == Long.MIN_VALUE ||
                    (second as Ref.FloatRef).element != CoroutineUtils.durationScale((third as TaskScope).context())
                ) {
                    // Time is measured from this frame from now on. The stored scale is updated
                    // after the children are flagged.
                    transition.startTimeNanos = frameTimeNanos
                    val size = children.size
                    for (i in 0 until size) {
                        (children.content[i] as ChildAnimation).needsReset = true
                    }
                    (second as Ref.FloatRef).element = CoroutineUtils.durationScale((third as TaskScope).context())
                }
                val durationScale = (second as Ref.FloatRef).element
                // A scale of zero would make the division below meaningless, so each child takes
                // its target value at once. Each child stays flagged for a rebase in case
                // animation is switched back on.
                if (durationScale == 0f) {
                    // animations are switched off: every child jumps to its target value
                    val size = children.size
                    for (i in 0 until size) {
                        val child = children.content[i] as ChildAnimation
                        child.valueState.value = child.animation.targetValue
                        child.needsReset = true
                    }
                } else {
                    var allFinished = true
                    // Play time is elapsed time divided by the scale. For example, start
                    // 1,000,000,000 ns, this frame 1,500,000,000 ns and scale 2 give a play time
                    // of 250,000,000 ns.
                    val playTimeNanos = ((frameTimeNanos - transition.startTimeNanos) / durationScale).toLong()
                    val size = children.size
                    for (i in 0 until size) {
                        val child = children.content[i] as ChildAnimation
                        // Finished children are skipped, but they still count toward `allFinished`
                        // through the check below.
                        if (!child.isFinished) {
                            // Clears the owner's `refreshState` flag before the child is stepped.
                            child.owner.refreshState.value = false
                            // A flagged child takes the current play time as its offset, so its
                            // own play time starts at 0 on this frame.
                            if (child.needsReset) {
                                child.needsReset = false
                                child.offsetNanos = playTimeNanos
                            }
                            val childPlayTime = playTimeNanos - child.offsetNanos
                            child.valueState.value = child.animation.valueAt(childPlayTime)
                            // The value and the finished flag are both computed from the same
                            // child play time.
                            child.isFinished = child.animation.isFinishedAt(childPlayTime)
                        }
                        if (!child.isFinished) {
                            allFinished = false
                        }
                    }
                    // The transition counts as running while at least one child has not finished.
                    transition.running.value = !allFinished
                }
                Unit
            }

            3 -> disposableEffect(p1 as EffectScope)

            // Kind 4 handles one step of a decay fling. The distance moved since the last step is
            // scrolled, then the new position and velocity are stored in the refs in first and
            // third for the next step and for the caller.
            4 -> {
                val scope = p1 as DecayScope
                val value = (scope.value() as Number).toFloat()
                val lastValue = first as Ref.FloatRef
                val delta = value - lastValue.element
                // `scrollBy` returns how much of the distance was used. The rest is the part the
                // scrollable could not take.
                val consumed = (second as ScrollByScope).scrollBy(delta)
                lastValue.element = (scope.value() as Number).toFloat()
                (third as Ref.FloatRef).element = (scope.velocity() as Number).toFloat()
                // The fling is cancelled once more than half a pixel goes unused. For example, a
                // delta of 10 with 9.3 consumed leaves 0.7, which cancels it; 9.6 consumed leaves
                // 0.4, which does not.
                if (Math.abs(delta - consumed) > 0.5f) {
                    scope.cancel()
                }
                Unit
            }

            // Kind 5 scrolls a lazy list to an index. It checks the bounds synchronously, then
            // launches the scroll in the scope from second.
            5 -> {
                val index = (p1 as Number).toInt()
                val itemProvider = first as androidx.compose.foundation.lazy.layout.p_2
                // For example, index 5 with a reported count of 5 fails with "[0, 5)". Negative
                // indexes also fail.
                require(index >= 0 && index < itemProvider.j()) {
                    "Can't scroll to index $index, it is out of bounds [0, ${itemProvider.j()})"
                }
                ComposeUtils.launch(
                    second as TaskScope,
                    null,
                    null,
                    androidx.compose.foundation.lazy.layout.z_2(
                        third as androidx.compose.foundation.lazy.layout.x_2,
                        index,
                        null,
                    ),
                    3,
                )
                // Returns true as soon as the scroll is launched, not when it completes.
                true
            }

            // Kind 6 stores every new edit value in second, but calls the text callback in first
            // only when the plain text changes. Moving only the cursor over "abc" updates second
            // and does not call it.
            6 -> {
                val newValue = p1 as EditValue
                (second as MutableValue).value = newValue
                val lastText = third as MutableValue
                val previousText = lastText.value as String
                val annotated = newValue.annotatedString
                val changed = previousText != annotated.text
                val newText = annotated.text
                // The last text is updated before the callback runs, so a change the callback
                // causes is compared against the new text.
                lastText.value = newText
                if (changed) {
                    (first as (String) -> Any?).invoke(newText)
                }
                Unit
            }

            // Kind 7 draws the field's background layer. Nothing is drawn until the field state
            // has a layout.
            7 -> {
                val drawScope = p1 as BehindDrawScope
                val fieldState = first as FieldState
                val layoutProxy = fieldState.layoutProxy()
                if (layoutProxy != null) {
                    val value = second as EditValue
                    val offsetMapping = third as OffsetMap
                    val canvas = drawScope.drawContext().canvas()
                    val layoutResult = layoutProxy.value
                    val selectionPaint = fieldState.selectionPaint
                    val selection = value.selection
                    // A collapsed selection has no highlight. A ranged one is mapped through the
                    // offset mapping first, for example 2..5 in the original text to 3..6 in the
                    // transformed text.
                    if (!Ranges.collapsed(selection)) {
                        val start = offsetMapping.toTransformed(Ranges.min(selection))
                        val end = offsetMapping.toTransformed(Ranges.max(selection))
                        // A range that maps to equal offsets would give an empty path, so it is
                        // skipped.
                        if (start != end) {
                            canvas.drawPath(layoutResult.paragraphs.pathForRange(start, end), selectionPaint)
                        }
                    }
                    // The text is painted after the highlight so that the text sits on top of it.
                    CommonKt.paintText(canvas, layoutResult)
                }
                Unit
            }

            // Kind 8 applies a batch of edit commands. The buffer produces the new value, the
            // input session (if the ref holds one) is told first, and the value callback in second
            // runs last.
            8 -> {
                val commands = p1 as List<*>
                val buffer = first as EditBuffer
                val onValueChange = second as (Any?) -> Any?
                val session = (third as Ref.ObjectRef<*>).element as InputSession?
                val newValue = buffer.applyCommands(commands)
                session?.updateState(null, newValue)
                onValueChange.invoke(newValue)
                Unit
            }

            // Kind 9 runs one key command against a prepared selection. The commands that end in
            // `return` are done at once. The selecting commands (ordinals 26-41) fall through to
            // the anchor fix-up at the end.
            9 -> {
                val prepared = p1 as PreparedSelection
                val command = first as KeyCommand
                val annotated = prepared.annotatedString
                val layoutProxy = prepared.layoutProxy
                val layoutResult = prepared.layoutResult
                val state = prepared.state
                // This dispatches on the enum ordinal, so reordering KeyCommand's constants
                // changes which branch each command takes.
                when (command.ordinal) {
                    16 -> {
                        (second as KeyInput).selectionManager.copy(false)
                        return Unit
                    }

                    17 -> {
                        (second as KeyInput).selectionManager.paste()
                        return Unit
                    }

                    18 -> {
                        (second as KeyInput).selectionManager.cut()
                        return Unit
                    }

                    // Moving left with a ranged selection collapses it to its left edge. In
                    // left-to-right text, selection 3..7 becomes a caret at 3; in right-to-left
                    // text it becomes 7. A collapsed selection moves by one character instead.
                    // Empty text is left alone.
                    0 -> {
                        // Horizontal moves clear the cached x. The line and page moves (10-13)
                        // leave it as it is.
                        state.cachedX = null
                        if (annotated.text.length > 0) {
                            if (Ranges.collapsed(prepared.selection)) {
                                SharedLambdas.moveLeft.invoke(prepared)
                                return Unit
                            }
                            val offset = if (prepared.isLtr()) {
                                Ranges.min(prepared.selection)
                            } else {
                                Ranges.max(prepared.selection)
                            }
                            prepared.setSelection(offset, offset)
                        }
                        return Unit
                    }

                    // This mirrors ordinal 0: left-to-right text collapses to the max end of the
                    // selection, right-to-left text to the min end.
                    1 -> {
                        state.cachedX = null
                        if (annotated.text.length > 0) {
                            if (Ranges.collapsed(prepared.selection)) {
                                SharedLambdas.moveRight.invoke(prepared)
                                return Unit
                            }
                            val offset = if (prepared.isLtr()) {
                                Ranges.max(prepared.selection)
                            } else {
                                Ranges.min(prepared.selection)
                            }
                            prepared.setSelection(offset, offset)
                        }
                        return Unit
                    }

                    3 -> {
                        prepared.moveLeftByWord()
                        return Unit
                    }

                    2 -> {
                        prepared.moveRightByWord()
                        return Unit
                    }

                    5 -> {
                        prepared.moveToPrevParagraph()
                        return Unit
                    }

                    4 -> {
                        prepared.moveToNextParagraph()
                        return Unit
                    }

                    // Line moves need the layout result and page moves need the layout proxy. Each
                    // is skipped when its layout is missing or the text is empty.
                    10 -> {
                        if (annotated.text.length > 0 && layoutResult != null) {
                            val offset = prepared.lineOffset(layoutResult, -1)
                            prepared.setSelection(offset, offset)
                        }
                        return Unit
                    }

                    11 -> {
                        if (annotated.text.length > 0 && layoutResult != null) {
                            val offset = prepared.lineOffset(layoutResult, 1)
                            prepared.setSelection(offset, offset)
                        }
                        return Unit
                    }

                    12 -> {
                        if (annotated.text.length > 0 && layoutProxy != null) {
                            val offset = prepared.pageOffset(layoutProxy, -1)
                            prepared.setSelection(offset, offset)
                        }
                        return Unit
                    }

                    13 -> {
                        if (annotated.text.length > 0 && layoutProxy != null) {
                            val offset = prepared.pageOffset(layoutProxy, 1)
                            prepared.setSelection(offset, offset)
                        }
                        return Unit
                    }

                    6 -> {
                        prepared.moveToLineStart()
                        return Unit
                    }

                    7 -> {
                        prepared.moveToLineEnd()
                        return Unit
                    }

                    8 -> {
                        prepared.moveToLineLeftSide()
                        return Unit
                    }

                    9 -> {
                        prepared.moveToLineRightSide()
                        return Unit
                    }

                    // Moves the caret to offset 0 and keeps the collapsed selection.
                    14 -> {
                        state.cachedX = null
                        if (annotated.text.length > 0) {
                            prepared.setSelection(0, 0)
                        }
                        return Unit
                    }

                    15 -> {
                        prepared.moveToEnd()
                        return Unit
                    }

                    // Each delete command passes a fallback deleting lambda to
                    // `deleteIfSelectedOr`. A null result means there is no edit to apply.
                    19 -> {
                        val commands = prepared.deleteIfSelectedOr(SharedLambdas.deletePrevChar)
                        if (commands != null) {
                            (second as KeyInput).applyEdits(commands)
                        }
                        return Unit
                    }

                    20 -> {
                        val commands = prepared.deleteIfSelectedOr(SharedLambdas.deleteNextChar)
                        if (commands != null) {
                            (second as KeyInput).applyEdits(commands)
                        }
                        return Unit
                    }

                    21 -> {
                        val commands = prepared.deleteIfSelectedOr(SharedLambdas.deletePrevWord)
                        if (commands != null) {
                            (second as KeyInput).applyEdits(commands)
                        }
                        return Unit
                    }

                    22 -> {
                        val commands = prepared.deleteIfSelectedOr(DeleteLambdas.deleteNextWord)
                        if (commands != null) {
                            (second as KeyInput).applyEdits(commands)
                        }
                        return Unit
                    }

                    23 -> {
                        val commands = prepared.deleteIfSelectedOr(DeleteLambdas.deleteFromLineStart)
                        if (commands != null) {
                            (second as KeyInput).applyEdits(commands)
                        }
                        return Unit
                    }

                    24 -> {
                        val commands = prepared.deleteIfSelectedOr(DeleteLambdas.deleteToLineEnd)
                        if (commands != null) {
                            (second as KeyInput).applyEdits(commands)
                        }
                        return Unit
                    }

                    // In a multi-line field, Enter commits a newline with the cursor placed after
                    // it. In a single-line field nothing is edited; instead the flag in third is
                    // set to false.
                    43 -> {
                        val keyInput = second as KeyInput
                        if (!keyInput.singleLine) {
                            keyInput.applyEdits(listOf(CommitText("\n", 1)))
                            return Unit
                        }
                        (third as Ref.BooleanRef).element = false
                        return Unit
                    }

                    // Tab follows the same rule as Enter: multi-line fields insert "\t",
                    // single-line fields clear the flag in third.
                    44 -> {
                        val keyInput = second as KeyInput
                        if (!keyInput.singleLine) {
                            keyInput.applyEdits(listOf(CommitText("\t", 1)))
                            return Unit
                        }
                        (third as Ref.BooleanRef).element = false
                        return Unit
                    }

                    // Select all: "hello" becomes 0..5. An empty text keeps its selection.
                    25 -> {
                        state.cachedX = null
                        if (annotated.text.length > 0) {
                            prepared.setSelection(0, annotated.text.length)
                        }
                        return Unit
                    }

                    // These selecting variants reuse the same moves. Only the end they produce is
                    // kept by the fix-up after the `when`.
                    26 -> prepared.moveLeft()
                    27 -> prepared.moveRight()
                    34 -> prepared.moveLeftByWord()
                    35 -> prepared.moveRightByWord()
                    37 -> prepared.moveToPrevParagraph()
                    36 -> prepared.moveToNextParagraph()
                    38 -> prepared.moveToLineStart()
                    39 -> prepared.moveToLineEnd()
                    40 -> prepared.moveToLineLeftSide()
                    41 -> prepared.moveToLineRightSide()

                    28 -> if (annotated.text.length > 0 && layoutResult != null) {
                        val offset = prepared.lineOffset(layoutResult, -1)
                        prepared.setSelection(offset, offset)
                    }

                    29 -> if (annotated.text.length > 0 && layoutResult != null) {
                        val offset = prepared.lineOffset(layoutResult, 1)
                        prepared.setSelection(offset, offset)
                    }

                    30 -> if (annotated.text.length > 0 && layoutProxy != null) {
                        val offset = prepared.pageOffset(layoutProxy, -1)
                        prepared.setSelection(offset, offset)
                    }

                    31 -> if (annotated.text.length > 0 && layoutProxy != null) {
                        val offset = prepared.pageOffset(layoutProxy, 1)
                        prepared.setSelection(offset, offset)
                    }

                    // The selecting form of ordinal 14. After the fix-up, an original start of 4
                    // gives the selection 4..0.
                    32 -> {
                        state.cachedX = null
                        if (annotated.text.length > 0) {
                            prepared.setSelection(0, 0)
                        }
                    }

                    33 -> prepared.moveToEnd()

                    // Collapses to the selection end. It returns directly, so the anchor fix-up
                    // does not undo the collapse.
                    42 -> {
                        state.cachedX = null
                        if (annotated.text.length > 0) {
                            val end = Ranges.end(prepared.selection)
                            prepared.setSelection(end, end)
                        }
                        return Unit
                    }

                    // Undo. The current value is snapshotted first so that edits since the last
                    // snapshot can be undone. The top node is popped only when a node lies below
                    // it. For undo [C, B, A] the result is undo [B, A], redo [C], C's text length
                    // removed from `storedChars`, and B passed to `onValueChange`. With a single
                    // node nothing happens.
                    45 -> {
                        val keyInput = second as KeyInput
                        keyInput.undoHistory?.snapshot(
                            EditValue.copyWith(prepared.originalValue, annotated, prepared.selection, 4),
                        )
                        val history = keyInput.undoHistory
                        if (history != null) {
                            var restored: EditValue? = null
                            val undoTop = history.undoStack
                            if (undoTop != null) {
                                val previous = undoTop.next as StackNode?
                                if (previous != null) {
                                    history.undoStack = previous
                                    history.storedChars -= (undoTop.value as EditValue).annotatedString.text.length
                                    history.redoStack = StackNode(history.redoStack, undoTop.value as EditValue)
                                    restored = previous.value as EditValue
                                }
                            }
                            if (restored != null) {
                                keyInput.onValueChange.invoke(restored)
                            }
                        }
                        return Unit
                    }

                    // Redo takes no snapshot. It moves the redo top back onto the undo stack, adds
                    // that node's text length to `storedChars` and restores it. An empty redo
                    // stack does nothing.
                    46 -> {
                        val keyInput = second as KeyInput
                        val history = keyInput.undoHistory
                        if (history != null) {
                            var restored: EditValue? = null
                            val redoTop = history.redoStack
                            if (redoTop != null) {
                                history.redoStack = redoTop.next as StackNode?
                                history.undoStack = StackNode(history.undoStack, redoTop.value as EditValue)
                                history.storedChars =
                                    (redoTop.value as EditValue).annotatedString.text.length + history.storedChars
                                restored = redoTop.value as EditValue
                            }
                            if (restored != null) {
                                keyInput.onValueChange.invoke(restored)
                            }
                        }
                        return Unit
                    }

                    else -> return Unit
                }
                // selecting commands keep the original anchor and only move the selection end
                if (annotated.text.length > 0) {
                    // The high 32 bits of the packed original selection hold its start, which is
                    // kept as the anchor. For example, an original start of 4 and a new end of 6
                    // give 4..6.
                    prepared.selection = ComposeUtils.textRange(
                        (prepared.originalSelection shr 32).toInt(),
                        Ranges.end(prepared.selection),
                    )
                }
                Unit
            }

            // Kind 10 places a label at the origin and the icon to the right of it. The icon is
            // raised by half its own height.
            10 -> {
                val scope = p1 as PlaceScope
                val icon = first as PlacedItem
                val host = second as MeasureHost
                // The large gap is used only when the icon is wider than twice the icon size in
                // pixels. If the icon size rounds to 24 px, an icon 60 px wide exceeds 48 px and
                // gets the large gap.
                val gap = if (icon.width > host.roundToPx(Dimens.iconSize) * 2) Dimens.largeGap else Dimens.smallGap
                val label = third as PlacedItem
                PlaceScope.place(scope, label, 0, 0)
                val labelWidth = label.width
                // For example, a label 100 px wide and a gap that rounds to 8 px put the icon at x
                // = 108.
                PlaceScope.place(scope, icon, host.roundToPx(gap) + labelWidth, -icon.height / 2)
                Unit
            }

            // Kind 11 sets the state description from first. The dismiss action is added only
            // while the drawer's swipe state is Open, and it captures the drawer and the scope
            // from third.
            11 -> {
                val receiver = p1 as SemanticsReceiver
                val description = first as String
                SemanticsProps.stateDescriptionKey.setValue(
                    receiver,
                    SemanticsProps.delegatedProperties[2],
                    description,
                )
                val drawerState = second as DrawerHolder
                if (drawerState.swipeState.currentValue() == DrawerPosition.Open) {
                    SemanticsProps.dismiss(receiver, ActionLambda(8, drawerState, third as TaskScope))
                }
                Unit
            }

            12 -> {
                graphicsLayer(p1 as LayerScope)
                Unit
            }

            13 -> disposableEffect(p1 as EffectScope)

            // Kind 15 attaches an interop view. When the owner is an AndroidComposeView, the
            // holder and the layout node are linked in both of the handler's maps and the holder
            // is added as a child view.
            15 -> {
                val owner = p1 as NodeOwner
                val view = owner as? AndroidComposeView
                if (view != null) {
                    val holder = first as ViewHolder
                    val layoutNode = second as TreeNode
                    view.androidViewsHandler.holderToLayoutNode.put(holder, layoutNode)
                    view.androidViewsHandler.addView(holder)
                    view.androidViewsHandler.layoutNodeToHolder.put(layoutNode, holder)
                    // A value of 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES, so accessibility
                    // services see the holder.
                    AccessibilityCompat.setImportance(holder, 1)
                    DelegateCompat.setDelegate(
                        holder,
                        androidx.compose.ui.platform.s_2(layoutNode, view, view),
                    )
                }
                // This runs for any owner type: a child view found in the ref in third is placed
                // into the holder.
                val childView = (third as Ref.ObjectRef<*>).element
                if (childView != null) {
                    (first as ViewHolder).view = childView as View
                }
                Unit
            }

            16 -> disposableEffect(p1 as EffectScope)

            17 -> {
                onUndelivered(p1 as Throwable)
                Unit
            }

            // Kind 18 maps a back-stack entry to the entry after navigation. The result is null
            // when the entry's destination is not a Destination or when `navigate` returns null.
            18 -> {
                val backStackEntry = p1 as StackEntry
                val destination = backStackEntry.destination as? Destination
                var result: Any? = null
                if (destination != null) {
                    val navigator = first as NavDriver
                    RootChecks.checkExtras(third)
                    val navigated = navigator.navigate(destination)
                    if (navigated != null) {
                        // When `navigate` returns the same destination, the original entry is
                        // reused. When it returns another destination, a new entry is created with
                        // the original arguments merged into that destination's defaults.
                        result = if (navigated == destination) {
                            backStackEntry
                        } else {
                            navigator.navState().createEntry(
                                navigated,
                                navigated.withDefaults(backStackEntry.arguments),
                            )
                        }
                    }
                }
                result
            }

            19 -> disposableEffect(p1 as EffectScope)

            20 -> disposableEffect(p1 as EffectScope)

            // Kind 21 shows a marker for the selected station. The lazy in third is forced and its
            // value is discarded. Missing coordinates throw NullPointerException at `!!`.
            21 -> {
                val bitmap = p1 as Bitmap
                (third as Lazy<*>).value as StationMarkers
                val style = first as Style
                val station = second as Station
                val longitude = station.longitude!!.toDouble()
                val latitude = station.latitude!!.toDouble()
                style.removeStyleSource("selected-station-source")
                // The image is registered again under the same id on every call, so the latest
                // bitmap is the one used.
                style.addImage("selected-station-marker", bitmap)
                val source = style.getSource("selected-station-source") as GeoJsonSource?
                val collection = FeatureCollection.fromFeatures(
                    listOf(Feature.fromGeometry(Point.fromLngLat(longitude, latitude))),
                )
                // The source and its symbol layer are created together when no source is found;
                // otherwise only the source's features are replaced.
                if (source == null) {
                    val builder = GeoJsonSource.Builder("selected-station-source")
                    style.addSource(builder.featureCollection(collection).build())
                    style.addLayer(symbolLayer("selected-station-layer", "selected-station-source", o1_2.v))
                } else {
                    source.featureCollection(collection)
                }
                Unit
            }

            // Kind 22 centers the camera on the point in second. It is skipped while the user is
            // being followed or when no point is set. The MapView argument is only cast, never
            // used.
            22 -> {
                p1 as MapView
                val followingUser = first as MutableValue
                if (!(followingUser.value as Boolean)) {
                    val targetPoint = second as MutableValue
                    if (targetPoint.value as Point? != null) {
                        CameraMoves.centerOn(
                            (third as MutableValue).value as MapboxMap?,
                            targetPoint.value as Point?,
                        )
                    }
                }
                Unit
            }

            // Kind 23 stores the query, then picks the search mode from it. An empty query
            // switches to nearby search; any other query, such as "Ber", switches to name search.
            23 -> {
                val query = p1 as String
                val queryState = first as MutableValue
                queryState.value = query
                val modeState = second as MutableValue
                if (query.length == 0) {
                    modeState.value = SearchMode.NEARBY
                    (third as StationSearchModel).loadNearby()
                } else {
                    modeState.value = SearchMode.NAME
                    (third as StationSearchModel).searchByName(queryState.value as String)
                }
                Unit
            }

            24 -> {
                // registers the library's singletons
                val module = p1 as DiModule
                // Every binding goes to the module's root scope as a singleton, and each one gets
                // its own options from `makeOptions(false)`.
                val scopeQualifier = module.rootScope
                // This local `kind` hides the class field `kind` inside this branch, so below it
                // `kind` means the definition kind, not the dispatch code.
                val kind = DefinitionKind.Single
                val definitions = module.definitions
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, TravelService::class, null, ModuleFactories.travelService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, SessionStore::class, null, LibraryFactories.sessionStore, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, InfoFormatter::class, null, LibraryFactories.infoFormatter, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, MessageRepository::class, null, LibraryFactories.messageRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, TicketRepository::class, null, LibraryFactories.ticketRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, JourneyMapper::class, null, LibraryFactories.journeyMapper, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, AccessManager::class, null, LibraryFactories.accessManager, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, TravelMapper::class, null, LibraryFactories.travelMapper, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, TicketService::class, null, ModuleFactories.ticketService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, SessionService::class, null, ModuleFactories.sessionService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, MessageService::class, null, ModuleFactories.messageService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, EventService::class, null, ModuleFactories.eventService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, WebClient::class, null, ModuleFactories.webClient, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, JourneyRepository::class, null, ModuleFactories.journeyRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, QueryService::class, null, ModuleFactories.queryService, kind, module.makeOptions(false)))
                // The FeatureConfig factory is built from the string in first. This is the only
                // use of first in this branch.
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, FeatureConfig::class, null, ConfiguredFactory(first as String, 1), kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, FeatureService::class, null, ModuleFactories.featureService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, EventRepository::class, null, ModuleFactories.eventRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, JourneyService::class, null, ModuleFactories.journeyService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, HistoryRepository::class, null, ModuleFactories.historyRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, BookingService::class, null, ModuleFactories.bookingService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, WebRepository::class, null, ModuleFactories.webRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, GeoService::class, null, ModuleFactories.geoService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, GeoRepository::class, null, ModuleFactories.geoRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, OfferService::class, null, ModuleFactories.offerService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, ItineraryService::class, null, LibraryFactories.itineraryService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, NoticeService::class, null, LibraryFactories.noticeService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, FeatureRepository::class, null, LibraryFactories.featureRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, GeoMapper::class, null, LibraryFactories.geoMapper, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, RouteService::class, null, LibraryFactories.routeService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, FareService::class, null, LibraryFactories.fareService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, FareRepository::class, null, LibraryFactories.fareRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, ZoneService::class, null, LibraryFactories.zoneService, kind, module.makeOptions(false)))
                val appInfo = second as AppInfo
                // The AppInfo from second feeds two factories: variant 0 here and variant 1 for a
                // station source below.
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, UserAgentProvider::class, null, AppInfoFactory(appInfo, 0), kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, ConnectionService::class, null, LibraryFactories.connectionService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, DepartureService::class, null, LibraryFactories.departureService, kind, module.makeOptions(false)))
                // The HTTP client provider's factory is built from the string in third.
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, HttpClientProvider::class, null, ConfiguredFactory(third as String, 2), kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, HttpService::class, null, LibraryFactories.httpService, kind, module.makeOptions(false)))
                // Three StationSource bindings share the type and are told apart only by their
                // named qualifiers.
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, StationSource::class, CommonKt.named("RIS_STATIONS"), LibraryFactories.risStationSource, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, StationSource::class, CommonKt.named("PUBLIC_TRANSPORT_STATIONS"), LibraryFactories.publicTransportStationSource, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, StationSource::class, CommonKt.named("ZALBEVIK_STATION_SERVICE"), AppInfoFactory(appInfo, 1), kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, InfoService::class, null, LibraryFactories.infoService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, InfoRepository::class, null, LibraryFactories.infoRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, PlatformService::class, null, LibraryFactories.platformService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, HistoryService::class, null, LibraryFactories.historyService, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, ItineraryRepository::class, null, LibraryFactories.itineraryRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, NoticeRepository::class, null, LibraryFactories.noticeRepository, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, InfoMapper::class, null, LibraryFactories.infoMapper, kind, module.makeOptions(false)))
                Extensions.addDefinition(definitions, BeanDef(scopeQualifier, InfoProvider::class, null, LibraryFactories.infoProvider, kind, module.makeOptions(false)))
                Unit
            }

            // Kind 25 goes to `onUndelivered`, where the marker check applies.
            25 -> {
                onUndelivered(p1 as Throwable)
                Unit
            }

            else -> {
                // Kind 14 and any code not listed above go to `onUndelivered`'s `else` branch,
                // whose slot casts then apply.
                onUndelivered(p1 as Throwable)
                Unit
            }
        }
}
