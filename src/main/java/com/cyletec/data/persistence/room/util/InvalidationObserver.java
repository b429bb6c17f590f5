/*
 * Bridges Room's InvalidationTracker to an RxJava emitter. Each invalidation of a watched table
 * pushes RxRoom.LOCK as a signal that carries no data; the set of changed tables passed in is
 * ignored.
 */
package com.cyletec.data.persistence.room.util;

import androidx.room.rxjava3.RxRoom;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.Set;

class InvalidationObserver extends InvalidationTracker.Observer {

  @NonNull
  final ObservableEmitter subscriber;

  public InvalidationObserver(
      @NonNull String[] tables,
      @NonNull ObservableEmitter subscriber) {
    super(tables);
    this.subscriber = subscriber;
  }

  @Override
  public final void onInvalidated(@NonNull Set<String> set) {
    this.subscriber.onNext(RxRoom.LOCK);
  }
}
