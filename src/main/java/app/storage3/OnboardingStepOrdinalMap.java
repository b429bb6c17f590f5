/*
 * Maps OnboardingStep ordinals to 1-based case numbers, STARTED 1 through AUTHENTICATED 8, for
 * switch statements on that enum. Each assignment is guarded on its own, so a constant absent at
 * runtime leaves only its own slot at 0. Steps not listed here, such as MIGRATED, also map to 0.
 */
package app.storage3;

import de.db.dbs.zalbevik.OnboardingStep;

public abstract class OnboardingStepOrdinalMap {
  public static final int[] $SwitchMap$de$db$dbs$zalbevik$OnboardingStep;

  static {
    int[] ordinals = new int[OnboardingStep.values().length];
    try {
      ordinals[OnboardingStep.STARTED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[OnboardingStep.ON_BOARDED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[OnboardingStep.PHONE_NUMBER_ENTERED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[OnboardingStep.PHONE_NUMBER_VALIDATED.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[OnboardingStep.ACCOUNT_CLAIMING.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[OnboardingStep.PROFILE_COMPLETE.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[OnboardingStep.SURVEY_COMPLETE.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[OnboardingStep.AUTHENTICATED.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$de$db$dbs$zalbevik$OnboardingStep = ordinals;
  }
}
