/*
 * Predicate whose kind picks the test: kind 0 checks a TermsVersion against a major version in
 * value, and any other kind checks a DayOfWeek against the day bits in value.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.profile.TermsVersion;

import java.time.DayOfWeek;
import java.util.function.Predicate;

public final class TermsOrDayPredicate implements Predicate {
    public final int kind;

    public final int value;

    @Override
    public final boolean test(final Object obj) {

        {
            switch (this.kind) {
                case 0:
                    // An argument of the wrong type for kind throws ClassCastException.
                    return TermsRepository2.matchesMajorVersion(this.value, (TermsVersion) obj);
                default:
                    return DayOfWeekBits.containsDay(this.value, (DayOfWeek) obj);
            }
        }
    }

    public TermsOrDayPredicate(final int value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
