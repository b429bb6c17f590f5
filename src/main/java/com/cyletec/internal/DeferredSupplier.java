/*
 * Supplier that defers building a BackupFileCache flow until get is called, passing the stored
 * owner, source supplier and mapper. Kind 0 selects the merge flow and every other kind selects
 * the edit flow, so any nonzero kind acts the same.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

public final class DeferredSupplier implements Supplier {
    public final int kind;
    public final Function mapper;
    public final Supplier source;

    /**
     * The arguments arrive as owner, source, mapper, kind, which is not the order in which the
     * fields are declared.
     */
    public DeferredSupplier(BackupFileCache backupFileCache, Supplier jVar, Function hVar, int i) {
        this.kind = i;
        this.owner = backupFileCache;
        this.source = jVar;
        this.mapper = hVar;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return BackupFileCache.accessBuildMergeFlow(
                        this.owner,
                        this.source,
                        this.mapper
                );

            default:
                return BackupFileCache.accessBuildEditFlow(
                        this.owner,
                        this.source,
                        this.mapper
                );
        }
    }

    /**
     * Assigned in the constructor like the other fields, even though it is declared after get.
     */
    public final BackupFileCache owner;
}
