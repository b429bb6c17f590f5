/*
 * Ordered onboarding stages from STARTED to MIGRATED; ordinals follow this order.
 */
package de.db.dbs.zalbevik;

public enum OnboardingStep {
    STARTED,
    ON_BOARDED,
    PHONE_NUMBER_ENTERED,
    PHONE_NUMBER_VALIDATED,
    ACCOUNT_CLAIMING,
    PROFILE_COMPLETE,
    SURVEY_COMPLETE,
    AUTHENTICATED,
    MIGRATED;

}
