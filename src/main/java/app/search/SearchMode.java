/*
 * Two search modes: NAME drives a text query, while any other mode, here NEARBY, resets the
 * results.
 */
package app.search;

public enum SearchMode {
	NEARBY,
	NAME;

	SearchMode() {
	}
}
