/*
 * Adapts IntConsumer to one of two calls chosen by kind: kind 0 passes target as a List with the
 * int to ActivityTransitionMonitor.addActivityTransitions, and any other kind casts target to
 * PoiReference and adds a category by that index.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.PoiReference;

import java.util.List;
import java.util.function.IntConsumer;

public final class IntDispatcher implements IntConsumer {
	public final int kind;
	public final Object target;

	public IntDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(int arg0) {
		switch (kind) {
			case 0:
				ActivityTransitionMonitor.addActivityTransitions((List)target, arg0);
				break;
			default:
				((PoiReference)target).addCategoryByIndex(arg0);
				break;
		}
	}
}
