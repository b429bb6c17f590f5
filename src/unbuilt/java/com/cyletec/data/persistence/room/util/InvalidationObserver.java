package com.cyletec.data.persistence.room.util;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import cg.k_2;

import of.s_2;

import java.util.Set;

class InvalidationObserver extends InvalidationTracker.Observer {

  @NonNull
  final s_2 subscriber;

  public InvalidationObserver(
      @NonNull String[] tables,
      @NonNull s_2 subscriber) {
    super(tables);
    this.subscriber = subscriber;
  }

  /**
   * Each invalidation emits the same marker. Which tables changed is ignored, because subscribers
   * re-query all their tables.
   */
  @Override
  public final void onInvalidated(@NonNull Set<String> set) {
    ((k_2) this.subscriber).onNext(d4.d_2.a);
  }
}
