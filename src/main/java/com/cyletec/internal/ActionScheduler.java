/*
 * Contract for turning a Runnable or a Supplier into a Completable that runs it.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Supplier;

public interface ActionScheduler
{
    Completable schedule(Runnable script);

    Completable schedule(Supplier script);
}
