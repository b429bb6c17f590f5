/*
 * Frame callback that ignores the frame time, so awaiting a frame with it only suspends.
 */
package app.ui.popup

object LongConsumerLambda : Function1<Long, Unit> {
    override fun invoke(frameTimeNanos: Long) {
    }
}
