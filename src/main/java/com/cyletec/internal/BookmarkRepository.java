package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

public interface BookmarkRepository {
    Completable removeById(long id);

    Completable save(UserProfile userProfile3);

    /**
     * observeAll streams stored profiles. observeHasItems yields one Boolean.
     */
    Maybe<UserProfile> observeAll();

    Single<Boolean> observeHasItems();
}
