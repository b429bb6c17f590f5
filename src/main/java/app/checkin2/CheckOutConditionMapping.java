/*
 * Builds once, at class load, a table mapping CheckOutCondition ordinals to the case numbers 1 to
 * 3 used by switches over that enum.
 */
package app.checkin2;

import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition;

// Ordinal lookup table for switches over CheckOutCondition.
public abstract class CheckOutConditionMapping {

    public static final int[] $SwitchMap$de$db$dbs$traviolib$internal$remote$checkinout$CheckOutCondition;

    static {
        // Slots not filled below stay 0, which no case matches; a missing constant's
        // NoSuchFieldError is caught and leaves its slot 0.
        int[] mapping = new int[CheckOutCondition.values().length];
        try {
            mapping[CheckOutCondition.MANUAL_CHECKOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CheckOutCondition.BE_OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CheckOutCondition.CLEAN_UP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$de$db$dbs$traviolib$internal$remote$checkinout$CheckOutCondition = mapping;
    }
}
