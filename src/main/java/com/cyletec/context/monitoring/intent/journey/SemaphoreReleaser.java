/*
 * Gives an RxJava Action that hands one permit back to the semaphore it was built with, so a
 * thread blocked in acquire can go on.
 */
package com.cyletec.context.monitoring.intent.journey;

import io.reactivex.rxjava3.functions.Action;

import java.util.concurrent.Semaphore;


/** Releases the given semaphore when run; every case does the same. */
public final class SemaphoreReleaser implements Action {
    public final int caseId;
    public final Semaphore semaphore;

    public SemaphoreReleaser(Semaphore semaphore, int i) {
        this.caseId = i;
        this.semaphore = semaphore;
    }

    @Override
    public final void run() {
        Semaphore semaphore;
        switch (this.caseId) {
            case 0:
                semaphore = this.semaphore;
                // Each run adds a permit, so running it twice releases two.
                semaphore.release();
                break;
            default:
                semaphore = this.semaphore;
                semaphore.release();
                break;
        }
    }
}
