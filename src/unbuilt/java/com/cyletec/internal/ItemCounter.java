package com.cyletec.internal;

import of.Completable;
import of.Single;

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
  of.h_2<Long> observeCount();

  /**
   * Reset the counter and its state.
   *
   * @return {@link Completable} instance
   */
  Completable reset();
}
