package com.cyletec.internal;

import com.cyletec.data.source.device.BatteryDataSource;

import io.reactivex.rxjava3.functions.Function;

/**
 * Battery level steps of BatterySensor, chosen by kind: 28 keys a state by its level, 29 maps it to
 * a BatteryRecord.
 */
public final class MapperFunctions implements Function {
    public final int kind;

    public MapperFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        BatteryDataSource.BatteryState state = (BatteryDataSource.BatteryState) value;
        if (kind == 28) {
            return state.getLevel();
        }
        return BatterySensor.mapToBatteryRecord(state);
    }
}
