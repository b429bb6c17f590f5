/*
 * Maps each TimeDirection ordinal to a switch case number at class load. For example, EARLIER
 * (ordinal 0) gets 2, NOW (ordinal 1) gets 1 and LATER gets 3.
 */
package app.di2;

public abstract class TimeDirectionMapping {
    public static final int[] $SwitchMap$app$di2$TimeDirection;

    static {
        int[] mapping = new int[TimeDirection.values().length];
        try {
            mapping[TimeDirection.NOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TimeDirection.EARLIER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TimeDirection.LATER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$di2$TimeDirection = mapping;
    }
}
