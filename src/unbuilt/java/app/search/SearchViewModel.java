package app.search;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import android.app.Application;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.ui.platform.a1_2;
import androidx.lifecycle.AndroidViewModel;

import app.compose.OperatorFlow;

import app.play.FlowFactory;

import app.route.coroutine.ActionFlow;

import app.ui.compose.ComposeUtils;
import app.ui.compose.ConstantLambda;

import channelflow.TransformLatestFlow;

import channels.OverflowPolicy;

import kotlin.collections.EmptyList;

import concurrent.Dispatch;

import core.LazyValue;

import coroutines.EmptyContext;


import flow.DebouncedFlow;
import flow.EventChannel;
import flow.Flow2;
import flow.FlowDefaults;
import flow.FlowStage;
import flow.LaunchCollect;

import state.CallTracker;

public final class SearchViewModel extends AndroidViewModel implements app.search.SearchActions {
	public final ParcelableSnapshotMutableState loading = CallTracker.mutableStateOf(Boolean.FALSE);
	public final ParcelableSnapshotMutableState errorMessage = CallTracker.mutableStateOf(null);
	public final ParcelableSnapshotMutableState results = CallTracker.mutableStateOf(EmptyList.INSTANCE);
	public final LazyValue nearby = LazyKt.lazy(StationApiProvider.instance);
	/**
	 * Starts as the empty query, which flows through the pipeline as its first value.
	 */
	public final EventChannel query = FlowFactory.mutableStateFlow("");
	public final LazyValue suggestions = LazyKt.lazy(SelectedTenantProvider.instance);

	static {
		LazyKt.lazy(a1_2.r);
	}

	public SearchViewModel(Application application) {
		super(application);
		Intrinsics.checkNotNullParameter(application, "application");
		// Query changes feed the station search; its results are collected into the UI state.
		ConstantLambda timeout = new ConstantLambda(2, 600L);
		// Query edits are debounced with this timeout, so only the last one in a burst reaches the
		// search.
		DebouncedFlow debounced = new DebouncedFlow(timeout, query, null);
		FlowStage stage = new FlowStage(debounced, 2);
		// An equal query after debouncing is dropped, so the same text is never searched twice in
		// a row.
		Flow2 queries = ComposeUtils.distinctUntilChanged(new OperatorFlow(stage, 6));
		StationSearchFlowCoroutine searchFlowCoroutine = new StationSearchFlowCoroutine(null, this);
		int i3 = FlowDefaults.concurrency;
		// Each new query replaces the search still running for the previous one. The work runs on
		// the default dispatcher.
		Flow2 searchResults = ComposeUtils.flowOn(new TransformLatestFlow(searchFlowCoroutine, queries, EmptyContext.INSTANCE, -2, OverflowPolicy.SUSPEND), Dispatch.defaultDispatcher);
		SearchResultsCollector resultsCollector = new SearchResultsCollector(this, null);
		ActionFlow collectFlow = new ActionFlow(searchResults, resultsCollector, 2);
		// Collection lives in viewModelScope and stops when the view model is cleared.
		ComposeUtils.launch(FlowFactory.viewModelScope(this), null, null, new LaunchCollect(collectFlow, null), 3);
	}

	@Override
	public final void reset() {
		// Reset reloads nearby stations; it does not clear results to empty.
		ComposeUtils.launch(FlowFactory.viewModelScope(this), null, null, new NearbyStationsCoroutine(this, null), 3);
	}

	@Override
	public final void search(String query) {
		Intrinsics.checkNotNullParameter(query, "query");
		// Each call launches its own coroutine, and earlier calls are not cancelled here.
		ComposeUtils.launch(FlowFactory.viewModelScope(this), null, null, new StationSearchRequestCoroutine(this, query, null), 3);
	}

	@Override
	public final ParcelableSnapshotMutableState getResults() {
		return results;
	}
}
