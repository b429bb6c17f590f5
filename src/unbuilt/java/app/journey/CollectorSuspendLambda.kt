package app.journey

import animation.OffsetAnimatable

import coroutines.CoroutineScope

import androidx.compose.runtime.State

import selection.StateReadLambda

import tracking.CallTracker

/**
 * Collects snapshots read from [stateHolder] and forwards them to [selector] through a [StateCollector].
 */
class CollectorSuspendLambda(
    val stateHolder: State<*>,
    val selector: OffsetAnimatable,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every snapshot change read through the state holder is emitted as a flow value.
        val derivedState = CallTracker.snapshotFlow(StateReadLambda(stateHolder, 5))
        // Index 0 makes each value animate or snap the selector's offset.
        val collector = StateCollector(0, selector, scope)
        derivedState.collect(collector)
    }
}
