/*
 * Holds no target, only a final kind, so an instance can be reused across subscriptions. Kinds 0
 * to 3 map to argument-free static ServiceController calls, and every other kind maps to a static
 * IdentifierRotator call.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Action;


public final class ServiceActionRunnable implements Action {
  public final int kind;

  public ServiceActionRunnable(int kind) {
    this.kind = kind;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        VibeService.ServiceController.invokePlaceholder();
        return;
      case 1:
        VibeService.ServiceController.invokeLogRunning();
        return;
      case 2:
        VibeService.ServiceController.invokeLogStop();
        return;
      case 3:
        VibeService.ServiceController.invokeLogStart();
        return;
      // kinds 4, 5: NudgeWebViewClient.flushPending/stopLoading exist nowhere; no caller selects them
      default:
        // Any kind from 4 up, or below 0, ends here.
        IdentifierRotator.doNothingStatic();
        return;
    }
  }
}
