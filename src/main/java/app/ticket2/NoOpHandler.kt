package app.ticket2

/**
 * No-operation lambda.
 */
internal val noOpListener: () -> Unit = {}
