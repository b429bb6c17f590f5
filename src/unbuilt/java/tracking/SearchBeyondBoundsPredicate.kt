/*
 * Wraps a beyond-bounds search over two JourneyViewModels as a SearchScope callback: kind 0
 * searches forward and any other kind searches backward, from index with predicate.
 */
package tracking

import app.zalbevik.ui.SearchScope
import app.zalbevik.ui.TravelItem
import search.BeyondBoundsSearch

class SearchBeyondBoundsPredicate(
    private val first: JourneyViewModel,
    private val second: JourneyViewModel,
    private val index: Int,
    private val predicate: (JourneyViewModel) -> Boolean,
    private val kind: Int,
) : (SearchScope) -> Boolean? {
    fun searchBeyondBounds(scope: SearchScope): Boolean? {
        val result = when (kind) {
            0 -> BeyondBoundsSearch.searchForward(first, second, index, predicate)
            else -> BeyondBoundsSearch.searchBackward(first, second, index, predicate)
        }

        // Stop searching once something was found or the scope holds no further content.
        val shouldInvalidate = result || !scope.owner.contains(scope.itemRef.item as TravelItem, scope.bounds)
        // Found gives true; not found with the item missing from bounds gives false; not found
        // with the item present gives null.
        return if (shouldInvalidate) result else null
    }

    override fun invoke(scope: SearchScope): Boolean? = searchBeyondBounds(scope)
}
