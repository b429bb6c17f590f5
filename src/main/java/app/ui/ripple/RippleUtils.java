/*
 * Static helpers that check a ripple ColorStateList and test a drawable state set; they keep no
 * state besides a log tag and a fixed pair of states.
 */
package app.ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public abstract class RippleUtils {
    /**
     * This enabled-plus-pressed pair is used to look up the pressed color in validateColor.
     */
    public static final int[] enabledPressedStates = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String TAG = RippleUtils.class.getSimpleName();

    /**
     * A null list becomes a single, fully transparent color list; a non-null list is returned
     * unchanged, at most with a logged warning.
     */
    public static ColorStateList validateColor(ColorStateList color) {
        if (color != null) {
            // Warns only on API 27 or lower, when the default color has alpha 0 but the
            // enabled-and-pressed color does not; the fallback 0 means a list without that state
            // never warns.
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(color.getDefaultColor()) == 0 && Color.alpha(color.getColorForState(enabledPressedStates, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return color;
        }
        return ColorStateList.valueOf(0);
    }

    /**
     * True only when enabled appears with focused, pressed or hovered: {enabled, pressed} gives
     * true, while {pressed} alone or an empty array gives false.
     */
    public static boolean isInteractiveState(int[] state) {
        boolean hasEnabled = false;
        boolean hasActive = false;
        int length = state.length;
        for (int i = 0; i < length; i++) {
            int s = state[i];
            if (s == android.R.attr.state_enabled) {
                hasEnabled = true;
            } else if (s == android.R.attr.state_focused || s == android.R.attr.state_pressed || s == android.R.attr.state_hovered) {
                hasActive = true;
            }
        }
        return hasActive && hasEnabled;
    }
}
