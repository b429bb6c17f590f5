/*
 * View model that runs station searches and exposes loading, error and result state to Compose.
 * The constructor wires a pipeline in the view-model scope. Query edits are filtered for repeats
 * and turned into results by a StationSearchFlowCoroutine on the default dispatcher.
 * SearchResultsCollector then writes each list into results and clears loading. reset and search
 * instead launch one-off coroutines in the same scope.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import android.app.Application;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SearchViewModel extends AndroidViewModel implements app.search.SearchActions {
	public final MutableState loading = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
	public final MutableState errorMessage = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
	public final MutableState results = SnapshotStateKt.mutableStateOf(CollectionsKt.emptyList(), SnapshotStateKt.structuralEqualityPolicy());
	/**
	 * Both lazies create their value through the provider object on first access.
	 */
	public final Lazy stationApi = LazyKt.lazy(StationApiProvider.INSTANCE);
	public final MutableStateFlow query = StateFlowKt.MutableStateFlow("");
	public final Lazy tenant = LazyKt.lazy(SelectedTenantProvider.INSTANCE);

	public SearchViewModel(Application application) {
		super(application);
		Intrinsics.checkNotNullParameter(application, "application");
		// Query changes feed the station search; its results are collected into the UI state.
		// Query edits are debounced by 600 ms, so only the last one in a burst reaches the
		// search.
		Flow debounced = FlowKt.debounce(query, 600L);
		// Drops a debounced query equal to the last one. Example: "ab" is searched, then deleting
		// and retyping "b" within 600 ms emits "ab" again, which is dropped here.
		Flow queries = FlowKt.distinctUntilChanged(debounced);
		StationSearchFlowCoroutine searchFlowCoroutine = new StationSearchFlowCoroutine(this);
		// transformLatest cancels the work for an older query when a newer one arrives, so only
		// the latest query's results are emitted; flowOn runs that work on Dispatchers.Default
		// while collection stays in the view-model scope.
		Flow searchResults = FlowKt.flowOn(FlowKt.transformLatest(queries,
				(collector, name, continuation) -> searchFlowCoroutine.collectByName(collector, (String) name, continuation)),
				Dispatchers.getDefault());
		SearchResultsCollector resultsCollector = new SearchResultsCollector(this, null);
		FlowKt.launchIn(FlowKt.onEach(searchResults, resultsCollector), ViewModelKt.getViewModelScope(this));
	}

	@Override
	public final void reset() {
		// Each call launches a new coroutine and earlier ones are not cancelled, so overlapping
		// calls can finish in any order.
		BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
				(scope, continuation) -> new NearbyStationsCoroutine(this).invoke(continuation));
	}

	@Override
	public final void search(String query) {
		Intrinsics.checkNotNullParameter(query, "query");
		BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
				(scope, continuation) -> new StationSearchRequestCoroutine(this, query).invoke(continuation));
	}

	@Override
	public final MutableState getResults() {
		return results;
	}
}
