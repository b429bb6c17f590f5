/*
 * Applies one of many single-argument bodies to a captured target, chosen by kind. invoke casts
 * its argument for that kind and either does the work inline or hands it to createEffect,
 * resolveTransitions, draw or applyDelta, each of which switches on kind a second time, sending
 * any kind it does not list to its else branch. Kinds that share a helper are 1 and 2; 4 and 27;
 * 15, 20 and 28; and 5, 13, 14 and 21. Kinds that invoke does not list reach its final branch,
 * which expects a Throwable or null and a ContinuationHolder target.
 */
package app.ui2

import androidx.compose.foundation.lazy.layout.n_2
import androidx.compose.foundation.lazy.layout.p_2
import androidx.compose.foundation.lazy.layout.t_2
import app.flow.AnimationScope
import app.animation.ColorInput
import app.animation.FiniteAnimationSpec
import app.colors.inverseLmsMatrix
import app.colors.multiplyColumn
import app.colorspace.ColorSpace
import app.colorspace.ColorSpaces
import app.draw.setters.DrawSetter
import app.drawing.DrawScope
import app.effect.DisposeAction
import app.focus.FocusDestination
import app.focus.FocusProperties
import app.focusutil.zoomToMe
import app.foundation.BoundedState
import app.graphics.Color
import app.inputmode.InputModeManagerImpl
import app.layout.LayoutCoordinates
import app.lazygrid.GridScrollState
import app.lazygrid.LineIndex
import app.lazylist.ScrollHolder
import app.pointer.ContinuationHolder
import app.positioning.PositionTracker
import app.runtime.DisposableEffectResult
import app.runtime.DisposableEffectScope
import app.runtime.EffectOwner
import app.scroll.FloatHolder
import app.semantics.SemanticsProperties
import app.semantics.SemanticsPropertyReceiver
import app.semantics.state.SemanticsState
import app.signal.SignalChannel
import app.state2.StateHolder
import app.widget.WidgetController
import app.widgets.colorOf
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

