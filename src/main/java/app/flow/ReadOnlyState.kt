package app.flow

import kotlinx.coroutines.flow.StateFlow

/** The read-only view of a state flow that a view model hands out (what asStateFlow() returns). */
class ReadOnlyState<T>(flow: StateFlow<T>) : StateFlow<T> by flow
