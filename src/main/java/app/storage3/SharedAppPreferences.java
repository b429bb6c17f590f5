/*
 * Keeps app-level settings in the private "main_sp" SharedPreferences file. The onboarding step
 * and registration screen are stored by enum name, the phone number as a raw string, read news
 * entries as a string set, and the payment intent as Gson JSON. The payment intent is also
 * mirrored into a lazily created MutableStateFlow, so observers see a change at once. Writes use
 * apply(), so they reach disk asynchronously.
 */
package app.storage3;

import kotlinx.coroutines.flow.MutableStateFlow;
import timber.log.Timber;
import kotlin.LazyKt;
import kotlin.Lazy;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.pager.DispatchLambda;


import de.db.dbs.zalbevik.OnboardingStep;
import de.db.dbs.zalbevik.navigation.NavigationScreen;
import de.db.dbs.zalbevik.payment.PaymentIntentData;

import java.util.List;
import java.util.Set;


import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class SharedAppPreferences implements AppPreferences {

  public final Gson gson;
  public final Lazy paymentIntentState$delegate;
  public final SharedPreferences preferences;

  public SharedAppPreferences(Context context) {
    this.gson = new Gson();
    // The payment-intent state is created on first access, through DispatchLambda with kind 10.
    this.paymentIntentState$delegate = LazyKt.lazy(new DispatchLambda(this, 10));
    Timber.Forest.d("new()");
    SharedPreferences sharedPreferences = context.getSharedPreferences("main_sp", Context.MODE_PRIVATE);
    this.preferences = sharedPreferences;
  }

  /** The stored payment intent as a state, read lazily by PaymentViewModel. */
  public final Lazy getPaymentIntentFlow() {
    return this.paymentIntentState$delegate;
  }

  public final OnboardingStep getApplicationState() {
    // A missing key defaults to MIGRATED. A stored name that no longer matches any constant also
    // falls back to MIGRATED instead of throwing.
    String name = OnboardingStep.MIGRATED.name();
    SharedPreferences sharedPreferences = this.preferences;
    String string = sharedPreferences.getString("APPLICATION_STATE", name);
    OnboardingStep onboardingStep;
    try {
      onboardingStep = OnboardingStep.valueOf(string);
    } catch (IllegalArgumentException unused) {
      onboardingStep = OnboardingStep.MIGRATED;
    }
    return onboardingStep;
  }

  public final List<String> getReadNews() {
    Set<String> readNews = this.preferences.getStringSet("NEWS_READ", SetsKt.emptySet());
    // Copies the set into a list, so callers never hold the set that SharedPreferences returns,
    // which must not be modified.
    return readNews != null ? CollectionsKt.toList(readNews) : CollectionsKt.emptyList();
  }

  public final void setApplicationState(OnboardingStep value) {
    SharedPreferences sharedPreferences = this.preferences;
    // Stored by constant name, which getApplicationState reads back with valueOf; a renamed
    // constant therefore reads back as MIGRATED.
    sharedPreferences.edit().putString("APPLICATION_STATE", value.name()).apply();
  }

  public final void setPaymentIntentData(PaymentIntentData value) {
    ((MutableStateFlow) this.paymentIntentState$delegate.getValue()).setValue(value);
    SharedPreferences sharedPreferences = this.preferences;
    // The flow has already been set just above, so observers see null before the stored JSON is
    // removed.
    if (value == null) {
      sharedPreferences.edit().remove("PAYMENT_INTENT").apply();
      return;
    }
    // If serialisation fails, the error is only logged: the flow then holds the new value while
    // storage keeps the previous JSON.
    try {
      String json = this.gson.toJson(value);
      sharedPreferences.edit().putString("PAYMENT_INTENT", json).apply();
    } catch (Exception e) {
      Timber.Forest.e("PaymentIntentData - Cannot map - %s", e.toString());
    }
  }

  public final void setPhoneNumber(String value) {
    SharedPreferences sharedPreferences = this.preferences;
    sharedPreferences.edit().putString("PHONE_NUMBER", value).apply();
  }

  public final void setRegistrationState(NavigationScreen value) {
    SharedPreferences sharedPreferences = this.preferences;
    // Stored by constant name, so the value depends on NavigationScreen constant names staying the
    // same.
    sharedPreferences.edit().putString("REGISTRATION_STATE", value.name()).apply();
  }
}
