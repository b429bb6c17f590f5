/*
 * A failed Result carrying a required ResultError. Equality, hash code and string form all go
 * through that error.
 */
package result;

import kotlin.jvm.internal.Intrinsics;

public final class Failure extends Result {
    public final ResultError error;

    public Failure(ResultError resultError) {
        // A null error is rejected here, so hashCode can call error.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(resultError, "error");
        this.error = resultError;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Failure)) {
            return false;
        }
        Failure failure = (Failure) obj;
        return this.error == null ? failure.error == null : this.error.equals(failure.error);
    }

    public final int hashCode() {
        return this.error.hashCode();
    }

    public final String toString() {
        return "Failure(error=" + this.error + ")";
    }
}
