/*
 * Keeps a local PlaceDao cache of user places in step with a GraphQL PlaceApi and exposes both as
 * RxJava streams of domain UserPlace objects. Block, delete-by-id, create and update go to the
 * server, check the response's error list, change the local copy and then run fetchPlaces, which
 * clears the cache and stores the full server list again. Most reads come straight from the DAO,
 * converting stored UserPlace2 records through toUserPlace, but observeUserPlaces and
 * getAllUserPlaces fetch from the server first. Per-place entry states (score, presence,
 * timestamp) live in a separate label store, and userPlaceState is one shared stream that emits
 * again whenever those labels change.
 */
package com.cyletec.internal;

import com.cyletec.data.api.model.place.BlockUserPlaceResponse;
import com.cyletec.data.api.model.place.DeleteUserPlaceResponse;
import com.cyletec.data.api.model.place.NewUserPlaceResponse;
import com.cyletec.data.api.model.place.UpdateUserPlaceResponse;
import com.cyletec.data.api.model.place.UserPlacesResponse;
import com.cyletec.model.domain.context.UserPlaceEntryState;
import com.cyletec.model.domain.context.UserPlaceState;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.PlaceDetectionDetails;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.place.UserPlaceLabel;
import com.cyletec.model.domain.place.UserPlaceSource;
import com.cyletec.model.domain.place.command.BlockReason;
import com.cyletec.model.domain.place.command.UserPlaceCreate;
import com.cyletec.model.domain.place.command.UserPlaceUpdate;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Handles all data access to user places
 */
public class UserPlaceRepository2 implements UserPlaceRepository {

    private final PlaceApi graphClient;
    private final PlaceDao dataSource;
    private final Flowable<UserPlaceState> userPlaceState;
    private final ObjectMapper objectMapper;
    /**
     * Source of the current time in epoch milliseconds, used only to timestamp block requests.
     */
    private final InstantSupplier preferences;

    public UserPlaceRepository2(PlaceApi graphClient,
                                PlaceDao dataSource,
                                ObjectMapper objectMapper,
                                InstantSupplier preferences) {
        this.graphClient = graphClient;
        this.dataSource = dataSource;
        this.objectMapper = objectMapper;
        this.preferences = preferences;
        // Nothing runs until the first subscriber arrives, because autoConnect connects then and
        // calls observeAndReport. replay() hands every later subscriber all states emitted so far,
        // and the upstream stays connected when subscribers leave. LATEST keeps only the newest
        // undelivered state for a slow consumer.
        this.userPlaceState = Flowable.<UserPlaceState>create(g -> observeAndReport(dataSource, g), BackpressureStrategy.LATEST)
                .replay()
                .autoConnect();
    }

    @Override
    public final Observable<UserPlaceState> observeUserPlaceState() {
        return userPlaceState.toObservable();
    }

    @Override
    public final Single<UserPlaceState> getUserPlaceState() {
        // One-shot snapshot in which each stored place is paired with its label entry, or with
        // defaults when it has none (see getEntryState).
        return dataSource.findAllPlaces()
                .flattenAsObservable(places -> places)
                .map(this::toUserPlace)
                .flatMapSingle(this::getEntryState)
                .toList()
                .map(UserPlaceState::new);
    }

    @Override
    public final Single<List<UserPlace>> getUserPlaces(BoundingBox box) {
        // Passes north-west latitude and longitude first, then south-east latitude and longitude.
        return dataSource.findInBounds(box.getNorthWest().getLat(),
                box.getNorthWest().getLon(),
                box.getSouthEast().getLat(),
                box.getSouthEast().getLon())
                .flattenAsObservable(places -> places)
                .map(this::toUserPlace)
                .toList();
    }

    @Override
    public final Single<List<UserPlace>> getUserPlacesByIds(Collection<String> ids) {
        return dataSource.findByIds(ids)
                .flattenAsObservable(places -> places)
                .map(this::toUserPlace)
                .toList();
    }

    @Override
    public final Single<UserPlaceEntryState> getEntryState(UserPlace place) {
        // A place with no label row gets score 0.0, not at the place, timestamp 0, so each place
        // yields one entry state.
        return dataSource.findLabelById(place.getId())
                .map(entry -> new UserPlaceEntryState(place, entry.getScore(), entry.isAtUserPlace(), entry.getTimestamp()))
                .switchIfEmpty(Single.just(new UserPlaceEntryState(place, 0.0, false, 0L)));
    }

