/*
 * Implements a java.util.function Predicate that tests a Candidate with the held LegMatcher's
 * isOnTime. Every kind calls the same method, so kind does not change the result.
 */
package com.cyletec.internal;

import java.util.function.Predicate;

public final class SwitchedPredicate implements Predicate {
    public final int kind;
    public final LegMatcher source;

    public SwitchedPredicate(LegMatcher source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.kind;
        LegMatcher source = this.source;
        switch (kind) {
            case 0:
                return source.isOnTime((Candidate) obj);
            default:
                return source.isOnTime((Candidate) obj);
        }
    }
}
