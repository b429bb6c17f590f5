/*
 * Runs one DebugScreenState action chosen by actionId when invoked; ids 3 and 5 both check out,
 * with 0 and 5000, and any unlisted id refreshes debug info.
 */
package app.debug

internal class ActionCallback(
    private val target: DebugScreenState,
    private val actionId: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (actionId) {
            0 -> target.applyNightMode()
            1 -> target.syncKeyValues()
            2 -> target.checkOutJourney()
            3 ->
target.axonCheckOut(0)

            4 -> target.axonLogOut()
            5 ->
target.axonCheckOut(5000)

            6 -> target.sendDebugInfoByMail()
            else -> target.refreshDebugInfo()
        }
    }
}
