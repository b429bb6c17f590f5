/*
 * Wraps one of three static ServiceController calls as an RxJava Action, each call taking the
 * stored controller and Boolean flag. Kind picks the call at run time: 0 and 1 select fixed calls,
 * and any other value, negative ones included, falls to the third.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Action;


public final class BooleanActionRunnable implements Action {
  public final int kind;
  public final VibeService.ServiceController service;
  public final Boolean flag;

  public BooleanActionRunnable(VibeService.ServiceController service, Boolean flag, int kind) {
    this.kind = kind;
    this.service = service;
    this.flag = flag;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    Boolean flag = this.flag;
    VibeService.ServiceController service = this.service;
    switch (kind) {
      case 0:
        VibeService.ServiceController.invokeSetComponentEnabled(service, flag);
        return;
      case 1:
        VibeService.ServiceController.invokeRecordActive(service, flag);
        return;
      default:
        VibeService.ServiceController.invokeToggleForeground(service, flag);
    }
  }
}
