package com.cyletec.internal.sensing.monitoring.impl;

import android.util.Pair;

import g0.y_2;

import io.reactivex.rxjava3.functions.Function;

public final class NetworkMonitor implements Function {
  /**
   * The argument is ignored; both constructors give the same mapping.
   */
  public NetworkMonitor(y_2 y) {}

  public NetworkMonitor() {}

  @Override
  public Object apply(Object obj) {
    // Yields the second pair element, the running flag.
    return BeaconSensor.accessPairSecond((Pair) obj);
  }
}
