/*
 * Persists journey, session, payment, profile and configuration data in SharedPreferences, mostly
 * as JSON encoded with a Moshi instance, with the preferences, Moshi and a coroutine scope holder
 * resolved lazily through Koin. Most getters read one key and decode it, logging the error and
 * returning null when decoding fails, while setters encode and write with apply(), or remove the
 * key when given null. The journey state is derived from three stored inputs: the Axon event
 * state, the pending journey and the shiftable BeOut. It is published through a MutableStateFlow
 * that only exists after getJourneyStateObservable is first called, so refreshJourneyState does
 * nothing before then.
 */
package app.storage2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import android.content.SharedPreferences;

import app.di3.KoinComponent;
import app.di3.KoinContext;

import com.squareup.moshi.Moshi;

import de.db.dbs.traviolib.api.v1.error.ErrorCodes;
import de.db.dbs.traviolib.api.v1.model.ApplicationConfig;
import de.db.dbs.traviolib.api.v1.model.BeOut;
import de.db.dbs.traviolib.api.v1.model.Journey;
import de.db.dbs.traviolib.api.v1.model.JourneyState;
import de.db.dbs.traviolib.api.v1.model.PaymentInfo;
import de.db.dbs.traviolib.api.v1.model.SsoAuthState;
import de.db.dbs.traviolib.api.v1.model.UserProfile;
import de.db.dbs.traviolib.internal.axon.AxonEventState;
import de.db.dbs.traviolib.internal.database.model.PendingCheckout;
import de.db.dbs.traviolib.internal.remote.device.dto.AuthDto;
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyDto;

import kotlin.jvm.internal.Reflection;

import retry.ScopeHolder;


import logging.AppLogger;

