/*
 * Declares get and set pairs over the library's stored session, profile, journey and axon state.
 * The accessors ending in 2 are the abstract ones, and the plain-named defaults only forward to
 * them. An implementation therefore supplies just the 2 versions, and both names read and write
 * the same value unless it overrides a default.
 */
package app.storage2;

import android.content.SharedPreferences;

import de.db.dbs.traviolib.api.v1.model.BeOut;
import de.db.dbs.traviolib.api.v1.model.Journey;
import de.db.dbs.traviolib.api.v1.model.PaymentInfo;
import de.db.dbs.traviolib.api.v1.model.SsoAuthState;
import de.db.dbs.traviolib.api.v1.model.UserProfile;
import de.db.dbs.traviolib.internal.axon.AxonEventState;
import de.db.dbs.traviolib.internal.database.model.PendingCheckout;
import de.db.dbs.traviolib.internal.remote.device.dto.AuthDto;
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyDto;

import java.time.OffsetDateTime;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The library's stored session, profile and journey state; JourneyStore keeps it. Callers read it
 * under the plain names as well as JourneyStore's own.
 */
public interface ProfileStore {
    String getDeviceToken();

    void setDeviceToken(String value);

    /**
     * Read-only here: the interface declares no setter for the SSO state, the axon state time or
     * the journey state flow.
     */
    SsoAuthState getSsoAuthState();

    AuthDto getSessionJwts2();

    void setSessionJwts2(AuthDto jwts);

    UserProfile getUserProfile2();

    void setUserProfile2(UserProfile profile);

    Journey getPendingJourney2();

    void setPendingJourney2(Journey journey);

    BeOut getShiftableBeOut2();

    void setShiftableBeOut2(BeOut beOut);

    PendingCheckout getPendingCheckout();

    void setPendingCheckout(PendingCheckout value);

    AxonEventState getAxonEventState();

    void setAxonEventState(AxonEventState value);

    OffsetDateTime getAxonEventStateTime();

    /**
     * A raw StateFlow, so callers must know its element type themselves.
     */
    StateFlow getJourneyStateObservable();

    SharedPreferences getPreferences();

    /**
     * Write-only here: payment info, survey and worker error count have no getters in this
     * interface.
     */
    void setPaymentInfo(PaymentInfo value);

    void setSurvey(SurveyDto value);

    void setZalreFenWorkerErrorCount(int value);

    default AuthDto getSessionJwts() {
        return getSessionJwts2();
    }

    default void setSessionJwts(AuthDto jwts) {
        setSessionJwts2(jwts);
    }

    default UserProfile getUserProfile() {
        return getUserProfile2();
    }

    default void setUserProfile(UserProfile profile) {
        setUserProfile2(profile);
    }

    /**
     * Has the same effect as setUserProfile, since both go straight to setUserProfile2.
     */
    default void saveUserProfile(UserProfile profile) {
        setUserProfile2(profile);
    }

    default Journey getPendingJourney() {
        return getPendingJourney2();
    }

    default void setPendingJourney(Journey journey) {
        setPendingJourney2(journey);
    }

    default BeOut getShiftableBeOut() {
        return getShiftableBeOut2();
    }

    default void setShiftableBeOut(BeOut beOut) {
        setShiftableBeOut2(beOut);
    }
}
