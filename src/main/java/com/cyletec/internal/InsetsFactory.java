/*
 * Static pass-throughs to Android window-inset APIs: each method calls
 * WindowInsets.Builder.setInsets or constructs a WindowInsetsAnimation, its Bounds, or a
 * DisplayCutout from the given arguments. These platform members exist only from API level 30, so
 * calls on older devices must be guarded by the caller. prepare and release do nothing.
 */
package com.cyletec.internal;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsFactory {

    public static void prepare() {
    }

    public static void release() {
    }

    public static void setInsets(WindowInsets.Builder builder, int types, Insets insets) {
        builder.setInsets(types, insets);
    }

    public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static WindowInsetsAnimation createInsetsAnimation(int insetTypes, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(insetTypes, interpolator, durationMillis);
    }

    public static DisplayCutout createDisplayCutout(Insets safeInsets, Rect boundLeft, Rect boundTop, Rect boundRight, Rect boundBottom, Insets waterfallInsets) {
        return new DisplayCutout(safeInsets, boundLeft, boundTop, boundRight, boundBottom, waterfallInsets);
    }
}
