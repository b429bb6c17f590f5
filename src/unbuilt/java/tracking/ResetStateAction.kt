/*
 * Kind 0 clears the view model's stateHolder; any other kind resets resetTarget to resetValue, and
 * a null one does nothing.
 */
package tracking

class ResetStateAction(
    private val target: JourneyViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) target.stateHolder?.clear() else target.resetTarget?.reset(target.resetValue)
    }
}
