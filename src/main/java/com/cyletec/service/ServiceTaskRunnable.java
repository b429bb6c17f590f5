/*
 * Runs one of four two-argument calls as an RxJava Action. The first and second arguments are
 * stored untyped and cast only inside the branch that uses them. Kind 0 passes a VibeState to a
 * ServiceController, kind 1 a String to a WorkerBinder, and kind 2 a Context to a WorkerConnector;
 * other kinds pass a Context to an IdentifierRotator.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Action;

import android.content.Context;

import com.cyletec.model.api.VibeState;


public final class ServiceTaskRunnable implements Action {
  public final int kind;
  public final Object first;
  public final Object second;

  /**
   * Unlike the single-target classes, this constructor takes kind first and does no type check.
   * The caller must pass arguments whose types match the chosen kind.
   */
  public ServiceTaskRunnable(int kind,
      Object first,
      Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    Object second = this.second;
    Object first = this.first;
    switch (kind) {
      case 0:
        VibeService.ServiceController.invokeDeliverState((VibeService.ServiceController)first, (VibeState)second);
        return;
      case 1:
        VibeService.WorkerBinder.invokeRemoveCallback((VibeService.WorkerBinder)first, (String)second);
        return;
      case 2:
        VibeService.WorkerConnector.unbindFor((VibeService.WorkerConnector)first, (Context)second);
        return;
      // kind 3: NudgeWebViewClient.logNudgeError exists nowhere; no caller selects it
      default:
        IdentifierRotator.broadcastUpdatedStatic((IdentifierRotator)first, (Context)second);
    }
  }
}
