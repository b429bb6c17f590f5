/*
 * Requests a redraw of the shape by invalidating it.
 */
package app.draw.setters

object TextSetter : (PathShape, String) -> Unit {
    override fun invoke(target: PathShape, value: String) {
        target.invalidate()
    }
}
