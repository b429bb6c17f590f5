package com.cyletec.internal;

import com.cyletec.data.source.device.BatteryDataSource;

import io.reactivex.rxjava3.functions.Function;

/**
 * Battery status steps of BatterySensor, chosen by kind: 0 keys a state by its charging status, 1
 * maps it to a BatteryStateRecord.
 */
public final class BatteryMapperFunctions implements Function {
    public final int kind;

    public BatteryMapperFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        BatteryDataSource.BatteryState state = (BatteryDataSource.BatteryState) value;
        if (kind == 0) {
            return state.getStatus();
        }
        return BatterySensor.mapToBatteryStateRecord(state);
    }
}
