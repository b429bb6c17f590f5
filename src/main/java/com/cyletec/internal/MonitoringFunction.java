/*
 * Dispatches one Rx mapping step to an SdkMonitoringController accessor chosen by type. It casts
 * the input to a MonitoringStrategy, Instant or Boolean as that case needs, and each instance is
 * bound to one controller and one case.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.api.data.MonitoringStrategy;

import java.time.Instant;

public final class MonitoringFunction implements Function {
   public final int type;
   public final SdkMonitoringController controller;

   public MonitoringFunction(SdkMonitoringController controller, int type) {
      this.type = type;
      this.controller = controller;
   }

   /**
    * Cases 1, 6 and 7 take an Instant, case 0 takes a MonitoringStrategy, and the rest take a
    * Boolean. A value of the wrong class fails with ClassCastException before the controller is
    * called.
    */
   @Override
   public final Object apply(Object value) {
      switch(this.type) {
      case 0:
         return SdkMonitoringController.accessStartMonitoringForStrategy(this.controller, (MonitoringStrategy)value);
      case 1:
         return SdkMonitoringController.accessScheduleCheck(this.controller, (Instant)value);
      case 2:
         return SdkMonitoringController.accessDeferMonitoringUntilCheck(this.controller, (Boolean)value);
      case 3:
         return SdkMonitoringController.accessStartMonitoringDeferred(this.controller, (Boolean)value);
      case 4:
         return SdkMonitoringController.accessDeferMonitoringUntilRecheck(this.controller, (Boolean)value);
      case 5:
         return SdkMonitoringController.accessStopMonitoring(this.controller, (Boolean)value);
      case 6:
         return SdkMonitoringController.accessIsAfterClock(this.controller, (Instant)value);
      case 7:
         return SdkMonitoringController.accessIsBeforeClock(this.controller, (Instant)value);
      case 8:
         return SdkMonitoringController.accessCheckMonitoringUntilIfEnabled(this.controller, (Boolean)value);
      case 9:
         return SdkMonitoringController.accessDispatchMonitoringFlag(this.controller, (Boolean)value);
      case 10:
         return SdkMonitoringController.accessSetMonitoringFlag(this.controller, (Boolean)value);
      // Any type above 10 lands here. A null Boolean fails on unboxing.
      // kind 11 (observeSensors' inside-state step) is a lambda in SdkMonitoringController now; no caller selects it
      default:
         // Negative types also reach this throw, so only 0 to 10 are valid; the message carries
         // the type, for example "kind 12".
         throw new IllegalArgumentException("kind " + this.type);
      }
   }
}