// Runs one of several single-argument lambda bodies, selected by kind, against the captured target.
class LambdaDispatcher(
    val target: Any?,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val vector = p1 as ColorInput
            // The stored LMS components are cube roots; cube them before mapping back to XYZ.
            val l = vector.l.pow(3f)
            val m = vector.m.pow(3f)
            val s = vector.s.pow(3f)
            // Each call picks output component 0, 1 or 2 from the cubed values and the inverse
            // matrix; for example an input l of 0.5 enters here as 0.125.
            val x = multiplyColumn(0, l, m, s, inverseLmsMatrix)
            val y = multiplyColumn(1, l, m, s, inverseLmsMatrix)
            val z = multiplyColumn(2, l, m, s, inverseLmsMatrix)
            // Alpha is clamped to 0..1 and X, Y, Z to -2..2 before the colour is built in the XYZ
            // space and then converted into the target colour space.
            val alpha = vector.alpha.coerceIn(0f, 1f)
            Color(
                colorOf(x.coerceIn(-2f, 2f), y.coerceIn(-2f, 2f), z.coerceIn(-2f, 2f), alpha, ColorSpaces.xyz)
            ).convert(target as ColorSpace)
        }
        1 -> resolveTransitions(p1 as AnimationScope)
        2 -> resolveTransitions(p1 as AnimationScope)
        3 -> {
            val properties = p1 as FocusProperties
            // Focus is allowed for every input mode value except 1.
            properties.canFocus = (target as InputModeManagerImpl).inputModeState.value.value != 1
            Unit
        }
        4 -> {
            draw(p1 as DrawScope)
            Unit
        }
        5 -> applyDelta((p1 as Number).toFloat())
        6 -> {
            (target as PositionTracker).coordinates = p1 as LayoutCoordinates?
            Unit
        }
        13 -> applyDelta((p1 as Number).toFloat())
        14 -> applyDelta((p1 as Number).toFloat())
        15 -> createEffect(p1 as DisposableEffectScope)
        16 -> {
            // Linear search: returns the first index below j() whose a(index) equals the argument,
            // or -1 if none does, so a j() of 0 yields -1 at once and a match at index 2 of 3
            // yields 2.
            val provider = target as p_2
            val count = provider.j()
            var index = 0
            while (true) {
                if (index >= count) {
                    index = -1
                    break
                }
                if (provider.a(index) == p1) break
                index++
            }
            index
        }
        19 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            val state = target as SemanticsState
            // Writes the target state onto the receiver under stateKey, passing the descriptor at
            // position 15 of the properties table.
            SemanticsProperties.stateKey.setValue(receiver, SemanticsProperties.properties[15], state)
            Unit
        }
        20 -> createEffect(p1 as DisposableEffectScope)
        21 -> applyDelta((p1 as Number).toFloat())
        23 -> {
            val state = p1 as Any
            val observer = target as StateHolder
            // Reads are recorded only while the holder is not paused, and under the scopeMaps
            // lock; currentMap must be non-null here or the !! throws.
            if (!observer.isPaused) {
                synchronized(observer.scopeMaps) {
                    observer.currentMap!!.recordRead(state)
                }
            }
            Unit
        }
        24 -> {
            val dest = p1 as FocusDestination
            // Returns false when the search reached the target itself; any other destination must
            // have a parent, since a root throws, and is zoomed to before returning true.
            if (dest == target as FocusDestination) {
                false
            } else {
                if (dest.parent == null) {
                    throw IllegalStateException("Focus search landed at the root.")
                }
                zoomToMe(dest)
                true
            }
        }
        27 -> {
            draw(p1 as DrawScope)
            Unit
        }
        28 -> createEffect(p1 as DisposableEffectScope)
        else -> {
            val error = p1 as Throwable?
            val holder = target as ContinuationHolder
            // Cancels any waiting continuation with the given error, which may be null, then
            // clears it so a later call finds nothing to cancel.
            holder.continuation?.cancel(error)
            holder.continuation = null
            Unit
        }
    }

    /**
     * Kinds 15, 20 and 28 each pair the target with a different fixed number; kind 28 shares the
     * else branch with any unlisted kind.
     */
    fun createEffect(m0: DisposableEffectScope): DisposableEffectResult = when (kind) {
        15 -> DisposeAction(target as n_2, 2)
        20 -> DisposeAction(target as WidgetController, 4)
        else -> DisposeAction(target as EffectOwner, 6)
    }

    /**
     * Uses the enter spec while moving from PreEnter to Visible, the exit spec while moving from
     * Visible to PostExit, and otherwise the default; a null stored change also falls back to the
     * default. Kind 1 reads JourneyState and defaults to sizeSpring; every other kind reads
     * TransitionHolder and defaults to offsetSpring.
     */
    fun resolveTransitions(transitionState: AnimationScope): FiniteAnimationSpec = when (kind) {
        1 -> {
            val spec = if (transitionState.isTransitioning(TransitionState.PreEnter, TransitionState.Visible)) {
                (target as JourneyState).enterChange.value?.animationSpec
            } else if (!transitionState.isTransitioning(TransitionState.Visible, TransitionState.PostExit)) {
                TransitionDefaults.sizeSpring
            } else {
                (target as JourneyState).exitChange.value?.animationSpec
            }
            spec ?: TransitionDefaults.sizeSpring
        }
        else -> {
            if (transitionState.isTransitioning(TransitionState.PreEnter, TransitionState.Visible)) {
                (target as TransitionHolder).enterSlide.value?.animationSpec ?: TransitionDefaults.offsetSpring
            } else if (transitionState.isTransitioning(TransitionState.Visible, TransitionState.PostExit)) {
                (target as TransitionHolder).exitSlide.value?.animationSpec ?: TransitionDefaults.offsetSpring
            } else {
                TransitionDefaults.offsetSpring
            }
        }
    }

    /**
     * Kind 4 only signals the channel with trySend, which does not suspend; kind 27 and any other
     * kind draw the setter's root into the given scope.
     */
    fun draw(scope: DrawScope) {
        when (kind) {
            4 -> (target as SignalChannel).trySend(Unit)
            else -> (target as DrawSetter).root.draw(scope)
        }
    }

    fun applyDelta(delta: Float): Float = when (kind) {
        // Adds the delta and the carried fraction, clamps to 0..maximum, moves the stored value by
        // the rounded whole part and keeps the remainder in accumulator. With value 10,
        // accumulator 0.3 and delta 2.5, 3 is added, accumulator becomes -0.2 and 2.5 is returned;
        // with value 98, delta 5 and maximum 100, only 2 is returned.
        5 -> {
            val holder = target as FloatHolder
            val absolute = holder.value + delta + holder.accumulator
            val newValue = absolute.coerceIn(0f, holder.maxValueState.value.toFloat())
            val changed = absolute != newValue
            val consumed = newValue - holder.value
            val consumedInt = consumed.roundToInt()
            holder.valueState.value = holder.value + consumedInt
            holder.accumulator = consumed - consumedInt
            if (changed) consumed else delta
        }
        // Negates the delta, refuses a direction the list cannot scroll (zero always passes) and
        // accumulates into pendingScroll. Past half a pixel, the forced remeasure may lower
        // pendingScroll; what still exceeds half a pixel is taken off the dispatched amount and
        // cleared. Delta 10 with 2 left pending returns 8; delta 0.3 skips remeasure, returns 0.3
        // and leaves -0.3 pending.
        13 -> {
            val q0 = target as ScrollHolder
            var toDispatch = -delta
            var consumed = 0f
            if ((!(toDispatch < 0f) || q0.canScrollForward) && (!(toDispatch > 0f) || q0.canScrollBackward)) {
                check(abs(q0.pendingScroll) <= 0.5f) { "entered drag with non-zero pending scroll: ${q0.pendingScroll}" }
                q0.pendingScroll += toDispatch
                if (abs(q0.pendingScroll) > 0.5f) {
                    val preScrollOffset = q0.pendingScroll
                    q0.remeasurementState.value?.forceRemeasure()
                    if (q0.prefetchingEnabled) {
                        // newOffset is how much the remeasure took from pendingScroll; a negative
                        // value counts as scrolling forwards.
                        val newOffset = preScrollOffset - q0.pendingScroll
                        val layoutInfo = q0.layoutInfo
                        if (layoutInfo.visibleItemsInfo.isNotEmpty()) {
                            val isForwards = newOffset < 0f
                            val visibleItemsInfo = layoutInfo.visibleItemsInfo
                            val indexToPrefetch = if (isForwards) {
                                visibleItemsInfo.last().index + 1
                            } else {
                                visibleItemsInfo.first().index - 1
                            }
                            // Prefetches the item just past the visible range in the scroll
                            // direction, skipping an index already scheduled or outside 0 until
                            // totalItemsCount; the earlier handle is cancelled only when the
                            // direction flips.
                            if (indexToPrefetch != q0.indexToPrefetch && indexToPrefetch >= 0 && indexToPrefetch < layoutInfo.totalItemsCount) {
                                if (q0.wasScrollingForward != isForwards) {
                                    val jobToCancel = q0.currentPrefetchHandle
                                    jobToCancel?.cancel()
                                }
                                q0.wasScrollingForward = isForwards
                                q0.indexToPrefetch = indexToPrefetch
                                q0.currentPrefetchHandle = q0.prefetchState.schedulePrefetch(
                                    indexToPrefetch,
                                    q0.premeasureConstraintsState.value.value
                                )
                            }
                        }
                    }
                }
                if (!(abs(q0.pendingScroll) <= 0.5f)) {
                    toDispatch -= q0.pendingScroll
                    q0.pendingScroll = 0f
                }
                consumed = toDispatch
            }
            -consumed
        }
        // Follows the same pending-scroll flow as kind 13 but prefetches a whole line, the next
        // row when vertical or column otherwise, while the bounds check uses the adjacent item
        // index.
        14 -> {
            val q0 = target as GridScrollState
            var toDispatch = -delta
            var consumed = 0f
            if ((!(toDispatch < 0f) || q0.canScrollForward) && (!(toDispatch > 0f) || q0.canScrollBackward)) {
                check(abs(q0.pendingScroll) <= 0.5f) { "entered drag with non-zero pending scroll: ${q0.pendingScroll}" }
                q0.pendingScroll += toDispatch
                if (abs(q0.pendingScroll) > 0.5f) {
                    val preScrollOffset = q0.pendingScroll
                    q0.remeasurementState.value?.forceRemeasure()
                    if (q0.prefetchingEnabled) {
                        val newOffset = preScrollOffset - q0.pendingScroll
                        val prefetchState = q0.prefetchState
                        val layoutInfo = q0.layoutInfoState.value
                        if (layoutInfo.visibleItemsInfo.isNotEmpty()) {
                            val isForwards = newOffset < 0f
                            val visibleItemsInfo = layoutInfo.visibleItemsInfo
                            val lineToPrefetch: Int
                            val closestNextItemToPrefetch: Int
                            if (isForwards) {
                                val last = visibleItemsInfo.last()
                                lineToPrefetch = (if (q0.isVertical) last.row else last.column) + 1
                                closestNextItemToPrefetch = layoutInfo.visibleItemsInfo.last().index + 1
                            } else {
                                val first = visibleItemsInfo.first()
                                lineToPrefetch = (if (q0.isVertical) first.row else first.column) - 1
                                closestNextItemToPrefetch = layoutInfo.visibleItemsInfo.first().index - 1
                            }
                            if (lineToPrefetch != q0.lineToPrefetch &&
                                closestNextItemToPrefetch >= 0 && closestNextItemToPrefetch < layoutInfo.totalItemsCount
                            ) {
                                // On a direction flip every stored handle is cancelled; the list
                                // is cleared either way before the new line's items are scheduled
                                // from their first and second.value.
                                val handles = q0.currentLinePrefetchHandles
                                if (q0.wasScrollingForward != isForwards) {
                                    val size = handles.size
                                    if (size > 0) {
                                        val content = handles.content
                                        var i = 0
                                        do {
                                            (content[i] as t_2).cancel()
                                        } while (++i < size)
                                    }
                                }
                                q0.wasScrollingForward = isForwards
                                q0.lineToPrefetch = lineToPrefetch
                                handles.clear()
                                val items = q0.prefetchInfoRetrieverState.value.invoke(LineIndex(lineToPrefetch))
                                val count = items.size
                                for (i in 0 until count) {
                                    val item = items[i]
                                    handles.add(prefetchState.schedulePrefetch(item.first, item.second.value))
                                }
                            }
                        }
                    }
                }
                if (!(abs(q0.pendingScroll) <= 0.5f)) {
                    toDispatch -= q0.pendingScroll
                    q0.pendingScroll = 0f
                }
                consumed = toDispatch
            }
            -consumed
        }
        else -> {
            // Clamps the offset into 0..maximum and returns the part of the delta actually
            // applied: offset 40, maximum 50 and delta 20 move to 50 and return 10, while delta
            // -50 returns -40.
            val bounded = target as BoundedState
            var delta1 = delta
            val newA = bounded.offset + delta
            val bounds = bounded.maximumState
            if (newA > bounds.value) {
                delta1 = bounds.value - bounded.offset
            } else if (newA < 0f) {
                delta1 = -bounded.offset
            }
            bounded.offsetState.value = bounded.offset + delta1
            delta1
        }
    }
}
