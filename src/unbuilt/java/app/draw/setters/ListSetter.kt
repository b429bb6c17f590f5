/*
 * Replaces the shape's points, flags them changed, and invalidates it every time.
 */
package app.draw.setters

object ListSetter : (PathShape, List<Any>) -> Unit {
    override fun invoke(target: PathShape, value: List<Any>) {
        target.points = value
        target.pointsChanged = true
        target.invalidate()
    }
}
