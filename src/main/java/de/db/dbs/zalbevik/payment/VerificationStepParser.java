/*
 * Maps a verification step string to the VerificationStep constant of the same name, ignoring
 * case. It walks the constants in declaration order and returns the first one whose lowered name
 * equals the lowered input.
 */
package de.db.dbs.zalbevik.payment;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class VerificationStepParser {
    // Case-insensitive lookup by name; UNKNOWN when nothing matches.
    public static PaymentIntentData.VerificationStep parseVerificationStep(String str) {
        PaymentIntentData.VerificationStep obj;
        PaymentIntentData.VerificationStep[] values = PaymentIntentData.VerificationStep.values();
        int length = values.length;
        PaymentIntentData.VerificationStep verificationStep = null;
        int i = 0;
        while (true) {
            if (i < length) {
                verificationStep = values[i];
                // Both sides are lowered with Locale.ROOT, so the match does not change with the
                // device's language settings.
                String lowerCase = verificationStep.name().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                String lowerCase2 = null;
                // Null input skips lowering; areEqual then compares a name with null, which never
                // matches, and UNKNOWN comes back.
                if (str != null) {
                    lowerCase2 = str.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                }
                // Example: "unknown" lowers to the lowered name of UNKNOWN and returns that
                // constant directly, not through the fallback.
                if (Intrinsics.areEqual(lowerCase, lowerCase2)) {
                    obj = verificationStep;
                    break;
                }
                i++;
            } else {
                obj = null;
                break;
            }
        }
        return obj == null ? PaymentIntentData.VerificationStep.UNKNOWN : obj;
    }
}
