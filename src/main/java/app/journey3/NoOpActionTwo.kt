package app.journey3

/** No-op action. */
object NoOpActionTwo : () -> Unit { override fun invoke() {} }
