package com.cyletec.context.monitoring.intent.journey;

import java.util.concurrent.Semaphore;

import sf.a_2;

/** Releases the given semaphore when run; every case does the same. */
public final class SemaphoreReleaser implements a_2 {
    public final int caseId;
    public final Semaphore semaphore;

    public SemaphoreReleaser(Semaphore semaphore, int i) {
        this.caseId = i;
        this.semaphore = semaphore;
    }

    @Override
    public final void run() {
        Semaphore semaphore;
        // Every caseId, including unknown ones, releases exactly one permit, and a release adds a
        // permit even when none was acquired.
        switch (this.caseId) {
            case 0:
                semaphore = this.semaphore;
                semaphore.release();
                break;
            default:
                semaphore = this.semaphore;
                semaphore.release();
                break;
        }
    }
}
