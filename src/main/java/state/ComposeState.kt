package state

import androidx.compose.runtime.MutableState

/** A survey answer's selection state. */
typealias ComposeState = MutableState<Boolean>
