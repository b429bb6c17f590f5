/*
 * Acts as one RxJava Function whose id picks which SensingRepository step receives the incoming
 * value, so the repository's operator chains can call its package-private methods. Ids 1, 3 and 7
 * all cache a record, and any id outside the switch falls through to persistRecord.
 */
package com.cyletec.data.repo.sensing.impl;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.UploadRecord;
import com.cyletec.internal.ConfigHolder;

import java.util.UUID;

public final class SensingMapper implements Function {
    public final int id;
    public final SensingRepository owner;
    public SensingMapper(SensingRepository repo, int id){
        this.owner = repo;
        this.id = id;
    }
    @Override
    public final Object apply(Object o) {
        switch (this.id){
            case 0:
                return this.owner.stampRecord((UploadRecord)o);
            case 1:
                return this.owner.cacheRecord((UploadRecord)o);
            case 2:
                return this.owner.markUpdated((UploadRecord)o);
            case 3:
                return this.owner.cacheRecord((UploadRecord)o);
            case 4:
                return this.owner.fetchRoute((ConfigHolder)o);
            case 5:
                return this.owner.handleError((Throwable)o);
            case 6:
                return this.owner.snapshotFor((UUID)o);
            case 7:
                return this.owner.cacheRecord((UploadRecord)o);
        }
        // Id 8, used by resolveUploadId, lands here: the pending count it receives is ignored and
        // a fresh upload id is stored and emitted.
        return this.owner.persistRecord(o);
    }
}
