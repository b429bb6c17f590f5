/*
 * RxJava function that inserts a battery record through the DAO. Kind 0 casts the input to
 * BatteryRecord and calls insertSensingSnapshot; every other kind casts it to BatteryStateRecord
 * and calls insertSensingEvent. An input of the wrong type fails with ClassCastException.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.data.persistence.model.sensing.BatteryRecord;
import com.cyletec.data.persistence.model.sensing.BatteryStateRecord;

public final class SensingEntityMapper implements Function {
    public final int kind;
    public final BatteryRecordDao owner;

    public SensingEntityMapper(BatteryRecordDao sensingDao4, int i) {
        this.kind = i;
        this.owner = sensingDao4;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.owner.insertSensingSnapshot(
                        (BatteryRecord) obj
                );

            default:
                return this.owner.insertSensingEvent(
                        (BatteryStateRecord) obj
                );
        }
    }
}
