package app.debug

internal class ActionCallback(
    private val target: DebugScreenState,
    private val actionId: Int,
) : () -> Unit {
    override operator fun invoke() {
        // Ids 3 and 5 both send the event and differ only by a 0 or 5000 ms delay. Any other id
        // refreshes the debug info.
        when (actionId) {
            0 -> target.applyNightMode()
            1 -> target.resetDebugState()
            2 -> target.checkOutJourney()
            3 ->
target.sendAxonEvent(0)

            4 -> target.syncJourneyWorker()
            5 ->
target.sendAxonEvent(5000)

            6 -> target.clearSessionData()
            else -> target.refreshDebugInfo()
        }
    }
}
