/*
 * A ResultError holding a nullable string. Two instances are equal only when both are NetworkError
 * and their strings match, with null matching only null.
 */
package result;


public final class NetworkError extends ResultError {
    public final String value;

    public NetworkError(String str) {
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
        if (!(obj instanceof NetworkError)) {
            return false;
        }
        NetworkError networkError = (NetworkError) obj;
        return this.value == null ? networkError.value == null : this.value.equals(networkError.value);
    }

    public final int hashCode() {
        // A null value hashes to 0, which stays consistent with equals treating two nulls as
        // equal.
        if (this.value == null) {
            return 0;
        }
        return this.value.hashCode();
    }

    public final String toString() {
        return "NetworkError(value=" + this.value + ")";
    }
}
