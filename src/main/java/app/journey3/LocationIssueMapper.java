package app.journey3;

import app.checkin3.LocationIssue;

// Ordinal lookup table for switches over LocationIssue
public abstract class LocationIssueMapper {
    public static final int[] $SwitchMap$app$checkin3$LocationIssue;

    static {
        // Indexed by ordinal. Constants left out stay 0, which matches no case label and falls to
        // the default branch.
        int[] iArr = new int[LocationIssue.values().length];
        // The NoSuchFieldError catch lets the table still build if a constant no longer exists in
        // LocationIssue.
        try {
            iArr[LocationIssue.NO_ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[LocationIssue.NO_LOCATION.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[LocationIssue.NO_BACKGROUND_LOCATION.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[LocationIssue.AIRPLANE_MODE_ENABLED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[LocationIssue.GPS_DISABLED.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$app$checkin3$LocationIssue = iArr;
    }
}
