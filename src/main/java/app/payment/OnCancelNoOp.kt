package app.payment

/**
 * No-op handler.
 */
val OnCancelNoOp: () -> Unit = {}
