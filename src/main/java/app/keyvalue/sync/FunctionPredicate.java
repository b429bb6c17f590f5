/*
 * Adapts a Kotlin Function1 to java.util.function.Predicate. test casts the function's result to
 * Boolean and unboxes it, so a null result throws. Every classId value leads to the same call.
 */
package app.keyvalue.sync;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicate implements Predicate {

	public final int classId;

	public final Function1 function;

	public FunctionPredicate(int i, Function1 function) {
		this.classId = i;
		this.function = function;
	}

	@Override
	public final boolean test(Object obj) {
		int classId = this.classId;
		Function1 function = this.function;
		switch (classId) {
			case 0:
				return (Boolean) function.invoke(obj);
			default:
				return (Boolean) function.invoke(obj);
		}
	}
}
