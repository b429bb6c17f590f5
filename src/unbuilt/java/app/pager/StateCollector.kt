/*
 * Observes the owner's scroll state through the tracker, wraps it in FlowTransform with argument
 * 4, shares it, and sends each value to a kind 0 PageFlowCollector.
 */
package app.pager

import app.core.CallTracker as Tracker
import app.flow.FlowOperators
import app.flow.FlowTransform

class StateCollector(
    val owner: ClockProvider,
) {
    suspend fun collect() {
        val flow =
            Tracker.observe(ProgressLambda(owner, 0))
        val shared = FlowOperators.shared(FlowTransform(flow, 4))
        val subscriber = PageFlowCollector(owner, 0)
        shared.collect(subscriber)
    }
}
