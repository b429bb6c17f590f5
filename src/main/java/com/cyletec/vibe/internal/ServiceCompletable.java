package com.cyletec.vibe.internal;

import com.cyletec.service.VibeServiceBinding;

import of.d0_2;

/**
 * d emits the service's state once through fetchState. j stops the service through stopService.
 */
public final class ServiceCompletable implements d0_2, of.e_2 {

  public final VibeServiceBinding service;

  public ServiceCompletable(VibeServiceBinding service) {
    this.service = service;
  }

  @Override
  public final void d(yf.e_2 emitter) {
    VibeSdkImpl.InstanceImpl.fetchState(service, emitter);
  }

  @Override
  public final void j(yf.e_2 emitter) {
    VibeSdkImpl.stopService(service, emitter);
  }
}
