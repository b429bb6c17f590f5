package de.db.dbs.zalbevik.common.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * The main host's sheet: a progress dialog while loading is set; once loading ends, or the user
 * dismisses it, it clears visible so the host stops composing it.
 */
@Composable
fun LoadingDialog(visible: MutableState<Boolean>, loading: MutableState<Boolean>) {
    if (!loading.value) {
        SideEffect { visible.value = false }
        return
    }
    Dialog(onDismissRequest = { visible.value = false }) {
        Box(modifier = Modifier.padding(24.dp)) {
            CircularProgressIndicator()
        }
    }
}
