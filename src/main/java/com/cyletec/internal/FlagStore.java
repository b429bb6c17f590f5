package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

/**
 * Store of caught-exception flags addressed by numeric id. insert takes only a reason, so the id
 * is not chosen by the caller.
 */
public interface FlagStore {

  /**
   * Return whether an exception was identified.
   *
   * @return a single containing {@code true} if an exception was identified.
   */
  Single<Boolean> isEnabled();

  /**
   * Insert new exception caught flag.
   *
   * @param reason exception caught reason.
   * @return a completable
   */
  Completable insert(String reason);

  /**
   * Remove exception caught flag by the provided id.
   *
   * @param id exception caught counter.
   * @return a completable
   */
  Completable deleteById(long id);

  /**
   * Check if exception was caught by id.
   *
   * @param id exception caught counter.
   * @return a single containing {@code true} if exception counter exists.
   */
  Single<Boolean> existsById(long id);

  /**
   * Remove identified exceptions.
   *
   * @return a completable
   */
  Completable clear();

  /**
   * Return number of identified exceptions.
   *
   * @return a single containing number of identified exceptions.
   */
  Single<Integer> count();

  /**
   * Return the identified exceptions.
   *
   * @return a single containing identified exceptions list.
   */
  Single<List<String>> get();
}
