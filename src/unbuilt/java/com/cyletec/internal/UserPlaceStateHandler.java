package com.cyletec.internal;

import com.cyletec.model.domain.context.UserPlaceState;

/**
 * Handles a single new user place state per call.
 */
public interface UserPlaceStateHandler {

    of.b_2 handle(UserPlaceState newState);
}
