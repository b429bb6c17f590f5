/*
 * Stores the arguments for one of two composable text field calls and replays them when invoked
 * with a composer: kind 0 forwards to z8.b_2.e, kind 1 to h1.c_2.x. Each constructor fixes the
 * kind and fills the shared fields in its own parameter order, and renderContent passes them back
 * in that same order, so one field can carry a different argument per kind. The only changes on
 * the way are the casts of source and options back to the kind's types and bit 0 set on
 * changedFlags.
 */
package app.ui.compose

import androidx.compose.runtime.Composer

/**
 * Recomposes one of two text field overloads with the captured arguments:
 * kind 0 takes a String value, kind 1 a text field value object.
 */
class TextFieldContentLambda : (Composer, Int) -> Unit {
    val kind: Int
    val source: Any?
    val onValueChange: Function1<*, *>
    val modifier: t0.k_2
    /**
     * Holds enabled for kind 0 and softWrap for kind 1; it becomes the fourth argument of z8.b_2.e
     * or the ninth of h1.c_2.x.
     */
    val enabledOrSoftWrap: Boolean
    /**
     * Holds readOnly for kind 0 and enabled for kind 1.
     */
    val readOnlyOrEnabled: Boolean
    val textStyle: t1.b0_2
    /**
     * Typed Any? because kind 0 stores a b0.u0_2 and kind 1 a z1.j_2; renderContent casts it back
     * according to kind.
     */
    val options: Any?
    val keyboardActions: b0.t0_2
    /**
     * Holds singleLine for kind 0 and readOnly for kind 1.
     */
    val singleLineOrReadOnly: Boolean
    val maxLines: Int
    val transformation: z1.d0_2
    val onTextLayout: Function1<*, *>
    val interactionSource: u.m_2
    val cursorBrush: y0.n_2
    val content: Function3<*, *, *, *>
    /**
     * Passed on with bit 0 forced on, so 6 becomes 7 and 7 stays 7; changedFlags2 and
     * changedFlags3 go through unchanged.
     */
    val changedFlags: Int
    val changedFlags2: Int
    val changedFlags3: Int

    /**
     * Kind 0 constructor; its parameter order matches the argument order of z8.b_2.e.
     */
    constructor(
        value: String,
        onValueChange: Function1<*, *>,
        modifier: t0.k_2,
        enabled: Boolean,
        readOnly: Boolean,
        textStyle: t1.b0_2,
        keyboardOptions: b0.u0_2,
        keyboardActions: b0.t0_2,
        singleLine: Boolean,
        maxLines: Int,
        transformation: z1.d0_2,
        onTextLayout: Function1<*, *>,
        interactionSource: u.m_2,
        cursorBrush: y0.n_2,
        content: Function3<*, *, *, *>,
        changedFlags: Int,
        changedFlags2: Int,
        changedFlags3: Int,
    ) {
        this.kind = 0
        this.source = value
        this.onValueChange = onValueChange
        this.modifier = modifier
        this.enabledOrSoftWrap = enabled
        this.readOnlyOrEnabled = readOnly
        this.textStyle = textStyle
        this.options = keyboardOptions
        this.keyboardActions = keyboardActions
        this.singleLineOrReadOnly = singleLine
        this.maxLines = maxLines
        this.transformation = transformation
        this.onTextLayout = onTextLayout
        this.interactionSource = interactionSource
        this.cursorBrush = cursorBrush
        this.content = content
        this.changedFlags = changedFlags
        this.changedFlags2 = changedFlags2
        this.changedFlags3 = changedFlags3
    }

    /**
     * Kind 1 constructor; its parameter order matches h1.c_2.x, so softWrap, enabled and readOnly
     * land in the shared fields at those positions.
     */
    constructor(
        value: z1.u_2,
        onValueChange: Function1<*, *>,
        modifier: t0.k_2,
        textStyle: t1.b0_2,
        transformation: z1.d0_2,
        onTextLayout: Function1<*, *>,
        interactionSource: u.m_2,
        cursorBrush: y0.n_2,
        softWrap: Boolean,
        maxLines: Int,
        imeOptions: z1.j_2,
        keyboardActions: b0.t0_2,
        enabled: Boolean,
        readOnly: Boolean,
        content: Function3<*, *, *, *>,
        changedFlags: Int,
        changedFlags2: Int,
        changedFlags3: Int,
    ) {
        this.kind = 1
        this.source = value
        this.onValueChange = onValueChange
        this.modifier = modifier
        this.textStyle = textStyle
        this.transformation = transformation
        this.onTextLayout = onTextLayout
        this.interactionSource = interactionSource
        this.cursorBrush = cursorBrush
        this.enabledOrSoftWrap = softWrap
        this.maxLines = maxLines
        this.options = imeOptions
        this.keyboardActions = keyboardActions
        this.readOnlyOrEnabled = enabled
        this.singleLineOrReadOnly = readOnly
        this.content = content
        this.changedFlags = changedFlags
        this.changedFlags2 = changedFlags2
        this.changedFlags3 = changedFlags3
    }

    /**
     * The changed argument reaches renderContent but is not used there; only the stored flags go
     * to the calls.
     */
    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }

    fun renderContent(composer: Composer, changed: Int) {
        // Any kind other than 0 takes the h1.c_2.x branch, though the constructors only ever set 0
        // or 1.
        when (kind) {
            0 -> z8.b_2.e(
                source as String, onValueChange, modifier, enabledOrSoftWrap, readOnlyOrEnabled, textStyle,
                options as b0.u0_2, keyboardActions, singleLineOrReadOnly, maxLines, transformation, onTextLayout,
                interactionSource, cursorBrush, content, composer, changedFlags or 1, changedFlags2, changedFlags3,
            )
            else -> h1.c_2.x(
                source as z1.u_2, onValueChange, modifier, textStyle, transformation, onTextLayout,
                interactionSource, cursorBrush, enabledOrSoftWrap, maxLines, options as z1.j_2, keyboardActions,
                readOnlyOrEnabled, singleLineOrReadOnly, content, composer, changedFlags or 1, changedFlags2, changedFlags3,
            )
        }
    }
}
