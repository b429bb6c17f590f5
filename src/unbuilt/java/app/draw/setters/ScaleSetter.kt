/*
 * An equal scale is ignored; otherwise it is stored, marked dirty and invalidated, and NaN always
 * counts as changed.
 */
package app.draw.setters

object ScaleSetter : (PathShape, Float) -> Unit {
    override fun invoke(target: PathShape, value: Float) {
        if (target.scale != value) {
            target.scale = value
            target.dirty = true
            target.invalidate()
        }
    }
}
