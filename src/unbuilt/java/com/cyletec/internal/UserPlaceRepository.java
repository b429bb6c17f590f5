package com.cyletec.internal;

import com.cyletec.model.domain.context.UserPlaceEntryState;
import com.cyletec.model.domain.context.UserPlaceState;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.place.command.BlockReason;
import com.cyletec.model.domain.place.command.UserPlaceCreate;
import com.cyletec.model.domain.place.command.UserPlaceUpdate;

import java.util.Collection;
import java.util.List;

/**
 * Access to the user's places, their per-place entry states and the overall place state.
 */
public interface UserPlaceRepository {

    of.a0_2<List<UserPlace>> getAllUserPlaces();

    of.r_2<UserPlaceState> observeUserPlaceState();

    of.h_2<List<UserPlace>> observeUserPlaces();

    of.l_2<UserPlace> observeCurrentPlace();

    of.a0_2<List<UserPlace>> getUserPlaces(BoundingBox boundingBox);

    /**
     * Looks places up by uids; for unknown or duplicate uids the outcome is set by the
     * implementation.
     */
    of.a0_2<List<UserPlace>> getUserPlacesByIds(Collection<String> uids);

    of.l_2<UserPlace> getUserPlace(String uid);

    of.a0_2<UserPlaceEntryState> getEntryState(UserPlace userPlace);

    of.a0_2<UserPlaceState> getUserPlaceState();

    of.a0_2<UserPlace> createUserPlace(UserPlaceCreate userPlaceCreate);

    of.a0_2<UserPlace> updateUserPlace(UserPlaceUpdate userPlaceUpdate);

    of.b_2 updateEntryStates(Collection<UserPlaceEntryState> entryStates);

    of.b_2 blockUserPlace(String uid, BlockReason reason);

    of.b_2 unblockUserPlace(String uid, BlockReason reason);

    /**
     * Takes no ids and covers all places, unlike deleteUserPlaces which removes only the given
     * uids.
     */
    of.b_2 clearUserPlaces();

    of.b_2 deleteUserPlaces(Collection<String> uids);
}
