/*
 * A ResultError holding a nullable string, compared and hashed by that string, with 0 as the hash
 * for null.
 */
package result;


public final class OtherError extends ResultError {
    public final String value;

    public OtherError(String str) {
        this.value = str;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another OtherError can be equal, so a NetworkError with the same string never
        // equals this one.
        if (!(obj instanceof OtherError)) {
            return false;
        }
        OtherError otherError = (OtherError) obj;
        return this.value == null ? otherError.value == null : this.value.equals(otherError.value);
    }

    public final int hashCode() {
        if (this.value == null) {
            return 0;
        }
        return this.value.hashCode();
    }

    public final String toString() {
        return "OtherError(value=" + this.value + ")";
    }
}
