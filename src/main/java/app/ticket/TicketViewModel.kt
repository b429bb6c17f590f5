package app.ticket

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.theme2.appDimens

/**
 * The compiled-form entry points of the merged app.ticket.TicketViewModel holder that draw: the
 * primary action button and the select field. Each takes the caller's composer, changed flags and
 * default mask (bit i set: parameter i takes its default).
 */
object TicketViewModel {
    /** Kotlin's parameter null check (Intrinsics.checkNotNullParameter), as the merged holder kept it. */
    @JvmStatic
    fun checkNotNullParam(value: Any?, name: String) = kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name)

    /** Kotlin's null check of a platform expression (Intrinsics.checkNotNullExpressionValue). */
    @JvmStatic
    fun checkNotNullNpe(value: Any?, expression: String) = kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression)

    /** A full-width primary button; style defaults to Modifier, enabled to true. */
    @JvmStatic
    fun actionButton(onClick: () -> Unit, label: String, style: Modifier?, enabled: Boolean, composer: Composer, changed: Int, defaultFlags: Int) {
        val modifier = if (isDefault(defaultFlags, 2) || style == null) Modifier else style
        val isEnabled = isDefault(defaultFlags, 3) || enabled
        composeWith(composer) {
            Button(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = isEnabled) { Text(label) }
        }
    }

    /**
     * The title above the chosen option (the subtitle while none is chosen); tapping opens the
     * options, and choosing one hands it to onSelect. A read-only or disabled field does not open.
     * enabled defaults to true, readOnly to false, selectedIndex to none.
     */
    @JvmStatic
    fun showSelectField(
        title: String, subtitle: String, options: List<String>, onSelect: (String) -> Unit,
        enabled: Boolean, readOnly: Boolean, selectedIndex: Int?, composer: Composer, changed: Int, defaultFlags: Int
    ) {
        val isEnabled = isDefault(defaultFlags, 4) || enabled
        val isReadOnly = !isDefault(defaultFlags, 5) && readOnly
        val selected = if (isDefault(defaultFlags, 6)) null else selectedIndex
        composeWith(composer) {
            var expanded by remember { mutableStateOf(false) }
            Column(Modifier.fillMaxWidth().padding(vertical = appDimens().spacingS)) {
                Text(title, style = MaterialTheme.typography.caption)
                Box {
                    Text(
                        selected?.let { options.getOrNull(it) } ?: subtitle,
                        Modifier.fillMaxWidth().clickable(enabled = isEnabled && !isReadOnly) { expanded = true }.padding(vertical = appDimens().spacingS)
                    )
                    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                        options.forEach { option ->
                            DropdownMenuItem(onClick = { expanded = false; onSelect(option) }) { Text(option) }
                        }
                    }
                }
            }
        }
    }
}
