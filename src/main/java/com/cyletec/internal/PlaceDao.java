/*
 * Declares the reads and writes for stored user places and their labels as RxJava types: Single
 * for one-shot lists, Maybe for single lookups, Flowable for streams and Completable for writes.
 * Places are inserted and read back as UserPlace2.
 */
package com.cyletec.internal;

import androidx.annotation.NonNull;

import com.cyletec.model.domain.place.UserPlaceLabel;

import java.util.Collection;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

/**
 * Data access for places.
 */
public interface PlaceDao {

    @NonNull
    Single<List<UserPlace2>> findAllPlaces();

    /**
     * The longitude range comes first, then the latitude range; swapping them searches a different
     * box.
     */
    @NonNull
    Single<List<UserPlace2>> findInBounds(final double minLongitude, final double maxLongitude, final double minLatitude, final double maxLatitude);

    @NonNull
    Single<List<UserPlace2>> findByIds(@NonNull final Collection<String> ids);

    @NonNull
    Single<List<UserPlace2>> findByLabel(@NonNull final UserPlaceLabel label);

    /**
     * The Maybe completes empty when no place has this ID.
     */
    @NonNull
    Maybe<UserPlace2> findPlaceById(@NonNull final String placeId);

    @NonNull
    Completable deleteById(final String placeId);

    /**
     * Takes varargs, so one call may insert several places or none.
     */
    @NonNull
    Completable insertPlaces(@NonNull final UserPlace2... places);

    /**
     * Takes BlockDetail, not the UserPlace2 that insertPlaces accepts.
     */
    @NonNull
    Completable deletePlaces(@NonNull final BlockDetail... places);

    @NonNull
    Completable deleteByIds(@NonNull final Collection<String> ids);

    @NonNull
    Completable deleteAll();

    @NonNull
    Completable clearCache();

    @NonNull
    Flowable<List<PlaceLabelEntity>> observeLabels();

    @NonNull
    Maybe<PlaceLabelEntity> findLabelById(@NonNull final String labelId);

    @NonNull
    Flowable<List<UserPlace2>> observePlaces();

    @NonNull
    Completable updateLabels(@NonNull final Collection<PlaceLabelEntity> labels);

}
