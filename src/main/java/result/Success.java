/*
 * A successful Result holding any value, null included. Equality and hashing follow the value, and
 * null hashes to 0.
 */
package result;

public final class Success extends Result {
    public final Object value;

    public Success(Object obj) {
        this.value = obj;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Success)) {
            return false;
        }
        Success success = (Success) obj;
        return this.value == null ? success.value == null : this.value.equals(success.value);
    }

    public final int hashCode() {
        if (this.value == null) {
            return 0;
        }
        return this.value.hashCode();
    }

    public final String toString() {
        return "Success(value=" + this.value + ")";
    }
}
