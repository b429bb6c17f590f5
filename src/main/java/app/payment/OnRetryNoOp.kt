package app.payment

/**
 * No-op handler.
 */
val OnRetryNoOp: () -> Unit = {}
