package com.cyletec.internal;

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
  of.a0_2<Boolean> isEnabled();

  /**
   * Insert new exception caught flag.
   *
   * @param reason exception caught reason.
   * @return a completable
   */
  of.b_2 insert(String reason);

  /**
   * Remove exception caught flag by the provided id.
   *
   * @param id exception caught counter.
   * @return a completable
   */
  of.b_2 deleteById(long id);

  /**
   * Check if exception was caught by id.
   *
   * @param id exception caught counter.
   * @return a single containing {@code true} if exception counter exists.
   */
  of.a0_2<Boolean> existsById(long id);

  /**
   * Remove identified exceptions.
   *
   * @return a completable
   */
  of.b_2 clear();

  /**
   * Return number of identified exceptions.
   *
   * @return a single containing number of identified exceptions.
   */
  of.a0_2<Integer> count();

  /**
   * Return the identified exceptions.
   *
   * @return a single containing identified exceptions list.
   */
  of.a0_2<List<String>> get();
}
