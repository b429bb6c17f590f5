package app.search;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import kotlin.collections.EmptyList;


import state.CallTracker;

/**
 * Both actions copy the repository's stationsForSelection into results, and the query does no
 * filtering.
 */
public final class SearchStateHolder implements app.search.SearchActions {
	public final app.stations.StationRepository cache = new app.stations.StationRepository();
	public final ParcelableSnapshotMutableState results;

	public SearchStateHolder() {
		CallTracker.mutableStateOf(Boolean.FALSE);
		CallTracker.mutableStateOf(null);
		this.results = CallTracker.mutableStateOf(EmptyList.INSTANCE);
	}

	@Override
	public final void reset() {
		this.results.setValue(this.cache.stationsForSelection.getValue());
	}

	@Override
	public final void search(String query) {
		// A null query fails here, before results change.
		Intrinsics.checkNotNullParameter(query, "query");
		this.results.setValue(this.cache.stationsForSelection.getValue());
	}

	@Override
	public final ParcelableSnapshotMutableState getResults() {
		return this.results;
	}
}
