/*
 * Stores a new offset, marks the shape dirty and invalidates it; an equal value does nothing.
 */
package app.draw.setters

object OffsetSetter : (PathShape, Float) -> Unit {
    override fun invoke(target: PathShape, value: Float) {
        if (target.offset != value) {
            target.offset = value
            target.dirty = true
            target.invalidate()
        }
    }
}
