/*
 * Wraps a Boolean in a new Compose mutable state.
 */
package stateutil

import androidx.compose.runtime.mutableStateOf
import state.ComposeState

fun createState(value: Boolean): ComposeState = mutableStateOf(value)
