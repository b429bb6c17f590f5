package app.payment

/**
 * No-op handler.
 */
val OnConfirmNoOp: () -> Unit = {}
