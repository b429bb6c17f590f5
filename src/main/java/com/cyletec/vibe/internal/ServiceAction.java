/*
 * An Rx Action that pauses or resumes the bound service through VibeSdkImpl.InstanceImpl each time
 * it runs; the kind is fixed at construction, so one instance always does the same thing.
 */
package com.cyletec.vibe.internal;

import com.cyletec.service.VibeServiceBinding;

import io.reactivex.rxjava3.functions.Action;

/**
 * Kind 0 pauses the bound service, any other kind resumes it.
 */
public final class ServiceAction implements Action {

  public final VibeServiceBinding service;
  public final int kind;

  public ServiceAction(VibeServiceBinding service, int kind) {
    this.service = service;
    this.kind = kind;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        VibeSdkImpl.InstanceImpl.pauseService(service);
        return;
      default:
        VibeSdkImpl.InstanceImpl.resumeService(service);
    }
  }
}
