package injection;

import app.config3.Region2;

// Ordinal lookup table for switches over Region2.
public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$config$Region2;

    static {
        // Zero means unmapped, so that Region2 falls to the default branch.
        int[] ordinals = new int[Region2.values().length];
        try {
            ordinals[Region2.VGN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime; leave unmapped
        }
        $SwitchMap$config$Region2 = ordinals;
    }
}
