/*
 * Coroutine body that forwards the current search mode and query text to a SearchActions target.
 * Each invoke makes a fresh copy through create, holding the same two state objects and target,
 * then runs it at once. The body reads each state once per run and never suspends. In NAME mode
 * the query string goes to search. In any other mode, including a null value, reset is called and
 * the query is ignored.
 */
package app.search;

import kotlin.ResultKt;

public final class SearchQueryForwarder extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public final app.search.SearchActions actions;
	public final androidx.compose.runtime.State modeState;
	public final androidx.compose.runtime.State queryState;

	public SearchQueryForwarder(androidx.compose.runtime.State modeState, app.search.SearchActions actions, androidx.compose.runtime.State queryState, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.modeState = modeState;
		this.actions = actions;
		this.queryState = queryState;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
		SearchQueryForwarder forwarder = (SearchQueryForwarder) create((kotlinx.coroutines.CoroutineScope) obj, continuation);
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		forwarder.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		androidx.compose.runtime.State queryState = this.queryState;
		return new SearchQueryForwarder(modeState, actions, queryState, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		Object value = modeState.getValue();
		app.search.SearchMode nameMode = app.search.SearchMode.NAME;
		app.search.SearchActions actions = this.actions;
		// Enum constants are compared by reference. Example: mode NAME with query "ab" calls
		// search("ab"), while mode NEARBY calls reset().
		if (value == nameMode) {
			// queryState must hold a String; both implementations shown reject a null query
			// through their parameter check.
			actions.search((String) queryState.getValue());
		} else {
			actions.reset();
		}
		return kotlin.Unit.INSTANCE;
	}
}
