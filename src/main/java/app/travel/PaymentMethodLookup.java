/*
 * Resolves a string to a `PaymentMethod` by case-insensitive name match, defaulting to `NONE`.
 */
package app.travel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class PaymentMethodLookup {
    public static PaymentMethod findPaymentMethodIgnoreCase(String str) {
        Object obj = null;
        PaymentMethod paymentMethod;
        for (PaymentMethod paymentMethod3 : PaymentMethod.values()) {
            String name = paymentMethod3.name();
            // `Locale.ROOT` keeps lowercasing independent of the device locale, so under a Turkish
            // locale "PAYPAL" still becomes "paypal" rather than taking a dotless i.
            Locale locale = Locale.ROOT;
            String lowerCase = name.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            String lowerCaseInput = null;
            // A null input stays null, so it never equals any lowercased name and falls through to
            // `NONE`.
            if (str != null) {
                lowerCaseInput = str.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCaseInput, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            }
            if (Intrinsics.areEqual(lowerCase, lowerCaseInput)) {
                obj = paymentMethod3;
                break;
            }
        }
        // For example, "PayPal" lowercases to "paypal" and matches `PAYPAL`, while "cash" matches
        // nothing and yields `NONE`.
        if (obj == null) {
            paymentMethod = PaymentMethod.NONE;
        } else {
            paymentMethod = (PaymentMethod) obj;
        }
        return paymentMethod;
    }
}
