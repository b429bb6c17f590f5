/*
 * Maps a redirect status string to the RedirectStatus constant with the same name, ignoring case.
 * It scans the enum's values in declaration order, and the first match wins. Any input that
 * matches no name ends in the UNKNOWN fallback.
 */
package de.db.dbs.zalbevik.payment;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class RedirectStatusParser {
    // Case-insensitive lookup by name; UNKNOWN when nothing matches.
    public static PaymentIntentData.RedirectStatus parseRedirectStatus(String str) {
        PaymentIntentData.RedirectStatus obj;
        PaymentIntentData.RedirectStatus[] values = PaymentIntentData.RedirectStatus.values();
        int length = values.length;
        PaymentIntentData.RedirectStatus redirectStatus = null;
        int i = 0;
        while (true) {
            if (i < length) {
                redirectStatus = values[i];
                // Locale.ROOT keeps the comparison independent of the device locale, so locales
                // such as Turkish cannot change how "I" lowercases.
                String lowerCase = redirectStatus.name().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                String lowerCase2 = null;
                // A null input leaves lowerCase2 null, and no lowered name equals null, so null
                // always falls through to UNKNOWN.
                if (str != null) {
                    lowerCase2 = str.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                }
                // Example: "Success" lowers to "success", which equals the lowered name of
                // SUCCESS, so SUCCESS is returned.
                if (Intrinsics.areEqual(lowerCase, lowerCase2)) {
                    obj = redirectStatus;
                    break;
                }
                i++;
            } else {
                obj = null;
                break;
            }
        }
        return obj == null ? PaymentIntentData.RedirectStatus.UNKNOWN : obj;
    }
}
