/*
 * Routes one Rx Function object to the BeaconSensor static accessor chosen by its tag, casting the
 * input to that accessor's parameter type. The tag and sensor are fixed at construction, so each
 * instance always calls the same accessor.
 */
package com.cyletec.internal.sensing.monitoring.impl;

import com.cyletec.internal.WakeUpSensor;
import com.cyletec.internal.ActivityLevel;
import com.cyletec.internal.MonitoringConfig3;
import com.cyletec.model.api.data.MonitoringStrategy;

import io.reactivex.rxjava3.functions.Function;

/**
 * Tags 0 to 6 each map to one BeaconSensor member; any other tag, 7 included, defers the strategy.
 * Tags must match the construction sites in BeaconSensor.
 */
public final class BeaconSensorFunction implements Function {
  public final int type;
  public final BeaconSensor sensor;

  public BeaconSensorFunction(BeaconSensor obj, int i) {
    this.type = i;
    this.sensor = obj;
  }

  @Override
  public final Object apply(Object obj) {
    // Each cast happens inside its case, so a tag paired with an input of the wrong type fails
    // with ClassCastException when apply runs, not at construction.
    switch (this.type) {
      case 0:
        return BeaconSensor.accessStartForState(this.sensor, (ActivityLevel) obj);
      case 1:
        return BeaconSensor.accessForegroundEvent(this.sensor, (Boolean) obj);
      case 2:
        return BeaconSensor.accessStartForForeground(this.sensor, (Boolean) obj);
      case 3:
        return BeaconSensor.accessHandleErrorActive(this.sensor, (Throwable) obj);
      case 4:
        return BeaconSensor.accessStopMonitoring(this.sensor, (MonitoringConfig3) obj);
      case 5:
        return BeaconSensor.accessHandleErrorUnknown(this.sensor, (Throwable) obj);
      case 6:
        return BeaconSensor.accessStartReadingLocation(this.sensor, (WakeUpSensor.Timestamp) obj);
      default:
        return BeaconSensor.accessDeferStrategy(this.sensor, (MonitoringStrategy) obj);
    }
  }
}
