// Stand-in for compose-material-dialogs (io.github.vanpra.compose-material-dialogs is not served):
// a dialog shown while its state says so, with content above a row of text buttons. The positive
// button first hands on what the pickers in the content hold, then runs its own action; either
// button closes the dialog when autoDismiss is on.
package com.vanpra.composematerialdialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

class MaterialDialogState(initialValue: Boolean = false) {
    var showing by mutableStateOf(initialValue)

    fun show() {
        showing = true
    }

    fun hide(focusManager: FocusManager? = null) {
        focusManager?.clearFocus()
        showing = false
    }
}

@Composable
fun rememberMaterialDialogState(initialValue: Boolean = false): MaterialDialogState =
    remember { MaterialDialogState(initialValue) }

class MaterialDialogScope(val dialogState: MaterialDialogState, val autoDismiss: Boolean) {
    /** What the pickers hand on when the positive button is pressed, by picker. */
    val positiveButtonCallbacks = LinkedHashMap<String, () -> Unit>()
}

class MaterialDialogButtons(val scope: MaterialDialogScope) {
    @Composable
    fun positiveButton(text: String? = null, textStyle: TextStyle = MaterialTheme.typography.button, onClick: () -> Unit = {}) {
        TextButton(onClick = {
            scope.positiveButtonCallbacks.values.toList().forEach { it() }
            onClick()
            if (scope.autoDismiss) scope.dialogState.hide()
        }) { Text(text.orEmpty(), style = textStyle) }
    }

    @Composable
    fun negativeButton(text: String? = null, textStyle: TextStyle = MaterialTheme.typography.button, onClick: () -> Unit = {}) {
        TextButton(onClick = {
            onClick()
            if (scope.autoDismiss) scope.dialogState.hide()
        }) { Text(text.orEmpty(), style = textStyle) }
    }
}

@Composable
fun MaterialDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    autoDismiss: Boolean = true,
    onCloseRequest: (MaterialDialogState) -> Unit = { it.hide() },
    buttons: @Composable MaterialDialogButtons.() -> Unit = {},
    content: @Composable MaterialDialogScope.() -> Unit
) {
    if (!dialogState.showing) return
    val scope = remember(dialogState) { MaterialDialogScope(dialogState, autoDismiss) }
    Dialog(onDismissRequest = { onCloseRequest(dialogState) }) {
        // The shape is fixed here, and the caller cannot choose a shape, background colour or
        // elevation, as the library's MaterialDialog allows.
        Surface(shape = RoundedCornerShape(4.dp)) {
            Column {
                scope.content()
                Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
                    remember(scope) { MaterialDialogButtons(scope) }.buttons()
                }
            }
        }
    }
}
