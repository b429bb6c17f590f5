/*
 * Implements ComplaintApi by running incident jobs against an IncidentStore taken lazily from
 * Koin. sendIncident and updateBooking each wrap one job in RetryKt.fetchOrThrow, using the
 * store's coroutine handler and handing on the caller's continuation. Both methods share one
 * lazily resolved store, so whichever runs first creates it.
 */
package app.api2;

import org.koin.core.Koin;

import kotlin.LazyThreadSafetyMode;

import kotlin.LazyKt;

import kotlin.Lazy;

import app.di3.KoinContext;

import kotlin.jvm.JvmClassMappingKt;
import app.journey.incident.IncidentStore;
import app.journey.incident.SendIncidentJobKt;
import app.journey.incident.UpdateBookingJobKt;
import retry.RetryKt;

import de.db.dbs.traviolib.api.v1.ComplaintApi;
import de.db.dbs.traviolib.api.v1.model.UserIncidentCategoryEnum;

import java.time.OffsetDateTime;

import retry.CoroutineHandler;

public final class ComplaintApiImpl implements app.di3.KoinComponent, ComplaintApi {
    /**
     * Synchronized lazy: the store is fetched from the Koin container on first access and the same
     * instance is reused afterwards.
     */
    public final Lazy complaintStore = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().get(JvmClassMappingKt.getKotlinClass(IncidentStore.class), null, null));

    @Override
    public Koin getKoin() {
        return KoinContext.getKoin();
    }

    @Override
    public Object sendIncident(String str, String str2, String str3, UserIncidentCategoryEnum userIncidentCategoryEnum, kotlin.coroutines.Continuation continuation) {
        IncidentStore incidentStore = (IncidentStore) this.complaintStore.getValue();
        // Arguments reach the job in a different order: the second string comes first, then the
        // store, then the first and third strings and finally the category.
        Object result = RetryKt.fetchOrThrow(incidentStore.coroutineHandler.getValue(), (kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) c -> SendIncidentJobKt.SendIncidentJob(str2, incidentStore, str, str3, userIncidentCategoryEnum, c), continuation);
        // Any result other than the suspension marker is replaced by kotlin.Unit.INSTANCE, so the job's own
        // return value never reaches the caller.
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }

    @Override
    public Object updateBooking(String str, String str2, OffsetDateTime offsetDateTime, kotlin.coroutines.Continuation continuation) {
        IncidentStore incidentStore = (IncidentStore) this.complaintStore.getValue();
        // Here the store comes first, then the second string, the date-time and last the first
        // string; as in sendIncident, a non-suspended result becomes Unit.
        Object result = RetryKt.fetchOrThrow(incidentStore.coroutineHandler.getValue(), (kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) c -> UpdateBookingJobKt.UpdateBookingJob(incidentStore, str2, offsetDateTime, str, c), continuation);
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
