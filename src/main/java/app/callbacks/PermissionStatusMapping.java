/*
 * Builds, once at class load, a lookup from each BlockedReason constant's ordinal to a switch case
 * number from 1 to 5; constants not listed keep 0. Each store sits in its own try, so a constant
 * missing at run time skips only that entry.
 */
package app.callbacks;

import app.journey.ui.BlockedReason;

public abstract class PermissionStatusMapping {
    public static final int[] $SwitchMap$app$status$BlockingIssue;

    static {
        int[] mapping = new int[BlockedReason.values().length];
        try {
            mapping[BlockedReason.PAYMENT_BLOCKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockedReason.MISSING_LOCATION_PERMISSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockedReason.MISSING_BACKGROUND_LOCATION_PERMISSION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockedReason.MISSING_GPS_PERMISSION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockedReason.MISSING_ACTIVITY_RECOGNITION_PERMISSION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$status$BlockingIssue = mapping;
    }
}
