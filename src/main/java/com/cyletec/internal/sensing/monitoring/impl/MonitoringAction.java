/*
 * Completion callbacks for the sensor's streams. The type number picks which no-op hook runs, and
 * any type other than 0 to 3 falls through to the wake-up hook.
 */
package com.cyletec.internal.sensing.monitoring.impl;

import io.reactivex.rxjava3.functions.Action;

public final class MonitoringAction implements Action {
  public final int type;

  public MonitoringAction(int i) {
    this.type = i;
  }

  @Override
  public final void run() {
    switch (this.type) {
      case 0:
        BeaconSensor.accessOnActivityEventCompleted();
        return;
      case 1:
        BeaconSensor.accessOnForegroundOperationCompleted();
        return;
      case 2:
        BeaconSensor.accessOnSdkStateCompleted();
        return;
      case 3:
        BeaconSensor.accessOnMonitoringConfigCompleted();
        return;
      default:
        BeaconSensor.accessOnWakeUpCompleted();
        return;
    }
  }
}