import org.koin.core.Koin;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public final class JourneyStore implements ProfileStore, KoinComponent {
    /**
     * Resolved from Koin on first use; SYNCHRONIZED mode runs the initializer once even if several
     * threads reach it together, so every caller shares one Moshi.
     */
    public final Lazy<?> jsonMapperLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null));
    public final Lazy<?> appStateLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().get(Reflection.getOrCreateKotlinClass(SecureSharedPreferences.class), null, null));

    /**
     * Read only through getPreferences, which casts the value to SharedPreferences; every getter
     * and setter below goes through it.
     */
    public final Lazy preferencesLazy = LazyKt.lazy(new OnNextConsumer(this, 0));
    /**
     * setPaymentInfo casts this value to MutableStateFlow and pushes each new PaymentInfo into it
     * before persisting.
     */
    public final Lazy paymentInfoSubjectLazy = LazyKt.lazy(new OnNextConsumer(this, 1));
    /**
     * setUserProfile2 casts this value to MutableStateFlow and pushes each new profile into it
     * before persisting.
     */
    public final Lazy userProfileSubjectLazy = LazyKt.lazy(new OnNextConsumer(this, 2));

    /**
     * Stays null until getJourneyStateObservable creates it, which is why refreshJourneyState and
     * getJourneyState2 both check it for null.
     */
    public MutableStateFlow<JourneyState> journeyStateSubject;
    /**
     * Filled only by setSessionJwts2; getSessionJwts2 does not store what it decodes from
     * preferences here, so it stays null until a set in this instance.
     */
    public AuthDto cachedAuth;
    /**
     * Supplies the coroutine scope in which refreshJourneyState launches its work.
     */
    public final Lazy<?> scopeProviderLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().get(Reflection.getOrCreateKotlinClass(ScopeHolder.class), null, null));

    public JourneyStore()  {
        AppLogger.instance.debug("new()");
    }

    /**
     * Returns at once: with no flow yet it does nothing, otherwise it launches
     * RefreshJourneyStateCoroutine on the ScopeHolder's scope with the current flow, so the update
     * happens asynchronously after the caller's write.
     */
    public final void refreshJourneyState()  {
        MutableStateFlow<JourneyState> subject = this.journeyStateSubject;
        if (subject != null)   {
            BuildersKt.launch(((ScopeHolder) this.scopeProviderLazy.getValue()).getState(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshJourneyStateCoroutine(this, subject, null));
        }
    }

    /**
     * A missing key or malformed JSON ends in the catch block, which logs the exception and leaves
     * the result null.
     */
    public final ApplicationConfig getApplicationConfig()  {
        ApplicationConfig applicationConfig = null;
        try  {
            String applicationConfigJson = this.getPreferences().getString("APPLICATION_CONFIG", null);
            applicationConfig = this.getJsonMapper().adapter(ApplicationConfig.class).fromJson(applicationConfigJson);
        } catch (Exception e) {
            AppLogger.instance.error("APPLICATION_CONFIG - Cannot get - %s", e.toString());
        }
        return applicationConfig;
    }

    /**
     * A missing key, a stored null and an unknown enum name all fall back to AXON_INIT; for
     * example a stored "FOO" makes valueOf throw and yields AXON_INIT.
     */
    public final AxonEventState getAxonEventState()  {
        String str = this.getPreferences().getString("AXON_EVENT_STATE", "AXON_INIT");
        if (str == null)   {
            str = "AXON_INIT";
        }
        AxonEventState axonEventStateEnum;
        try  {
            axonEventStateEnum = AxonEventState.valueOf(str);
        } catch (IllegalArgumentException e) {
            axonEventStateEnum = AxonEventState.AXON_INIT;
        }
        return axonEventStateEnum;
    }

    /**
     * A missing or empty value maps to the Unix epoch at UTC. Any other value is parsed as the ISO
     * offset text written by setAxonEventState, and a malformed string is not caught, so the parse
     * exception reaches the caller.
     */
    public final OffsetDateTime getAxonEventStateTime()  {
        String axonEventStateTime = this.getPreferences().getString("AXON_EVENT_STATE_TIME", "");
        boolean isEmpty;
        if (axonEventStateTime != null && axonEventStateTime.length() != 0)  {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        return isEmpty ? OffsetDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC) : OffsetDateTime.parse(axonEventStateTime);
    }

    /**
     * An absent key returns null without logging; only decoding failures are logged, and they also
     * yield null.
     */
    public final BeOut getShiftableBeOut2()  {
        BeOut shiftableBeOutEntry = null;
        try  {
            String shiftableBeOut = this.getPreferences().getString("SHIFTABLE_BEOUT", null);
            if (shiftableBeOut == null)   {
                return null;
            }
            shiftableBeOutEntry = this.getJsonMapper().adapter(BeOut.class).fromJson(shiftableBeOut);
        } catch (Exception e) {
            AppLogger.instance.error("getShiftableBeOut() - Cannot map shiftableBeOut - %s", e.toString());
        }
        return shiftableBeOutEntry;
    }

    /**
     * A missing token throws the LCL_NO_DEVICE_TOKEN exception; the catch passes every throwable
     * on unchanged through sneakyThrow, so nothing here needs declaring.
     */
    public final String getDeviceToken()  {
        try {
            String str = this.getPreferences().getString("DEVICE_TOKEN", null);
            if (str == null)  {
                throw ErrorCodes.LCL_NO_DEVICE_TOKEN.getException();
            } else {
                return str;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * An absent key returns null silently; a decoding failure is logged and also yields null.
     */
    public final Journey getPendingJourney2()  {
        Journey jsonEntry = null;
        try  {
            String json = this.getPreferences().getString("PENDING_JOURNEY", null);
            if (json == null)  {
                return null;
            }

            jsonEntry = this.getJsonMapper().adapter(Journey.class).fromJson(json);
        } catch (Exception e) {
            AppLogger.instance.error("getPendingJourney() - Cannot map pending journey - %s", e.toString());
        }

        return jsonEntry;
    }

    /**
     * Cases, with checked-in meaning the Axon state is AXON_CHECKED_IN: nothing stored and not
     * checked in gives IDLE; checked in with a journey and no BeOut gives ON_JOURNEY; checked in
     * with both gives ON_BE_OUT; every other mix keeps the flow's current value, or IDLE when
     * there is none. For example, a stored BeOut while not checked in keeps whatever state was
     * last published.
     */
    public final JourneyState getJourneyState2()  {
        boolean isAxonCheckedin = this.getAxonEventState() == AxonEventState.AXON_CHECKED_IN;
        AppLogger logger = AppLogger.instance;
        AxonEventState axonEventState = this.getAxonEventState();
        Journey journey = this.getPendingJourney2();
        BeOut beOut = this.getShiftableBeOut2();
        // The values logged here are separate reads; each condition below reads and decodes
        // preferences again instead of reusing these locals.
        String message = "getJourneyState() axonEventState=" + axonEventState + " isAxonCheckedin=" + isAxonCheckedin + " journey=" + journey + " beOut=" + beOut;
        logger.debug(message);
        JourneyState state;
        // Only the all-empty case is IDLE outright.
        if (!isAxonCheckedin && this.getPendingJourney2() == null && this.getShiftableBeOut2() == null)  {
            state = JourneyState.IDLE;
        } else {
            // This condition is false exactly for checked in, journey present, no BeOut, which
            // skips to ON_JOURNEY below.
            if (!isAxonCheckedin || this.getPendingJourney2() == null || this.getShiftableBeOut2() != null)  {
                // Both a journey and a BeOut while checked in means the BeOut phase.
                if (isAxonCheckedin && this.getPendingJourney2() != null && this.getShiftableBeOut2() != null)   {
                    state = JourneyState.ON_BE_OUT;
                } else   {
                    // Any remaining combination keeps the last published state rather than
                    // computing a new one.
                    MutableStateFlow subject = this.journeyStateSubject;
                    if (subject != null)   {
                        state = (JourneyState)subject.getValue();
                    } else {
                        state = null;
                    }
                }

                // Covers a flow that does not exist yet or holds null, so this method never
                // returns null.
                if (state == null)   {
                    state = JourneyState.IDLE;
                }
                return state;
            }

            state = JourneyState.ON_JOURNEY;
        }

        return state;
    }

    @Override
    public final Koin getKoin()  {
        return KoinContext.getKoin();
    }

    /**
     * On the first call the flow is created and seeded from getJourneyState2; later calls return
     * that same flow, whose value the refresh coroutine updates.
     */
    public final StateFlow getJourneyStateObservable()  {
        MutableStateFlow subject = this.journeyStateSubject;
        if (subject != null)   {
            AppLogger.instance.info("journeyStateObservable - get with: %s", subject.getValue());
            return subject;
        } else {
            JourneyState initial = this.getJourneyState2();
            AppLogger.instance.info("journeyStateObservable - initial set to: %s", initial);
            this.journeyStateSubject = StateFlowKt.MutableStateFlow(initial);
            return this.journeyStateSubject;
        }
    }

    /**
     * Unchecked cast of the Koin-resolved lazy value; every encode and decode below uses this
     * instance.
     */
    public final Moshi getJsonMapper()  {
        return (Moshi)this.jsonMapperLazy.getValue();
    }

    /**
     * Reads the stored JSON, not the flow held in paymentInfoSubjectLazy.
     */
    public final PaymentInfo getPaymentInfo()  {
        PaymentInfo entry = null;

        try {
            String info = this.getPreferences().getString("PAYMENT_INFO", null);
            if (info == null)   {
                return null;
            }

            entry = this.getJsonMapper().adapter(PaymentInfo.class).fromJson(info);
        } catch (Exception e) {
            AppLogger.instance.error("PaymentInfo - Cannot map PaymentInfo - %s", e.toString());
        }

        return entry;
    }

    /**
     * An absent key returns null; decoding errors are logged and also yield null.
     */
    public final PendingCheckout getPendingCheckout()  {
        PendingCheckout checkout = null;

        try {
            String json = this.getPreferences().getString("PENDING_CHECKOUT", null);
            if (json == null)   {
                return null;
            }
            checkout = this.getJsonMapper().adapter(PendingCheckout.class).fromJson(json);
        } catch (Exception e) {
            AppLogger.instance.error("pendingCheckout - Cannot map pending checkout - %s", e.toString());
        }

        return checkout;
    }

    /**
     * The in-memory copy from setSessionJwts2 wins over preferences; otherwise the stored JSON is
     * decoded on every call, since the result is not cached.
     */
    public final AuthDto getSessionJwts2()  {
        AuthDto cache = this.cachedAuth;
        if (cache != null)   {
            return cache;
        }

        AuthDto auth = null;
        try  {
            String sessionJwtsJson = this.getPreferences().getString("SESSION_JWTS", null);
            if (sessionJwtsJson == null)   {
                return null;
            }
            auth = getJsonMapper().adapter(AuthDto.class).fromJson(sessionJwtsJson);
        } catch (Exception e) {
            AppLogger.instance.error("getSessionJwts() - Cannot map session jwt - %s", e.toString());
        }

        return auth;
    }

    /**
     * Every read and write in this class goes through this one lazily resolved SharedPreferences.
     */
    public final SharedPreferences getPreferences() {
        return (SharedPreferences)preferencesLazy.getValue();
    }

    /**
     * Unlike the other getters, a decoding IOException is not logged but rethrown unchecked
     * through sneakyThrow; only an absent key returns null.
     */
    public final SsoAuthState getSsoAuthState()  {
        String json = this.getPreferences().getString("SSO_AUTH_STATE", null);
        if (json == null)   {
            return null;
        } else   {
            try {
                return this.getJsonMapper().adapter(SsoAuthState.class).fromJson(json);
            } catch (java.io.IOException e) {
                throw sneakyThrow(e);
            }
        }
    }

    public final UserProfile getUserProfile2()  {
        UserProfile profile = null;

        try  {
            String json = this.getPreferences().getString("USER_PROFILE", null);
            if (json == null) {
                return null;
            }

            profile = this.getJsonMapper().adapter(UserProfile.class).fromJson(json);
        } catch (Exception e) {
            AppLogger.instance.error("getUserProfile() - Cannot map userProfile - %s", e.toString());
        }

        return profile;
    }

    /**
     * If encoding fails the error is logged and the previously stored config stays in place; the
     * journey state is not refreshed.
     */
    public final void setApplicationConfig(ApplicationConfig value)  {
        AppLogger.instance.debug(value + " wird gesetzt");

        try  {
            String applicationConfigJson = this.getJsonMapper().adapter(ApplicationConfig.class).toJson(value);
            this.getPreferences().edit().putString("APPLICATION_CONFIG", applicationConfigJson).apply();
        } catch (Exception e) {
            AppLogger.instance.error("APPLICATION_CONFIG - Cannot put - %s", e.toString());
        }

    }

    /**
     * The state name and its timestamp go in two separate apply() edits, then the journey state is
     * refreshed because checked-in status is one of its inputs.
     */
    public final void setAxonEventState(AxonEventState value)  {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor preferences = this.getPreferences().edit();
        if (preferences != null)   {
            SharedPreferences.Editor putString = preferences.putString("AXON_EVENT_STATE", value.name());
            if (putString != null)   {
                putString.apply();
            }
        }

        OffsetDateTime now = OffsetDateTime.now();
        Intrinsics.checkNotNullExpressionValue(now, "now()");
        // ISO_OFFSET_DATE_TIME includes the offset, so getAxonEventStateTime can read it back with
        // OffsetDateTime.parse.
        String date = now.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        this.getPreferences().edit().putString("AXON_EVENT_STATE_TIME", date).apply();
        this.refreshJourneyState();
    }

    /**
     * The change is logged only when the new value differs from the decoded stored one by equals;
     * the refresh runs even if encoding failed and nothing was written.
     */
    public final void setShiftableBeOut2(BeOut beOut)  {
        if (!Intrinsics.areEqual(beOut, this.getShiftableBeOut2())) {
            AppLogger.instance.info("shiftableBeOut - set to: %s", beOut);
        }

        if (beOut == null)   {
            this.getPreferences().edit().remove("SHIFTABLE_BEOUT").apply();
        } else   {
            try {
                String json = this.getJsonMapper().adapter(BeOut.class).toJson(beOut);
                this.getPreferences().edit().putString("SHIFTABLE_BEOUT", json).apply();
            } catch (Exception e) {
                AppLogger.instance.error("setShiftableBeOut() - Cannot map shiftableBeOut - %s", e.toString());
            }
        }

        this.refreshJourneyState();
    }

    /**
     * The token is write-once: a non-empty stored token makes this warn and throw
     * LCL_DEVICE_TOKEN_ALREADY_SET, while a stored empty string counts as unset and is
     * overwritten. The catch rethrows every throwable unchanged, including the null-parameter
     * check.
     */
    public final void setDeviceToken(String value)  {
        try {
            Intrinsics.checkNotNullParameter(value, "value");
            String deviceToken = this.getPreferences().getString("DEVICE_TOKEN", null);
            boolean isEmpty;
            if (deviceToken != null && deviceToken.length() != 0)  {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            if (!isEmpty) {
                AppLogger.instance.warn("Device Token already set.");
                throw ErrorCodes.LCL_DEVICE_TOKEN_ALREADY_SET.getException();
            } else {
                this.getPreferences().edit().putString("DEVICE_TOKEN", value).apply();
                AppLogger.instance.debug("Set Device Token.");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Only check-in time, EVA id and station name are logged. A non-null journey first clears the
     * pending checkout, which stays cleared even if encoding the journey then fails; a null
     * journey removes the key and leaves any pending checkout in place.
     */
    public final void setPendingJourney2(Journey journey)  {
        if (!Intrinsics.areEqual(journey, this.getPendingJourney2())) {
            AppLogger logger = AppLogger.instance;
            Object[] args = new Object[3];
            args[0] = journey != null ? journey.getVerifiedCheckInTime() : null;
            args[1] = journey != null ? journey.getCheckInEvaId() : null;
            args[2] = journey != null ? journey.getCheckInStationName() : null;
            logger.info("pendingJourney - set to: %s %s %s", args);
        }

        if (journey == null)   {
            this.getPreferences().edit().remove("PENDING_JOURNEY").apply();
        } else   {
            try {
                this.setPendingCheckout((PendingCheckout)null);
                String json = this.getJsonMapper().adapter(Journey.class).toJson(journey);
                this.getPreferences().edit().putString("PENDING_JOURNEY", json).apply();
            } catch (Exception e) {
                AppLogger.instance.error("setPendingJourney() - Cannot map pending journey - %s", e.toString());
            }
        }

        this.refreshJourneyState();
    }

    /**
     * Stores the count as given; only a positive count also records the current time, so setting
     * zero or a negative value keeps the previous error date.
     */
    public final void setZalreFenWorkerErrorCount(int value)  {
        this.getPreferences().edit().putInt("JOURNEY_SYNC_WORKER_ERROR_COUNT", value).apply();
        if (value > 0) {
            OffsetDateTime now = OffsetDateTime.now();
            Intrinsics.checkNotNullExpressionValue(now, "now()");
            String date = now.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            this.getPreferences().edit().putString("JOURNEY_SYNC_WORKER_LAST_ERROR_DATE", date).apply();
        }

    }

    /**
     * The flow is updated before persisting, so observers see the new value even when encoding
     * fails and the stored copy stays old; the journey state is not refreshed.
     */
    public final void setPaymentInfo(PaymentInfo value)  {
        if (!Intrinsics.areEqual(value, this.getPaymentInfo())) {
            AppLogger.instance.info("PaymentInfo - set to: %s", value);
        }

        ((MutableStateFlow)this.paymentInfoSubjectLazy.getValue()).setValue(value);
        if (value == null)   {
            this.getPreferences().edit().remove("PAYMENT_INFO").apply();
        } else   {
            try {
                String json = this.getJsonMapper().adapter(PaymentInfo.class).toJson(value);
                this.getPreferences().edit().putString("PAYMENT_INFO", json).apply();
            } catch (Exception e)  {
                AppLogger.instance.error("PaymentInfo - Cannot map PaymentInfo - %s", e.toString());
            }
        }

    }

    /**
     * No journey-state refresh happens here; setPendingJourney2 calls this with null before
     * storing a new journey.
     */
    public final void setPendingCheckout(PendingCheckout value)  {
        if (!Intrinsics.areEqual(value, this.getPendingCheckout())) {
            AppLogger.instance.info("pendingCheckout - set to: %s", value);
        }

        if (value == null)   {
            this.getPreferences().edit().remove("PENDING_CHECKOUT").apply();
        } else {
            try {
                String json = this.getJsonMapper().adapter(PendingCheckout.class).toJson(value);
                this.getPreferences().edit().putString("PENDING_CHECKOUT", json).apply();
            } catch (Exception e) {
                AppLogger.instance.error("pendingCheckout - Cannot map pending checkout - %s", e.toString());
            }
        }
    }

    /**
     * The memory cache is assigned before encoding, so getSessionJwts2 returns the new value even
     * when encoding or writing fails.
     */
    public final void setSessionJwts2(AuthDto jwts)  {
        try {
            this.cachedAuth = jwts;
            String json = this.getJsonMapper().adapter(AuthDto.class).toJson(jwts);
            SharedPreferences.Editor preferences = this.getPreferences().edit();
            if (preferences != null)   {
                SharedPreferences.Editor putString = preferences.putString("SESSION_JWTS", json);
                if (putString != null) {
                    putString.apply();
                }
            }
        } catch (Exception e)  {
            AppLogger.instance.error("setSessionJwts() - Cannot map session jwt - %s", e.toString());
        }
    }

    /**
     * Null removes the key; an encoding failure is logged and leaves the previous survey stored.
     */
    public final void setSurvey(SurveyDto value)  {
        if (value == null)  {
            this.getPreferences().edit().remove("SURVEY").apply();
        } else {
            try  {
                String surveyJson = this.getJsonMapper().adapter(SurveyDto.class).toJson(value);
                this.getPreferences().edit().putString("SURVEY", surveyJson).apply();
            } catch (Exception e)  {
                AppLogger.instance.error("SURVEY - Cannot put - %s", e.toString());
            }
        }

    }

    /**
     * The flow update comes first, then the stored copy changes, then the journey state is
     * refreshed.
     */
    public final void setUserProfile2(UserProfile profile)  {
        if (!Intrinsics.areEqual(profile, getUserProfile2())) {
            AppLogger.instance.info("userProfile - set to: %s", profile);
        }

        ((MutableStateFlow)this.userProfileSubjectLazy.getValue()).setValue(profile);
        if (profile == null) {
            getPreferences().edit().remove("USER_PROFILE").apply();
        } else   {
            try {
                String json = this.getJsonMapper().adapter(UserProfile.class).toJson(profile);
                getPreferences().edit().putString("USER_PROFILE", json).apply();
            } catch (Exception e) {
                AppLogger.instance.error("setUserProfile() - Cannot map userProfile - %s", e.toString());
            }
        }
        this.refreshJourneyState();
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable at runtime, so checked exceptions pass
        // undeclared; the RuntimeException return type lets callers write throw sneakyThrow(t) so
        // the compiler sees the branch end.
        throw (T) thrown;
    }

}
