/*
 * Contract for search holders: run a query, reset, and expose results as Compose state.
 */
package app.search;

import androidx.compose.runtime.MutableState;

public interface SearchActions {
	void reset();

	void search(String query);

	MutableState getResults();
}
