/*
 * Deferred subtype check that reads subType's type arguments from the type system and returns
 * whatever SubtypeChecker.checkArguments reports for them against superType.
 */
package app.serial

import app.checker.SubtypeChecker
import app.typesystem.SimpleTypeMark
import app.typesystem.TypeSystem

internal class DescriptorBuilder(
    private val state: CheckerState,
    private val typeSystem: TypeSystem,
    private val subType: SimpleTypeMark,
    private val superType: SimpleTypeMark
) : Function0<Any?> {
    override fun invoke(): Any? {
        val arguments = typeSystem.argumentsOf(subType)
        return SubtypeChecker.checkArguments(state, arguments, superType)
    }
}
