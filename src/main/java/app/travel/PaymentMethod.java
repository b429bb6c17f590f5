/*
 * Lists the selectable payment methods. `contains` checks names exactly and rejects null, while
 * `getCaseInsensitiveDefault` matches ignoring case and falls back to `NONE` for null or unknown
 * input.
 */
package app.travel;

import kotlin.jvm.internal.Intrinsics;

public enum PaymentMethod {
    PAYPAL,
    KREDITKARTE,
    NONE;

    public static final PaymentMethodLookup Companion = new PaymentMethodLookup();

    PaymentMethod() {
    }

    public static final boolean contains(String test) {
        Companion.getClass();
        Intrinsics.checkNotNullParameter(test, "test");
        PaymentMethod[] values = values();
        for (PaymentMethod s : values) {
            if (Intrinsics.areEqual(s.name(), test)) {
                return true;
            }
        }
        return false;
    }

    public static final PaymentMethod getCaseInsensitiveDefault(String str) {
        Companion.getClass();
        return PaymentMethodLookup.findPaymentMethodIgnoreCase(str);
    }
}
