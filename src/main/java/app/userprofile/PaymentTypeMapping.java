/*
 * Maps PaymentInfo.PaymentType ordinals to case numbers: PAYPAL to 1, KREDITKARTE to 2, and every
 * other constant to 0.
 */
package app.userprofile;

import de.db.dbs.traviolib.api.v1.model.PaymentInfo;

public abstract class PaymentTypeMapping {
    public static final int[] $SwitchMap$de$db$dbs$traviolib$api$v1$model$PaymentInfo$PaymentType;

    static {
        int[] mapping = new int[PaymentInfo.PaymentType.values().length];
        // If a constant is missing from the enum at run time, the NoSuchFieldError is swallowed
        // and its slot stays 0.
        try {
            mapping[PaymentInfo.PaymentType.PAYPAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PaymentInfo.PaymentType.KREDITKARTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$de$db$dbs$traviolib$api$v1$model$PaymentInfo$PaymentType = mapping;
    }
}
