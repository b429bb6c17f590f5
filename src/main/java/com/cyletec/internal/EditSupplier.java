package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

/**
 * The store edits of BackupFileCache run under its edit lock: kind 0 empties the store (clear),
 * kind 1 restores it from its file (sync).
 */
public final class EditSupplier implements Supplier {
    public final BackupFileCache owner;
    public final int kind;

    public EditSupplier(BackupFileCache owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return BackupFileCache.accessEmptyFlow(owner);
        }
        return BackupFileCache.accessRestoreFlow(owner);
    }
}
