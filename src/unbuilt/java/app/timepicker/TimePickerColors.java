package app.timepicker;

import graphics.ColorValue;
import runtime.ComposeState;
import runtime.Composer;
import runtime.ComposerImpl;
import snapshot.CallTracker;
import style.ShapeStyle;
import util.CursorUtil;

/**
 * Fixed color set for the time picker. Colors are held as packed long values and are wrapped in
 * ColorValue only when read.
 */
public final class TimePickerColors {

    public final long hourSelectedColor;

    public final long hourUnselectedColor;

    public final long minuteSelectedColor;

    public final long minuteUnselectedColor;

    public final long periodUnselectedColor;

    public final long periodSelectedColor;

    public final long clockFaceColor;

    public final long clockHandColor;

    public final ShapeStyle shape;

    public TimePickerColors(long hourSelectedColor, long hourUnselectedColor, long minuteSelectedColor, long minuteUnselectedColor, long periodUnselectedColor, long periodSelectedColor, long clockFaceColor, long clockHandColor, long shapeColor) {
        this.hourSelectedColor = hourSelectedColor;
        this.hourUnselectedColor = hourUnselectedColor;
        this.minuteSelectedColor = minuteSelectedColor;
        this.minuteUnselectedColor = minuteUnselectedColor;
        this.periodUnselectedColor = periodUnselectedColor;
        this.periodSelectedColor = periodSelectedColor;
        this.clockFaceColor = clockFaceColor;
        this.clockHandColor = clockHandColor;
        // shapeColor itself is not stored; only the ShapeStyle built from it is kept.
        this.shape = CursorUtil.create(shapeColor, 1);
    }

    /**
     * Each color method opens its own replaceable group with a fixed key, and every start must be
     * matched by the end below. The keys differ per method so that the groups stay distinct.
     */
    public final ComposeState hourColor(boolean selected, Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(-1439121254);
        // rememberUpdatedState keeps one state object across recompositions and updates its value
        // when selected flips.
        ComposeState state = CallTracker.rememberUpdatedState(new ColorValue(selected ? this.hourSelectedColor : this.hourUnselectedColor), composerImpl);
        composerImpl.end(false);
        return state;
    }

    /**
     * Same group pattern as hourColor, with its own key.
     */
    public final ComposeState periodColor(boolean selected, Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(811603707);
        ComposeState state = CallTracker.rememberUpdatedState(new ColorValue(selected ? this.hourSelectedColor : this.periodUnselectedColor), composerImpl);
        composerImpl.end(false);
        return state;
    }

    public final ComposeState minuteColor(boolean selected, Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(866891481);
        ComposeState state = CallTracker.rememberUpdatedState(new ColorValue(selected ? this.minuteSelectedColor : this.minuteUnselectedColor), composerImpl);
        composerImpl.end(false);
        return state;
    }
}
