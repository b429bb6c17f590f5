/*
 * Declares reactive operations on stored strings: add, remove, look up by value or numeric id,
 * count, clear, and list them all.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

public interface PreferenceStore {

    Completable removeById(long id);

    Single<Boolean> existsById(long id);

    Single<Boolean> contains(String str);

    Flowable<List<String>> getAll();

    Single<Integer> getCount();

    Completable remove(String str);

    Completable put(String str);

    Completable clear();
}
