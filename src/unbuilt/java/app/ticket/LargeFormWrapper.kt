/*
 * Captures the full argument list of AppContainer.textField and replays it when invoked with a
 * Composer. The list holds title, the change callback, nullable minValue and maxValue, style,
 * enabled and readOnly, the line settings, the leading and trailing content, colors, shape,
 * padding, keyboard options, interaction source, visual transformation and focusable. Only changed
 * is altered, with its lowest bit set.
 */
package app.ticket

import app.ui.compose.t0_2
import app.ui.compose.u0_2
import app.compose.y6_2
import h0.Composer
import app.state2.k_2
import app.layout.b0_2
import z1.d0_2

class LargeFormWrapper(
    private val title: String,
    private val onValueChange: (String) -> Unit,
    private val minValue: Int?,
    private val maxValue: Int?,
    private val textStyle: k_2,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val maxLines: Int,
    private val singleLine: Boolean,
    private val leadingContent: (Composer, Int) -> Unit,
    private val trailingContent: (Composer, Int) -> Unit,
    private val colors: y6_2,
    private val shape: u0_2,
    private val contentPadding: t0_2,
    private val keyboardOptions: d0_2,
    private val interactionSource: b0_2,
    private val visualTransformation: u.m_2,
    private val focusable: Boolean,
    private val changed: Int,
    private val changed2: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, contextLost: Int) {
        // The argument order must match textField exactly, since neighbours share types such as
        // the Boolean flags and the two content lambdas.
        AppContainer.textField(
            title,
            onValueChange,
            minValue,
            maxValue,
            textStyle,
            enabled,
            readOnly,
            maxLines,
            singleLine,
            leadingContent,
            trailingContent,
            colors,
            shape,
            contentPadding,
            keyboardOptions,
            interactionSource,
            visualTransformation,
            focusable,
            composer,
            changed or 1,
            changed2,
            defaultFlags
        )
    }
}
