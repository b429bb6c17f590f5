/*
 * Session-side state: the current vid, user state as a Single or a stream, vid lookup per source,
 * resets, and the online flag AccountRepository checks before sending a token.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public interface SessionStore {

    Completable clearState();

    String currentVid();

    Single<ClientConfig> fetchUserState();

    Maybe<String> vidFor(String appSource);

    boolean isOnline();

    Observable<ClientConfig> stateFlow();

    Completable resetAll();
}
