/*
 * Schedules PaymentExpireWorker to run once a day when a network connection is available,
 * replacing any earlier schedule of it.
 */
package app.payment.worker;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;


import de.db.dbs.zalbevik.worker.PaymentExpireWorker;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import org.koin.java.KoinJavaComponent;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;


import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

public final class PaymentExpireScheduler {
    /**
     * Koin resolves the Context only on the first getValue, not when the scheduler is built.
     */
    public final Lazy context = KoinJavaComponent.inject(Context.class);

    public final void enqueuePaymentExpireWork() {
        Lazy lazy = this.context;
        // Cancelling every job with this tag first leaves nothing active under the unique name, so
        // the KEEP policy below enqueues the new request instead of keeping an old one.
        WorkManager.getInstance((Context) lazy.getValue()).cancelAllWorkByTag("PaymentExpireWorker");
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Intrinsics.checkNotNullParameter(NetworkType.CONNECTED, "networkType");
        // Only a connected network is required; the other flags are false and the trigger set is
        // empty.
        Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, CollectionsKt.toSet(linkedHashSet));
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(PaymentExpireWorker.class, 1L, TimeUnit.DAYS);
        builder.addTag("PaymentExpireWorker");
        builder.setConstraints(constraints);
        WorkManager.getInstance((Context) lazy.getValue()).enqueueUniquePeriodicWork("PaymentExpireWorker", ExistingPeriodicWorkPolicy.KEEP, builder.build());
    }
}
