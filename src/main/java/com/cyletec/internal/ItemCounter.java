package com.cyletec.internal;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Contract for counting items
 */
public interface ItemCounter {

  /**
   * Count number of items.
   *
   * @return items count
   */
  Single<Integer> count();

  /**
   * Observe the total number of events.
   *
   * @return Number of events
   */
  Flowable<Long> observeCount();

  /**
   * Reset the counter and its state.
   *
   * @return {@link Completable} instance
   */
  Completable reset();
}
