/*
 * Immutable value object for a single activation flag; equality, hash and text form all depend
 * only on that flag.
 */
package app.payment3;

    public final class CheckInPaymentInfo {
        public final boolean isActivated;

        public CheckInPaymentInfo(boolean isActivated) {
            this.isActivated = isActivated;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // instanceof is false for null, so a null argument returns false here.
            if (!(other instanceof CheckInPaymentInfo)) {
                return false;
            }
           CheckInPaymentInfo checkInPaymentInfo = (CheckInPaymentInfo)other;
            return isActivated == checkInPaymentInfo.isActivated;
        }

        @Override
        public final int hashCode() {
            // Hash is 1 when activated and 0 otherwise, consistent with equals comparing only the
            // flag.
            int bool = isActivated ? 1 : 0;
            if (bool != 0) {
                bool = 1;
            }
            return bool;
        }

        @Override
        public final String toString() {
            return "CheckInPaymentInfo(isActivated=" + isActivated + ")";
        }
    }
