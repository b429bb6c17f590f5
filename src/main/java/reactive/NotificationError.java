package reactive;

import java.io.Serializable;
import java.util.Objects;

/**
 * Wraps a Throwable as a serializable notification value. Two wrappers are equal when their errors
 * are equal, and hashCode comes from the error.
 */
public final class NotificationError implements Serializable {
    public final Throwable error;

    public NotificationError(Throwable error) {
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NotificationError) {
            return Objects.equals(this.error, ((NotificationError) obj).error);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "NotificationLite.Error[" + this.error + "]";
    }
}
