package app.storage3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.pager.DispatchLambda;

import app.ticket.p_2;

import de.db.dbs.zalbevik.OnboardingStep;
import de.db.dbs.zalbevik.navigation.NavigationScreen;
import de.db.dbs.zalbevik.payment.PaymentIntentData;

import java.util.List;
import java.util.Set;

import qg.o_2;

import rg.v_2;
import rg.x_2;
import rg.z_2;

import wj.h1_2;

public final class SharedAppPreferences implements AppPreferences {

  public final Gson gson;
  public final o_2 paymentIntentState$delegate;
  public final SharedPreferences preferences;

  public SharedAppPreferences(Context context) {
    this.gson = new Gson();
    this.paymentIntentState$delegate = p_2.r1(new DispatchLambda(this, 10));
    km.c_2.a.b("new()");
    // Mode 0 is private to this app.
    SharedPreferences sharedPreferences = context.getSharedPreferences("main_sp", 0);
    this.preferences = sharedPreferences;
  }

  public final OnboardingStep getApplicationState() {
    String name = OnboardingStep.MIGRATED.name();
    SharedPreferences sharedPreferences = this.preferences;
    // A missing key and an unknown stored name both fall back to MIGRATED.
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
    Set<String> readNews = this.preferences.getStringSet("NEWS_READ", z_2.a);
    // The stored set has no defined order.
    return readNews != null ? v_2.i3(readNews) : x_2.a;
  }

  public final void setApplicationState(OnboardingStep value) {
    SharedPreferences sharedPreferences = this.preferences;
    // Stored by constant name, so renaming a constant makes old values read back as MIGRATED.
    sharedPreferences.edit().putString("APPLICATION_STATE", value.name()).apply();
  }

  /**
   * Updates the in-memory state before persisting, so it changes even if the write below fails;
   * null clears the stored intent.
   */
  public final void setPaymentIntentData(PaymentIntentData value) {
    ((h1_2) this.paymentIntentState$delegate.getValue()).k(value);
    SharedPreferences sharedPreferences = this.preferences;
    if (value == null) {
      sharedPreferences.edit().remove("PAYMENT_INTENT").apply();
      return;
    }
    try {
      String json = this.gson.toJson(value);
      // apply writes asynchronously; a serialization failure is only logged and keeps the old
      // stored value.
      sharedPreferences.edit().putString("PAYMENT_INTENT", json).apply();
    } catch (Exception e) {
      km.c_2.a.d("PaymentIntentData - Cannot map - %s", e.toString());
    }
  }

  public final void setPhoneNumber(String value) {
    SharedPreferences sharedPreferences = this.preferences;
    sharedPreferences.edit().putString("PHONE_NUMBER", value).apply();
  }

  public final void setRegistrationState(NavigationScreen value) {
    SharedPreferences sharedPreferences = this.preferences;
    sharedPreferences.edit().putString("REGISTRATION_STATE", value.name()).apply();
  }
}
