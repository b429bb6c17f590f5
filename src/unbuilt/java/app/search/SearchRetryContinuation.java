/*
 * Continuation for SheetController.update: on resumption it saves the result, sets the sign bit of
 * flags, and calls update again with null and itself.
 */
package app.search;

import app.compose.SheetController;

public final class SearchRetryContinuation extends suspending.ContinuationImpl {
	public Object result;
	public int flags;
	public final SheetController owner;

	public SearchRetryContinuation(SheetController sheetController, kotlin.coroutines.Continuation continuation) {
		super(continuation);
		this.owner = sheetController;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		flags |= Integer.MIN_VALUE;
		return owner.update(null, this);
	}
}
