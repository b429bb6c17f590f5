package app.flow

/** Clears [ItemSize.flag] on [itemList]; every [targetIndex] variant does the same. */
class ClearFlagAction(val targetIndex: Int, val itemList: ItemSize) : Function0<Unit> {
    /**
     * targetIndex is never read, so every index has the same effect.
     */
    override fun invoke() {
        itemList.flag = false
    }
}
