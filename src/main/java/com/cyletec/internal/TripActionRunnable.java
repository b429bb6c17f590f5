/*
 * RxJava Action that runs one BackupFileCache operation, chosen by the integer given at
 * construction, on a fixed cache. Each run() repeats that same operation, so a different step
 * needs another instance.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

public final class TripActionRunnable implements Action {
    public final int action;
    public final BackupFileCache target;

    public TripActionRunnable(BackupFileCache cache, int kind) {
        this.action = kind;
        this.target = cache;
    }

    @Override
    public final void run() {
        int i = this.action;
        BackupFileCache cache = this.target;
        // 0 restores the backup, 1 releases the write lock, 2 deletes and 3 backs up. Any other value
        // releases the edit lock.
        switch (i) {
            case 0:
                BackupFileCache.accessRestoreBackup(cache);
                return;
            case 1:
                BackupFileCache.accessReleaseWriteLock(cache);
                return;
            case 2:
                BackupFileCache.accessDeleteFile(cache);
                return;
            case 3:
                BackupFileCache.accessCreateBackup(cache);
                return;
            default:
                BackupFileCache.accessReleaseEditLock(cache);
                return;
        }
    }
}
