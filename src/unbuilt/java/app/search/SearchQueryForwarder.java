package app.search;

import kotlin.ResultKt;

/**
 * Runs a query search in NAME mode and resets the results otherwise.
 */
public final class SearchQueryForwarder extends suspending.SuspendLambda implements kotlin.jvm.functions.Function2 {
	public final app.search.SearchActions actions;
	public final snapshot.ComposeState modeState;
	public final snapshot.ComposeState queryState;

	public SearchQueryForwarder(snapshot.ComposeState modeState, app.search.SearchActions actions, snapshot.ComposeState queryState, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.modeState = modeState;
		this.actions = actions;
		this.queryState = queryState;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
		SearchQueryForwarder forwarder = (SearchQueryForwarder) create((concurrent.CoroutineScope) obj, continuation);
		core.Unit unit = core.Unit.INSTANCE;
		// The lambda runs to completion on a fresh copy and never suspends.
		forwarder.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		snapshot.ComposeState queryState = this.queryState;
		return new SearchQueryForwarder(modeState, actions, queryState, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		intrinsics.CoroutineSingletons coroutineSuspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		Object value = modeState.getValue();
		app.search.SearchMode nameMode = app.search.SearchMode.NAME;
		app.search.SearchActions actions = this.actions;
		// NEARBY, or a null mode, falls through to reset.
		if (value == nameMode) {
			actions.search((String) queryState.getValue());
		} else {
			actions.reset();
		}
		return core.Unit.INSTANCE;
	}
}
