/*
 * Maps each JourneyPointType ordinal to a switch case number, filled once at class load, with each
 * store guarded so that a missing constant is skipped.
 */
package app.di2;

public abstract class JourneyTypeMapping {
    public static final int[] $SwitchMap$app$di2$JourneyPointType;

    static {
        int[] mapping = new int[JourneyPointType.values().length];
        try {
            mapping[JourneyPointType.STATION_DEPARTURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JourneyPointType.STATION_TRANSIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JourneyPointType.STATION_ARRIVAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JourneyPointType.DATETIME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JourneyPointType.DETAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers follow the order of this block, not enum order: NONE has ordinal 0 but gets
            // 6, while STATION_DEPARTURE, ordinal 1, gets 1.
            mapping[JourneyPointType.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$di2$JourneyPointType = mapping;
    }
}
