/*
 * Tries each candidate type against superType in list order and records the outcome in
 * forkingState.result. Once the result is true, including when it is already true on entry, no
 * further checks run.
 */
package app.serial

import app.typesystem.SimpleTypeMark
import app.typesystem.TypeSystem

internal class ForkingPointVisitor(
    private val items: List<SimpleTypeMark>,
    private val state: CheckerState,
    private val typeSystem: TypeSystem,
    private val superType: SimpleTypeMark
) : Function1<ForkingPoint, Unit> {
    override fun invoke(forkingState: ForkingPoint) {
        items.forEach {
            val request = DescriptorBuilder(state, typeSystem, it, superType)
            // Once one branch succeeded the remaining ones are skipped
            if (!forkingState.result) {
                // The cast throws ClassCastException if checkArguments returns anything other than
                // a Boolean.
                forkingState.result = request.invoke() as Boolean
            }
        }
    }
}
