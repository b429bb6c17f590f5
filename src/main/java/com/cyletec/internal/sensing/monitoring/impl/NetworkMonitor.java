package com.cyletec.internal.sensing.monitoring.impl;

import android.util.Pair;


import io.reactivex.rxjava3.functions.Function;

public final class NetworkMonitor implements Function {
  /**
   * A second constructor took a UI-library value it ignored; nothing called it, so it is left out.
   */

  public NetworkMonitor() {}

  @Override
  public Object apply(Object obj) {
    // Yields the second pair element, the running flag.
    return BeaconSensor.accessPairSecond((Pair) obj);
  }
}
