/*
 * Declares asynchronous storage for groups and items: inserting, reading all, counting overall or
 * by category and minimum timestamp, and clearing, each returned as an RxJava Completable or
 * Single.
 */
package com.cyletec.internal;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface ItemRepository2 {
  Completable insertGroup(IssueReport group);

  Single<List<TimedSensingEvent>> getGroups();

  Single<Integer> countGroups();

  Completable insertItems(Estimate... groups);

  Single<List<Estimate>> getAll();

  Single<Integer> countMatching(int categoryId, long minimumTimestamp);

  Single<Integer> countItems();

  Completable clear();
}
