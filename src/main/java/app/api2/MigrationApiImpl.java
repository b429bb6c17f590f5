/*
 * Writes migrated values into the app's storage: a ProfileStore is resolved lazily from Koin and
 * cast to JourneyStore for each write. migrateDeviceToken stores one token, while
 * migrateToVersion_2_1_0 stores an event state, a journey, an error count and several times, the
 * dates turned into text by DateTimeUtils and put into the store's preferences under fixed keys.
 */
package app.api2;

import org.koin.core.Koin;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyThreadSafetyMode;

import kotlin.LazyKt;

import kotlin.Lazy;

import app.di3.KoinContext;

import kotlin.jvm.JvmClassMappingKt;
import app.storage2.JourneyStore;
import app.storage2.ProfileStore;

import datetime.DateTimeUtils;

import de.db.dbs.traviolib.api.v1.MigrationApi;
import de.db.dbs.traviolib.api.v1.model.Journey;
import de.db.dbs.traviolib.internal.axon.AxonEventState;

import java.time.OffsetDateTime;

public final class MigrationApiImpl implements app.di3.KoinComponent, MigrationApi {
    /**
     * Fetched once under a lock; each write casts it to JourneyStore, which throws if the bound
     * object is not a JourneyStore.
     */
    public final Lazy storage = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().get(JvmClassMappingKt.getKotlinClass(ProfileStore.class), null, null));

    public final ProfileStore getStorage() {
        return (ProfileStore) this.storage.getValue();
    }

    @Override
    public Koin getKoin() {
        return KoinContext.getKoin();
    }

    @Override
    public void migrateDeviceToken(String str) {
        // A null token throws here, before anything is stored.
        Intrinsics.checkNotNullParameter(str, "token");
        ((JourneyStore) getStorage()).setDeviceToken(str);
    }

    @Override
    public void migrateToVersion_2_1_0(AxonEventState axonEventState, OffsetDateTime offsetDateTime, String str, Journey journey, int i, OffsetDateTime offsetDateTime2, OffsetDateTime offsetDateTime3) {
        // Only these four parameters are checked; the string and the journey are not checked and
        // are stored as given.
        Intrinsics.checkNotNullParameter(axonEventState, "axonEventState");
        Intrinsics.checkNotNullParameter(offsetDateTime, "axonEventStateTime");
        Intrinsics.checkNotNullParameter(offsetDateTime2, "zalreFenWorkerLastErrorDate");
        Intrinsics.checkNotNullParameter(offsetDateTime3, "zalreFenWorkerLastRun");
        ((JourneyStore) getStorage()).setAxonEventState(axonEventState);
        JourneyStore axonTimeStore = (JourneyStore) getStorage();
        String axonEventStateTimeText = DateTimeUtils.format(offsetDateTime);
        // Each value gets its own editor and apply call, so the writes are applied one by one
        // rather than as one batch; apply updates memory at once and writes to disk in the
        // background.
        axonTimeStore.getPreferences().edit().putString("AXON_EVENT_STATE_TIME", axonEventStateTimeText).apply();
        ((JourneyStore) getStorage()).getPreferences().edit().putString("AXON_VID", str).apply();
        ((JourneyStore) getStorage()).setPendingJourney2(journey);
        ((JourneyStore) getStorage()).setZalreFenWorkerErrorCount(i);
        JourneyStore errorDateStore = (JourneyStore) getStorage();
        String lastErrorDateText = DateTimeUtils.format(offsetDateTime2);
        errorDateStore.getPreferences().edit().putString("JOURNEY_SYNC_WORKER_LAST_ERROR_DATE", lastErrorDateText).apply();
        JourneyStore lastRunStore = (JourneyStore) getStorage();
        String lastRunText = DateTimeUtils.format(offsetDateTime3);
        lastRunStore.getPreferences().edit().putString("JOURNEY_SYNC_WORKER_LAST_RUN", lastRunText).apply();
    }
}
