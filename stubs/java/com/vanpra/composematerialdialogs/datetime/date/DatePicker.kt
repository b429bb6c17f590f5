// Stand-in for compose-material-dialogs' date picker (io.github.vanpra.compose-material-dialogs
// is not served): a month grid with previous/next month buttons; only days inside the year range
// that the validator allows can be picked. The picked date is handed on at once, or when the
// dialog's positive button is pressed.
package com.vanpra.composematerialdialogs.datetime.date

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vanpra.composematerialdialogs.MaterialDialogScope
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

@Composable
fun MaterialDialogScope.datepicker(
    initialDate: LocalDate = LocalDate.now(),
    title: String = "SELECT DATE",
    yearRange: IntRange = IntRange(1900, 2100),
    waitForPositiveButton: Boolean = true,
    allowedDateValidator: (LocalDate) -> Boolean = { true },
    locale: Locale = Locale.getDefault(),
    onDateChange: (LocalDate) -> Unit = {}
) {
    var selected by remember { mutableStateOf(initialDate) }
    var month by remember { mutableStateOf(YearMonth.from(initialDate)) }
    if (waitForPositiveButton) {
        SideEffect { positiveButtonCallbacks["datepicker"] = { onDateChange(selected) } }
    }
    val colors = MaterialTheme.colors
    Column(Modifier.padding(16.dp)) {
        Text(title, style = MaterialTheme.typography.overline)
        Text(selected.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale)), style = MaterialTheme.typography.h5)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only these arrows change the month, one step at a time. The library's date picker
            // also lets the user tap the year to choose it from a list, which this stub lacks.
            TextButton(onClick = { month = month.minusMonths(1) }, enabled = month.minusMonths(1).year >= yearRange.first) { Text("<") }
            Text(month.month.getDisplayName(TextStyle.FULL_STANDALONE, locale) + " " + month.year, Modifier.weight(1f), textAlign = TextAlign.Center)
            TextButton(onClick = { month = month.plusMonths(1) }, enabled = month.plusMonths(1).year <= yearRange.last) { Text(">") }
        }
        val offset = (month.atDay(1).dayOfWeek.value - WeekFields.of(locale).firstDayOfWeek.value + 7) % 7
        for (week in 0 until (offset + month.lengthOfMonth() + 6) / 7) {
            Row {
                for (column in 0 until 7) {
                    val day = week * 7 + column - offset + 1
                    val date = if (day in 1..month.lengthOfMonth()) month.atDay(day) else null
                    val allowed = date != null && date.year in yearRange && allowedDateValidator(date)
                    var cell = Modifier.weight(1f).aspectRatio(1f)
                    if (date == selected) cell = cell.background(colors.primary, CircleShape)
                    if (allowed) cell = cell.clickable {
                        selected = date!!
                        if (!waitForPositiveButton) onDateChange(date)
                    }
                    Box(cell, contentAlignment = Alignment.Center) {
                        if (date != null) {
                            Text(day.toString(), color = when {
                                date == selected -> colors.onPrimary
                                allowed -> colors.onSurface
                                else -> colors.onSurface.copy(alpha = 0.38f)
                            })
                        }
                    }
                }
            }
        }
    }
}
