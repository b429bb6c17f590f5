/*
 * Table from RedirectStatus ordinals to the case numbers 1, 2 and 3 for SUCCESS, BACK and ERROR,
 * for use in switch statements.
 */
package de.db.dbs.zalbevik.payment;

public abstract class RedirectStatusSwitchMap {
    /**
     * Sized from values().length, so every ordinal has a slot. Slots not set below, such as
     * UNKNOWN's, stay 0 and match no case number.
     */
    public static final int[] $SwitchMap$de$db$dbs$zalbevik$payment$PaymentIntentData$RedirectStatus = new int[PaymentIntentData.RedirectStatus.values().length];

    // Constants missing at runtime are skipped.
    static {
        try {
            $SwitchMap$de$db$dbs$zalbevik$payment$PaymentIntentData$RedirectStatus[PaymentIntentData.RedirectStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$de$db$dbs$zalbevik$payment$PaymentIntentData$RedirectStatus[PaymentIntentData.RedirectStatus.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$de$db$dbs$zalbevik$payment$PaymentIntentData$RedirectStatus[PaymentIntentData.RedirectStatus.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
