package app.journey3

/** No-op action. */
object NoOpActionThree : () -> Unit { override fun invoke() {} }
