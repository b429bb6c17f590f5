package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

public interface BookmarkRepository {
    Completable saveSyncTime(long time);

    Completable saveProfile(UserProfile userProfile3);

    /**
     * loadProfile reads the stored profile. isSyncRequired yields one Boolean: true until a sync time is saved.
     */
    Maybe<UserProfile> loadProfile();

    Single<Boolean> isSyncRequired();
}
