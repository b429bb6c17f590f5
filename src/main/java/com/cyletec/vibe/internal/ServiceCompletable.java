/*
 * Holds one service binding and acts as the create source for both a Single and a Completable.
 * VibeSdkImpl uses it through createStateSource to read state and through wrapService to stop the
 * service. Rx calls the matching subscribe again for each subscriber, so every subscription makes
 * a fresh call on the binding.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableEmitter;

import com.cyletec.service.VibeServiceBinding;


/**
 * subscribe(SingleEmitter) emits the service's state once through fetchState. subscribe(CompletableEmitter) stops the service through stopService.
 */
public final class ServiceCompletable implements SingleOnSubscribe, CompletableOnSubscribe {

  public final VibeServiceBinding service;

  public ServiceCompletable(VibeServiceBinding service) {
    this.service = service;
  }

  @Override
  public final void subscribe(SingleEmitter emitter) {
    VibeSdkImpl.InstanceImpl.fetchState(service, emitter);
  }

  @Override
  public final void subscribe(CompletableEmitter emitter) {
    VibeSdkImpl.stopService(service, emitter);
  }
}
