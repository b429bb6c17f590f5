/*
 * Pushes the stored query string into the search model's query flow.
 */
package app.search

class StationSearchRequestCoroutine(
    private val model: SearchViewModel,
    private val query: String
) {
    suspend operator fun invoke() {
        model.query.emit(query)
    }
}
