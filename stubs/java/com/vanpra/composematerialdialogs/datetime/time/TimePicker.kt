// Stand-in for compose-material-dialogs' time picker (io.github.vanpra.compose-material-dialogs
// is not served): hour and minute, each with a down and an up button, shown on a 24-hour or a
// 12-hour clock. The time is handed on at once, or when the dialog's positive button is pressed.
package com.vanpra.composematerialdialogs.datetime.time

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vanpra.composematerialdialogs.MaterialDialogScope
import java.time.LocalTime
import java.time.format.DateTimeFormatter

@Composable
fun MaterialDialogScope.timepicker(
    initialTime: LocalTime = LocalTime.now().withSecond(0).withNano(0),
    title: String = "SELECT TIME",
    waitForPositiveButton: Boolean = true,
    is24HourClock: Boolean = false,
    onTimeChange: (LocalTime) -> Unit = {}
) {
    var time by remember { mutableStateOf(initialTime) }
    if (waitForPositiveButton) {
        SideEffect { positiveButtonCallbacks["timepicker"] = { onTimeChange(time) } }
    }
    val change = { next: LocalTime ->
        time = next
        if (!waitForPositiveButton) onTimeChange(next)
    }
    Column(Modifier.padding(16.dp)) {
        Text(title, style = MaterialTheme.typography.overline)
        Text(time.format(DateTimeFormatter.ofPattern(if (is24HourClock) "HH:mm" else "hh:mm a")), style = MaterialTheme.typography.h4)
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { change(time.minusHours(1)) }) { Text("-h") }
            TextButton(onClick = { change(time.plusHours(1)) }) { Text("+h") }
            TextButton(onClick = { change(time.minusMinutes(1)) }) { Text("-m") }
            TextButton(onClick = { change(time.plusMinutes(1)) }) { Text("+m") }
        }
    }
}
