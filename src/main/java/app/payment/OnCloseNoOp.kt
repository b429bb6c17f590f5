package app.payment

/**
 * No-op handler.
 */
val OnCloseNoOp: () -> Unit = {}
