package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.BatteryRecord;
import com.cyletec.data.persistence.model.sensing.BatteryStateRecord;

import io.reactivex.rxjava3.functions.Function;

/**
 * Stores one of BatterySensor's records, chosen by kind: 0 a level snapshot, 1 a status event.
 */
public final class SensingStoreFunction implements Function {
    public final SensingDao4 repository;
    public final int kind;

    public SensingStoreFunction(SensingDao4 repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public Object apply(Object record) {
        if (kind == 0) {
            return repository.insertSensingSnapshot((BatteryRecord) record);
        }
        return repository.insertSensingEvent((BatteryStateRecord) record);
    }
}
