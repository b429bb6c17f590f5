/*
 * Packs several RxJava callbacks into one class, with the type number chosen at construction
 * deciding which BeaconSensor helper each callback runs. The five-argument apply ignores the type
 * and builds a MonitoringState from its arguments in order. test and the two-argument apply switch
 * on type, so one class serves as combiner, filter and error predicate.
 */
package com.cyletec.internal.sensing.monitoring.impl;

import io.reactivex.rxjava3.functions.BiFunction;
import android.util.Pair;

import com.cyletec.internal.TimedLocation;
import com.cyletec.internal.LocationFix;
import com.cyletec.data.persistence.model.sensing.ActivityRecord;
import com.cyletec.internal.ActivityLevel;

import io.reactivex.rxjava3.functions.Function5;
import io.reactivex.rxjava3.functions.Predicate;

public final class LocationSensor implements Function5, BiFunction, Predicate {
  public final int type;

  public LocationSensor(int i) {
    this.type = i;
  }

  @Override
  public final Object apply(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
    // The argument order must match the order of the sources passed to combineLatest; a mismatch
    // throws ClassCastException.
    return new BeaconSensor.MonitoringState((Boolean) obj,
        (Boolean) obj2, (TimedLocation) obj3, (LocationFix) obj4, (ActivityRecord) obj5);
  }

  @Override
  public final boolean test(Object obj) {
    // Type 2 filters on the pair's first flag. Type 3 and any other type accept every error.
    switch (this.type) {
      case 2:
        return BeaconSensor.accessPairFirst((Pair) obj);
      case 3:
        return BeaconSensor.accessIgnoreConfigError((Throwable) obj);
      default:
        return BeaconSensor.accessIgnoreWakeUpError((Throwable) obj);
    }
  }

  @Override
  public final Object apply(Object obj, Object obj2) {
    switch (this.type) {
      // Type 1 builds a pair; any other type maps (level, active) to ACTIVE or PASSIVE.
      case 1:
        return Pair.create((Boolean) obj, (Boolean) obj2);
      default:
        return BeaconSensor.accessLevelFromActive((ActivityLevel) obj, (Boolean) obj2);
    }
  }
}
