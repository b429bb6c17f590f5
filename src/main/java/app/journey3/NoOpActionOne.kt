package app.journey3

/** No-op action. */
object NoOpActionOne : () -> Unit { override fun invoke() {} }
