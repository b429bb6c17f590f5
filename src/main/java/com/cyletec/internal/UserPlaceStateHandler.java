/*
 * Handles a new UserPlaceState and returns a Completable for that work.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import com.cyletec.model.domain.context.UserPlaceState;

public interface UserPlaceStateHandler {

    Completable handle(UserPlaceState newState);
}
