/*
 * Payment-dialog visibility, check-out, and synchronous reads of the current user profile and
 * journey.
 */
package app.checkin4;

import de.db.dbs.traviolib.api.v1.model.Journey;
import de.db.dbs.traviolib.api.v1.model.UserProfile;

public interface UserProfileActions {
    boolean isPaymentDialogVisible();

    void checkOut2();

    UserProfile getUserProfile();

    Journey getJourney();

    void setPaymentDialogVisible(boolean z);

    boolean isCheckingOut();
}
