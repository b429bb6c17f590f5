package app.journey3;

import app.tracking.TrackingIssue;

// Ordinal lookup table for switches over TrackingIssue
public abstract class LocationIssueMapper {
    public static final int[] $SwitchMap$app$tracking$TrackingIssue;

    static {
        // Indexed by ordinal. Constants left out stay 0, which matches no case label and falls to
        // the default branch.
        int[] iArr = new int[TrackingIssue.values().length];
        // The NoSuchFieldError catch lets the table still build if a constant no longer exists in
        // TrackingIssue.
        try {
            iArr[TrackingIssue.NO_ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[TrackingIssue.NO_LOCATION.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[TrackingIssue.NO_BACKGROUND_LOCATION.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[TrackingIssue.AIRPLANE_MODE_ENABLED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[TrackingIssue.GPS_DISABLED.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$app$tracking$TrackingIssue = iArr;
    }
}