    @Override
    public final Single<List<UserPlace>> getAllUserPlaces() {
        // Goes through observeUserPlaces, so it fetches from the server first and errors if that
        // fetch fails. Otherwise it returns the first list the DAO emits.
        return observeUserPlaces().firstOrError();
    }

    @Override
    public final Flowable<List<UserPlace>> observeUserPlaces() {
        // Each subscription starts with a server fetch, and the DAO stream is subscribed only
        // after the fetch completes, so a failed fetch ends the stream with its error.
        // concatMapSingle converts the emitted lists one at a time, in emission order.
        return fetchPlaces()
                .andThen(dataSource.observePlaces())
                .concatMapSingle(this::toUserPlaces);
    }

    @Override
    public final Maybe<UserPlace> observeCurrentPlace() {
        // Returns the first place labelled HOME, in the order the DAO returns them, or completes
        // empty when no place has that label.
        return dataSource.findByLabel(UserPlaceLabel.HOME)
                .flattenAsObservable(places -> places)
                .firstElement()
                .map(this::toUserPlace);
    }

    @Override
    public final Maybe<UserPlace> getUserPlace(String id) {
        return dataSource.findPlaceById(id).map(this::toUserPlace);
    }

    @Override
    public final Completable blockUserPlace(String id,
                                            BlockReason reason) {
        // The block timestamp is taken at call time. A response with errors fails with an
        // IOException carrying the first error message, and one without errors but with no place
        // fails with IllegalArgumentException. On success the returned place is stored and then
        // the whole list is fetched again.
        return graphClient.fetchPlaceDetails(new BlockUserPlaceMutation(id, new BlockDetails(reason, preferences.toEpochMillis())))
                .flatMapMaybe(UserPlaceRepository2::checkBlockResponse)
                .switchIfEmpty(Single.error(new IllegalArgumentException("User place to block not found")))
                .flatMapCompletable(this::storePlace)
                .andThen(fetchPlaces());
    }

    @Override
    public final Completable unblockUserPlace(String id,
                                              BlockReason reason) {
        // If no place with this id is stored, getUserPlace completes empty, so this Completable
        // completes without any server call.
        return getUserPlace(id)
                .flatMapCompletable(place -> deleteOrBlock(id, reason, place));
    }

    // user created places with a POI reference are deleted, all others are blocked
    private Completable deleteOrBlock(String id, BlockReason reason, UserPlace place) {
        if (place != null && place.getPoiReference() != null && place.getSource() == UserPlaceSource.USER) {
            return deleteUserPlace(id);
        }
        return blockUserPlace(id, reason);
    }

    private Completable deleteUserPlace(String id) {
        // The local row is deleted only after the server reports no errors, so a failed server
        // delete keeps the local row and skips the refetch.
        return graphClient.fetchPlaceSearch(new DeleteUserPlaceQuery(id))
                .flatMapCompletable(UserPlaceRepository2::checkDeleteResponse)
                .andThen(dataSource.deleteById(id))
                .andThen(fetchPlaces());
    }

    @Override
    public final Completable deleteUserPlaces(Collection<String> ids) {
        // Local only, with no server call. A null collection makes fromCallable complete empty, so
        // nothing is deleted and the Completable completes.
        return Maybe.fromCallable(() -> ids)
                .flatMapCompletable(dataSource::deleteByIds);
    }

    @Override
    public final Completable clearUserPlaces() {
        // Clears only the local store; the server is not contacted.
        return dataSource.deleteAll();
    }

    @Override
    public final Completable updateEntryStates(Collection<UserPlaceEntryState> states) {
        Arrays.toString(states.toArray());
        // All states are written in a single updateLabels call, and an empty collection passes an
        // empty list.
        return Observable.fromIterable(states)
                .map(this::toPlaceLabelEntity)
                .toList()
                .flatMapCompletable(dataSource::updateLabels);
    }

    @Override
    public final Single<UserPlace> createUserPlace(UserPlaceCreate place) {
        // A response error becomes an IOException and a missing place an IllegalStateException.
        // Otherwise the returned place becomes a record, is stored, the list is fetched again, and
        // the place is returned; updateUserPlace follows the same flow.
        return graphClient.fetchPlaceById(new CreateUserPlaceMutation(objectMapper, place))
                .flatMapMaybe(UserPlaceRepository2::checkCreateResponse)
                .map(this::toRecord)
                .switchIfEmpty(Single.error(new IllegalStateException("Unexpected error, call to create place successful, but resulting place not returned")))
                .flatMap(this::storeAndFetch);
    }

