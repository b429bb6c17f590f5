/*
 * Flow onEach step that publishes each emitted station list to a SearchViewModel. create stores
 * the emitted list in pendingResults on a new instance. invokeSuspend then writes that list to the
 * view model's results state and sets loading to false, without suspending.
 */
package app.search;

import java.util.List;

import kotlin.ResultKt;

public final class SearchResultsCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public Object pendingResults;
	public final app.search.SearchViewModel viewModel;

	public SearchResultsCollector(app.search.SearchViewModel searchViewModel, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.viewModel = searchViewModel;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
		SearchResultsCollector collector = (SearchResultsCollector) create((List) obj, continuation);
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		collector.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		SearchResultsCollector collector = new SearchResultsCollector(viewModel, continuation);
		// The emitted value arrives as create's first argument, not through invokeSuspend, so it
		// has to be kept here before the body runs.
		collector.pendingResults = obj;
		return collector;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		List results = (List) pendingResults;
		app.search.SearchViewModel viewModel = this.viewModel;
		viewModel.results.setValue(results);
		// loading becomes false only when a list is emitted, so a search that emits nothing leaves
		// loading as it was.
		viewModel.loading.setValue(Boolean.FALSE);
		return kotlin.Unit.INSTANCE;
	}
}
