package app.payment

/**
 * No-op handler.
 */
val OnDismissNoOp: () -> Unit = {}