    @Override
    public final Single<UserPlace> updateUserPlace(UserPlaceUpdate update) {
        return graphClient.fetchPlaceSuggestions(new UpdateUserPlaceMutation(objectMapper, update))
                .flatMapMaybe(UserPlaceRepository2::checkUpdateResponse)
                .map(this::toRecord)
                .switchIfEmpty(Single.error(new IllegalStateException("Unexpected error, call to update place successful, but resulting place not returned")))
                .flatMap(this::storeAndFetch);
    }

    public final Completable fetchPlaces() {
        // On a response with errors, replacePlaces fails before clearing, so the cache is kept. On
        // success the cache is cleared before any place is stored, and an empty server list leaves
        // it empty. flatMapCompletable subscribes to every store without waiting for the previous
        // one.
        return graphClient.fetchPlaceNearby(GetUserPlacesQuery.INSTANCE)
                .flatMap(this::replacePlaces)
                .flattenAsObservable(places -> places)
                .flatMapCompletable(this::storePlace);
    }

    public final UserPlace2 toRecord(UserPlace3 place) {
        // A null name becomes the empty string, so a server place with name null is stored with
        // name ""; the other fields are copied as they are.
        return new UserPlace2(place.getId(),
                new GeoCoordinates(place.getLatitude(), place.getLongitude()),
                place.getName() == null ? "" : place.getName(),
                place.getSource(),
                place.getAddress(),
                place.getPlaceDetectionDetails(),
                place.getPoi(),
                place.getLabels());
    }

    Single<List<UserPlace3>> replacePlaces(UserPlacesResponse response) {
        // Only the first error's message is kept: with errors [a, b], the IOException message is
        // a's.
        if (response.getErrors().size() > 0) {
            final IOException e = new IOException(response.getErrors().get(0).getMessage());
            return Single.error(e);
        }
        return dataSource.clearCache().andThen(Single.just(response.getUserPlaces()));
    }

    // stores the place and, if it carries block details, the matching block request
    private Completable storePlace(UserPlace3 place) {
        // insertPlaces runs first. If getBlockDetails returns null, fromCallable completes empty
        // and the chain ends after the insert. Otherwise the details become a BlockDetail, with
        // the reason as its JSON string, which is passed to deletePlaces.
        return dataSource.insertPlaces(toRecord(place))
                .andThen(Maybe.fromCallable(() -> place.getBlockDetails()))
                .map(details -> new BlockDetail(place.getId(), JsonEnumConverter.toJsonString(details.getReason()),
                        details.getTimestamp()))
                .flatMapCompletable(dataSource::deletePlaces);
    }

    // UserPlaceFunction kinds 13 and 15: the storePlace references of blockUserPlace and fetchPlaces.
    static Completable storeRecordStatic(UserPlaceRepository2 repository, UserPlace3 place) {
        return repository.storePlace(place);
    }

    static Completable cacheRecord(UserPlaceRepository2 repository, UserPlace3 place) {
        return repository.storePlace(place);
    }

    Single<UserPlace> storeAndFetch(UserPlace2 place) {
        // The record is inserted before the refetch, and the returned UserPlace is built from the
        // record passed in, not from what the refetch stores.
        return dataSource.insertPlaces(place)
                .andThen(fetchPlaces())
                .andThen(Single.just(toUserPlace(place)));
    }

    static Completable checkDeleteResponse(DeleteUserPlaceResponse response) {
        // A delete response carries no place, so only its error list is checked.
        if (response.getErrors().size() > 0) {
            return Completable.error(new IOException(response.getErrors().get(0).getMessage()));
        }
        return Completable.complete();
    }

    static Maybe<UserPlace3> checkBlockResponse(BlockUserPlaceResponse response) {
        if (response.getErrors().size() > 0) {
            final IOException e = new IOException(response.getErrors().get(0).getMessage());
            return Maybe.error(e);
        } else {
            // fromCallable completes empty when the response holds no place, and each caller turns
            // that into its own error.
            return Maybe.fromCallable(() -> response.getBlockUserPlace());
        }
    }

    static Maybe<UserPlace3> checkCreateResponse(NewUserPlaceResponse response) {
        if (response.getErrors().size() > 0) {
            final IOException e = new IOException(response.getErrors().get(0).getMessage());
            return Maybe.error(e);
        } else {
            return Maybe.fromCallable(() -> response.getNewUserPlace());
        }
    }

