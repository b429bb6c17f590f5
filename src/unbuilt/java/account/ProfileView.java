package account;

import app.claim.TravelPreferences;

import de.db.dbs.traviolib.api.v1.model.UserProfile;

import java.time.LocalDate;

/**
 * Contract for the profile screen. Personal details and consent choices are written through
 * setters, while account, verification and lock status are only read.
 */
public interface ProfileView extends BaseAuthView {
    void logout();

    void setEmailAddress(String emailAddress);

    void setCountryCode(String countryCode);

    boolean isRegistered();

    void setSalutation(String salutation);

    void setTitle(String title);

    int getPassengerCount();

    TravelPreferences getTravelPreferences();

    boolean isBusinessTraveler();

    boolean isMarketingAllowed();

    void setNewsletterOptIn(boolean optIn);

    boolean isAccountLocked();

    UserProfile getUserProfile();

    void setDisplayName(String displayName);

    void setBirthDate(LocalDate localDate);

    qg.k_2 getPriceForDate(LocalDate localDate);

    boolean isVerified();

    void setNotificationsEnabled(boolean enabled);

    int getCardCount();

    boolean isEmailVerified();

    void refresh();

    boolean isLoaded();
}
