package app.travel;

import app.ticket.TicketScreens;

public enum PaymentMethod {
    PAYPAL,
    KREDITKARTE,
    NONE;

    public static final PaymentMethodLookup Companion = new PaymentMethodLookup();

    PaymentMethod() {
    }

    /**
     * Case-sensitive: "PAYPAL" is true, "paypal" is false. Use getCaseInsensitiveDefault for
     * lenient input.
     */
    public static final boolean contains(String test) {
        Companion.getClass();
        TicketScreens.checkNotNullParam(test, "test");
        PaymentMethod[] values = values();
        for (PaymentMethod s : values) {
            if (TicketScreens.equalsNullSafe(s.name(), test)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null; anything unmatched falls back to NONE.
     */
    public static final PaymentMethod getCaseInsensitiveDefault(String str) {
        Companion.getClass();
        return PaymentMethodLookup.findPaymentMethodIgnoreCase(str);
    }
}