    static Maybe<UserPlace3> checkUpdateResponse(UpdateUserPlaceResponse response) {
        if (response.getErrors().size() > 0) {
            final IOException e = new IOException(response.getErrors().get(0).getMessage());
            return Maybe.error(e);
        } else {
            return Maybe.fromCallable(() -> response.getUpdateUserPlace());
        }
    }

    Single<List<UserPlace>> toUserPlaces(List<UserPlace2> places) {
        // Keeps the order of the input list.
        return Observable.fromIterable(places)
                .map(this::toUserPlace)
                .toList();
    }

    PlaceLabelEntity toPlaceLabelEntity(UserPlaceEntryState state) {
        return new PlaceLabelEntity(state.getUserPlace().getId(), state.getScore(), state.isAtUserPlace(), state.getTimestamp());
    }

    UserPlace toUserPlace(UserPlace2 place) {
        final UserPlace.Builder builder = new UserPlace.Builder()
                .withId(place.getId())
                .atLocation(place.getCoordinates())
                .withName(place.getDisplayName())
                .withAddress(place.getAddress())
                .fromSource(place.getSource());
        // Stored detection details may be absent, and then the UserPlace gets null detection
        // details instead of failing.
        final RadiusConfig details = place.getDetails();
        return builder
                .withDetectionDetails(details == null ? null : new PlaceDetectionDetails(details.getRadius()))
                .withPoiReference(place.getPoi())
                .withLabels(place.getLabels())
                .build();
    }

    private Single<List<UserPlaceEntryState>> toEntryStates(PlaceDao dao, List<PlaceLabelEntity> entries) {
        // Matches each label list against the current place list (the first DAO emission), so each
        // change of labels sees a fresh snapshot.
        return dao.observePlaces()
                .firstOrError()
                .flatMap(places -> findEntryStates(entries, places));
    }

    Single<List<UserPlaceEntryState>> findEntryStates(List<PlaceLabelEntity> entries, List<UserPlace2> places) {
        // Entries whose id matches no stored place are dropped, so the result can be shorter than
        // entries.
        return Observable.fromIterable(entries)
                .flatMapMaybe(entry -> findEntryState(places, entry))
                .toList();
    }

    private Maybe<UserPlaceEntryState> findEntryState(List<UserPlace2> places, PlaceLabelEntity entry) {
        // Linear search by id that takes the first match, so the cost grows with entries times
        // places.
        return Maybe.fromOptional(places.stream()
                        .filter(record -> record.getId().equals(entry.getId()))
                        .findFirst())
                .map(this::toUserPlace)
                .map(place -> new UserPlaceEntryState(place, entry.getScore(), entry.isAtUserPlace(), entry.getTimestamp()));
    }

    /**
     * Emits the current user place state and emits it again whenever the stored entry infos change.
     */
    private void observeAndReport(PlaceDao dao, FlowableEmitter<UserPlaceState> g) {
        // Holds both subscriptions so that cancelling the Flowable disposes them together.
        final CompositeDisposable disposable = new CompositeDisposable();
        // Both sources below emit from io threads, so they go through the serialized emitter to
        // keep their onNext calls from overlapping.
        final FlowableEmitter<UserPlaceState> emitter = g.serialize();
        // Initial state, computed once. The order of its arrival relative to the label stream is
        // not fixed.
        disposable.add(getUserPlaceState()
                .subscribeOn(Schedulers.io())
                .subscribe(emitter::onNext, emitter::onError));
        // switchMapSingle drops the computation for an older label list when a newer one arrives.
        // distinctUntilChanged then suppresses a list equal to the previous one by List.equals.
        disposable.add(dao.observeLabels()
                .switchMapSingle(entries -> toEntryStates(dao, entries))
                .distinctUntilChanged()
                .map(UserPlaceState::new)
                .subscribeOn(Schedulers.io())
                .subscribe(emitter::onNext, emitter::onError));
        // Registered on g, so the clearing runs when the Flowable is cancelled.
        g.setDisposable(Disposable.fromAction(() -> disposeAll(disposable)));
    }

    private static void disposeAll(CompositeDisposable disposable) {
        // clear disposes every held subscription but leaves the container usable.
        disposable.clear();
    }

    public static void disposeAllSubscriptions(CompositeDisposable disposable) {
        // Public entry to the same clearing.
        disposeAll(disposable);
    }
}
