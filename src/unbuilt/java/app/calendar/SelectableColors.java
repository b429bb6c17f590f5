/*
 * Holds seven color values as longs and, in composition, picks one of a pair by a selected flag.
 * rememberTint chooses between the selected and unselected tints, and rememberBackground between
 * the active and inactive backgrounds. Each wraps the chosen long in r_2 before passing it, with
 * the composer, to h_2.w2.
 */
package app.calendar;

import gl.h_2;

import h0.Composer;
import h0.ComposerImpl;
import h0.a1_2;

import y0.r_2;

public final class SelectableColors {
    public final long activeBackground;
    public final long disabledTint;
    public final long enabledTint;
    public final long hoverTint;
    public final long inactiveBackground;
    public final long selectedTint;
    public final long unselectedTint;

    /**
     * All seven parameters are longs, so swapping two at a call site still compiles but shows the
     * wrong colors. The order is enabled, disabled, hover, selected, unselected, active, inactive.
     */
    public SelectableColors(long enabledTint, long disabledTint, long hoverTint, long selectedTint, long unselectedTint, long activeBackground, long inactiveBackground) {
        this.enabledTint = enabledTint;
        this.disabledTint = disabledTint;
        this.hoverTint = hoverTint;
        this.selectedTint = selectedTint;
        this.unselectedTint = unselectedTint;
        this.activeBackground = activeBackground;
        this.inactiveBackground = inactiveBackground;
    }

    public final a1_2 rememberTint(boolean selected, Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.f0(2086863077);
        long color = selected ? this.selectedTint : this.unselectedTint;
        a1_2 color2 = h_2.w2(new r_2(color), composerImpl);
        composerImpl.r(false);
        return color2;
    }

    public final a1_2 rememberBackground(boolean selected, Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.f0(1684842916);
        long color = selected ? this.activeBackground : this.inactiveBackground;
        a1_2 color2 = h_2.w2(new r_2(color), composerImpl);
        composerImpl.r(false);
        return color2;
    }
}
