/*
 * A text view that applies the line height from its text appearance style whenever the theme flag
 * `textAppearanceLineHeightEnabled` is on, defaulting to on. At construction it first checks
 * whether the view's own attributes already give a line height. Only if they do not does it look
 * up the text appearance style and apply that style's height. `setTextAppearance` applies the
 * height from each newly set style. `getFirstDimension` resolves the first usable dimension,
 * following theme attribute references.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.h1_2;

import de.db.dbs.zalbevik.R;

import theme.DateTimeUtils;

import app.timepicker2.TimePickerUtils;

import styleable.BeaconSensor;

public final class LineHeightTextView extends h1_2 {
    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // The context goes through `resolveThemedContext` before `super`, and the later lookups
        // read it back through `getContext()`.
        super(TimePickerUtils.resolveThemedContext(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);
        Context context2 = getContext();
        if (DateTimeUtils.getThemeBoolean(context2, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = context2.getTheme();
            TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, BeaconSensor.textAttrs, android.R.attr.textViewStyle, 0);
            // Attribute indices 1 and 2 are tried in that order. A result of -1 means neither
            // gives a dimension.
            int firstDimension = getFirstDimension(context2, obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();
            // Only use the text appearance's line height when the view sets none itself.
            if (firstDimension == -1) {
                TypedArray obtainStyledAttributes2 = theme.obtainStyledAttributes(attributeSet, BeaconSensor.textAttrs, android.R.attr.textViewStyle, 0);
                // Index 0 holds the text appearance style resource id, or -1 when none is set.
                int resourceId = obtainStyledAttributes2.getResourceId(0, -1);
                obtainStyledAttributes2.recycle();
                if (resourceId != -1) {
                    applyLineHeightStyle(resourceId, theme);
                }
            }
        }
    }

    /**
     * The loop stops at the first non-negative pixel size. For indices (1, 2), a missing index 1
     * gives -1, so index 2 is tried; if that gives 24, the method returns 24.
     */
    public static int getFirstDimension(Context context, TypedArray typedArray, int... iArr) {
        int i = -1;
        for (int i2 = 0; i2 < iArr.length && i < 0; i2++) {
            int i3 = iArr[i2];
            TypedValue typedValue = new TypedValue();
            // Type 2 is `TypedValue.TYPE_ATTRIBUTE`, a reference to a theme attribute, so its
            // dimension is resolved through the current theme. A false return from `getValue`
            // falls to the default of -1.
            if (typedArray.getValue(i3, typedValue) && typedValue.type == 2) {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                i = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            } else {
                i = typedArray.getDimensionPixelSize(i3, -1);
            }
        }
        return i;
    }

    public final void applyLineHeightStyle(int styleResId, Resources.Theme theme) {
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(styleResId, BeaconSensor.lineHeightAttrs);
        int firstDimension = getFirstDimension(getContext(), obtainStyledAttributes, 1, 2);
        obtainStyledAttributes.recycle();
        // Zero is applied as a valid height. Only a negative result leaves the current line height
        // untouched.
        if (firstDimension >= 0) {
            setLineHeight(firstDimension);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int styleResId) {
        // The base style is applied first, so the line height set afterwards overrides any spacing
        // that style sets.
        super.setTextAppearance(context, styleResId);
        if (DateTimeUtils.getThemeBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeightStyle(styleResId, context.getTheme());
        }
    }
}
