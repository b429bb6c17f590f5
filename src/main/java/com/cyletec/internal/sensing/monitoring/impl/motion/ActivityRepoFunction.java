/*
 * Turns one RxJava Function into one of three repository inserts picked by kind: 0 inserts an
 * ActivityRecord, 1 a List of observations, and any other value a TimestampedFlag. The argument is
 * cast without a check, so the kind must match what the stream emits or apply throws
 * ClassCastException.
 */
package com.cyletec.internal.sensing.monitoring.impl.motion;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.data.persistence.model.sensing.ActivityRecord;
import com.cyletec.internal.ActivityRepository;
import com.cyletec.internal.TimestampedFlag;

import java.util.List;

public final class ActivityRepoFunction
implements Function {
    public final int kind;
    public final ActivityRepository repository;

    public ActivityRepoFunction(ActivityRepository activityRepository, int n) {
        this.kind = n;
        this.repository = activityRepository;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0: {
                return this.repository.insertActivityRecord((ActivityRecord)object);
            }
            case 1: {
                return this.repository.insertObservations((List)object);
            }
        }
        return this.repository.insertTimestampedFlag((TimestampedFlag)object);
    }
}
