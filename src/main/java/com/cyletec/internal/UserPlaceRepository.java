/*
 * Reactive contract for user places. It offers one-shot reads of all places, by bounding box, by
 * ids or by uid, and streams of the place list and place state. It also covers create and update
 * commands that return the stored place, entry-state updates, blocking and unblocking with a
 * reason, and clearing or deleting places.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.context.UserPlaceEntryState;
import com.cyletec.model.domain.context.UserPlaceState;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.place.command.BlockReason;
import com.cyletec.model.domain.place.command.UserPlaceCreate;
import com.cyletec.model.domain.place.command.UserPlaceUpdate;

import java.util.Collection;
import java.util.List;

public interface UserPlaceRepository {

    Single<List<UserPlace>> getAllUserPlaces();

    Observable<UserPlaceState> observeUserPlaceState();

    Flowable<List<UserPlace>> observeUserPlaces();

    Maybe<UserPlace> observeCurrentPlace();

    Single<List<UserPlace>> getUserPlaces(BoundingBox boundingBox);

    Single<List<UserPlace>> getUserPlacesByIds(Collection<String> uids);

    Maybe<UserPlace> getUserPlace(String uid);

    Single<UserPlaceEntryState> getEntryState(UserPlace userPlace);

    Single<UserPlaceState> getUserPlaceState();

    Single<UserPlace> createUserPlace(UserPlaceCreate userPlaceCreate);

    Single<UserPlace> updateUserPlace(UserPlaceUpdate userPlaceUpdate);

    /**
     * Takes a batch of entry states, as returned one at a time by getEntryState.
     */
    Completable updateEntryStates(Collection<UserPlaceEntryState> entryStates);

    Completable blockUserPlace(String uid, BlockReason reason);

    Completable unblockUserPlace(String uid, BlockReason reason);

    Completable clearUserPlaces();

    /**
     * Removes only the given uids, while clearUserPlaces takes no argument.
     */
    Completable deleteUserPlaces(Collection<String> uids);
}
