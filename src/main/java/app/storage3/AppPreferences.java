package app.storage3;

import de.db.dbs.zalbevik.OnboardingStep;
import de.db.dbs.zalbevik.navigation.NavigationScreen;
import de.db.dbs.zalbevik.payment.PaymentIntentData;

/** The app's stored settings, as the activity and view models use them; SharedAppPreferences keeps them. */
public interface AppPreferences {

  OnboardingStep getApplicationState();

  void setApplicationState(OnboardingStep value);

  void setPaymentIntentData(PaymentIntentData value);

  void setRegistrationState(NavigationScreen value);
}
