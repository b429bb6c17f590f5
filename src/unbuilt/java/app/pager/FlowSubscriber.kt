/*
 * Observes the owner's visible item index through the tracker, filters that flow and sends each
 * remaining value to a kind 1 PageFlowCollector.
 */
package app.pager

import app.core.CallTracker as Tracker
import app.flow.FlowOperators

class FlowSubscriber(
    val owner: ClockProvider,
) {
    suspend fun collect() {
        val filtered = FlowOperators.filtered(Tracker.observe(ProgressLambda(owner, 1)))
        val subscriber = PageFlowCollector(owner, 1)
        filtered.collect(subscriber)
    }
}
