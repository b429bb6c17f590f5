package app.ticket2

/**
 * Create a callback that either clears the sending flag or handles the pending action, then runs [action].
 */
internal fun TicketViewModel.makeCallback(action: () -> Unit, shouldClearSending: Boolean): () -> Unit {
    // Nothing runs until the returned lambda is invoked; action always runs last.
    return {
        if (shouldClearSending) {
            sending.value = false
        } else {
            reload()
        }
        action()
    }
}
