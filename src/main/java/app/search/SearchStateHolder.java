/*
 * SearchActions implementation backed by the stationsForSelection state of a StationRepository.
 * Both reset and search copy the repository's current value into results, so results change only
 * when one of them is called.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.collections.CollectionsKt;



public final class SearchStateHolder implements app.search.SearchActions {
	public final app.stations.StationRepository cache = new app.stations.StationRepository();
	public final MutableState results;

	public SearchStateHolder() {
		SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
		SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
		this.results = SnapshotStateKt.mutableStateOf(CollectionsKt.emptyList(), SnapshotStateKt.structuralEqualityPolicy());
	}

	@Override
	public final void reset() {
		// Takes the value as it is now; later repository changes are not followed until the next
		// call.
		this.results.setValue(this.cache.stationsForSelection.getValue());
	}

	@Override
	public final void search(String query) {
		// A null query throws here, before results are touched.
		Intrinsics.checkNotNullParameter(query, "query");
		this.results.setValue(this.cache.stationsForSelection.getValue());
	}

	@Override
	public final MutableState getResults() {
		return this.results;
	}
}
