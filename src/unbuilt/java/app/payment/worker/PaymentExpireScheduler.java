package app.payment.worker;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;


import de.db.dbs.zalbevik.worker.PaymentExpireWorker;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import app.reflect.f0_2;

import work.c0_2;
import work.d0_2;
import work.e_2;
import work.h0_2;
import work.i_2;
import work.u_2;

import q4.b0_2;

import qg.g_2;

import rg.v_2;

public final class PaymentExpireScheduler {
    public final g_2 context = f0_2.J0(Context.class);

    /**
     * One string serves as both tag and unique name, and the same string is passed to the first
     * call before enqueueing.
     */
    public final void enqueuePaymentExpireWork() {
        g_2 lazy = this.context;
        b0_2.d((Context) lazy.getValue()).a("PaymentExpireWorker");
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Intrinsics.checkNotNullParameter(u_2.CONNECTED, "networkType");
        // The only requirement set is a connected network. All four other flags are false.
        e_2 constraints = new e_2(u_2.CONNECTED, false, false, false, false, -1L, -1L, v_2.m3(linkedHashSet));
        // Repeats at an interval of one day.
        h0_2 builder = new c0_2(PaymentExpireWorker.class, 1L, TimeUnit.DAYS);
        builder.d.add("PaymentExpireWorker");
        builder.c.j = constraints;
        b0_2.d((Context) lazy.getValue()).b("PaymentExpireWorker", i_2.KEEP, (d0_2) builder.b());
    }
}
