package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.api.data.MonitoringStrategy;

import java.time.Instant;

/**
 * type picks the controller call, and the input must match it. Case 0 takes MonitoringStrategy;
 * cases 1, 6 and 7 take Instant; all others take Boolean.
 */
public final class MonitoringFunction implements Function {
   public final int type;
   public final SdkMonitoringController controller;

   public MonitoringFunction(SdkMonitoringController controller, int type) {
      this.type = type;
      this.controller = controller;
   }

   @Override
   public final Object apply(Object value) {
      switch(this.type) {
      case 0:
         return SdkMonitoringController.startForStrategyStatic(this.controller, (MonitoringStrategy)value);
      case 1:
         return SdkMonitoringController.scheduleCheckStatic(this.controller, (Instant)value);
      case 2:
         return SdkMonitoringController.monitoringOf(this.controller, (Boolean)value);
      case 3:
         return SdkMonitoringController.startOnEnableStatic(this.controller, (Boolean)value);
      case 4:
         return SdkMonitoringController.monitoringOfStatic(this.controller, (Boolean)value);
      case 5:
         return SdkMonitoringController.monitorWhenEnabledStatic(this.controller, (Boolean)value);
      case 6:
         return SdkMonitoringController.isAfterClockStatic(this.controller, (Instant)value);
      case 7:
         return SdkMonitoringController.isAfterClockBoolStatic(this.controller, (Instant)value);
      case 8:
         return SdkMonitoringController.startIfEnabledStatic(this.controller, (Boolean)value);
      case 9:
         return SdkMonitoringController.applyEnabledStatic(this.controller, (Boolean)value);
      case 10:
         return this.controller.delayedStart((Boolean)value);
      // Any type above 10 lands here. A null Boolean fails on unboxing.
      default:
         return this.controller.monitorOnChange(((Boolean)value).booleanValue());
      }
   }
}
