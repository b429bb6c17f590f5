package app.journey3

/** No-op action. */
object NoOpActionFive : () -> Unit { override fun invoke() {} }
