/*
 * Forwards a worker outcome to the stored VibeWorkerCallback through WorkerBinder. Kind 0 expects
 * a Boolean result and any other kind a Throwable, so paired instances cover both the success and
 * error paths of one subscription.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Consumer;


public final class ServiceEventConsumer implements Consumer {
  public final int kind;
  public final VibeWorkerCallback target;

  public ServiceEventConsumer(VibeWorkerCallback target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object value) {
    switch (kind) {
      case 0:
        VibeService.WorkerBinder.invokeNotifyResult(target, (Boolean)value);
        return;
      default:
        VibeService.WorkerBinder.invokeNotifyError(target, (Throwable)value);
    }
  }

}
