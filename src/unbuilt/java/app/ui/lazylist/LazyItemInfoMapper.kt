/*
 * Maps each `LazyListItemInfo` to a new `LazyListItemInfoWrapper`, as a shared function object
 * usable wherever a mapping lambda is expected.
 */
package app.ui.lazylist

import androidx.compose.foundation.lazy.LazyListItemInfo

object LazyItemInfoMapper : (LazyListItemInfo) -> LazyListItemInfoWrapper {
    override fun invoke(it: LazyListItemInfo): LazyListItemInfoWrapper = LazyListItemInfoWrapper(it)
}
