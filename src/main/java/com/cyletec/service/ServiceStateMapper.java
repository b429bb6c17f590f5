/*
 * Maps a stream value through one of seven ServiceController calls on the stored controller and
 * returns whatever that call returns, so the same class can act as the mapper for several
 * operators.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.model.api.VibeState;


public final class ServiceStateMapper implements Function {
  public final int kind;
  public final VibeService.ServiceController service;

  public ServiceStateMapper(VibeService.ServiceController service, int kind) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final Object apply(Object value) {
    int kind = this.kind;
    VibeService.ServiceController service = this.service;
    // Kind 0 takes a VibeState and kind 4 a Long; kinds 1 to 3, kind 5 and every other kind take a
    // Boolean. A value of another type fails the cast with ClassCastException.
    switch (kind) {
      case 0:
        return VibeService.ServiceController.invokePublishState(service, (VibeState)value);
      case 1:
        return VibeService.ServiceController.invokeSetActive(service, (Boolean)value);
      case 2:
        return VibeService.ServiceController.invokeApplyActiveState(service, (Boolean)value);
      case 3:
        return VibeService.ServiceController.invokeCombineActive(service, (Boolean)value);
      case 4:
        return VibeService.ServiceController.invokePollInterval(service, (Long)value);
      case 5:
        return VibeService.ServiceController.invokeSubscribeActive(service, (Boolean)value);
      // Kind 6 and every kind outside 0 to 5 land here.
      default:
        return VibeService.ServiceController.invokeScheduleActive(service, (Boolean)value);
    }
  }
}
