/*
 * Wraps one required ResultError; two wrappers are equal when their errors are equal by
 * ResultError's own equals, and a wrapper's hash is the error's hash.
 */
package app.journey.ui;

import kotlin.jvm.internal.Intrinsics;


import result.ResultError;

public final class JourneyUiErrorState {
    public final ResultError exception;

    public JourneyUiErrorState(ResultError resultError) {
        // A null error fails here at construction rather than later in hashCode or toString.
        Intrinsics.checkNotNullParameter(resultError, "exception");
        this.exception = resultError;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JourneyUiErrorState) || !Intrinsics.areEqual(this.exception, ((JourneyUiErrorState) obj).exception)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.exception.hashCode();
    }

    public final String toString() {
        return "JourneyUiErrorState(exception=" + this.exception + ')';
    }
}
