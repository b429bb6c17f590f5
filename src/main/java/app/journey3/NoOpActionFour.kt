package app.journey3

/** No-op action. */
object NoOpActionFour : () -> Unit { override fun invoke() {} }
