package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.CompletableFuture;

/**
 * Settles a CompletableFuture from an Rx subscription: kind 0 completes it with the value, any
 * other kind completes it exceptionally with the error.
 */
public final class FutureConsumer implements Consumer<Object> {

  public final CompletableFuture future;
  public final int kind;

  public FutureConsumer(CompletableFuture future, int kind) {
    this.future = future;
    this.kind = kind;
  }

  @Override
  public void accept(Object value) {
    switch (kind) {
      case 0:
        future.complete(value);
        return;
      default:
        future.completeExceptionally((Throwable) value);
    }
  }
}
