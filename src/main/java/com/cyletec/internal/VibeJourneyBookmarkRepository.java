package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.bookmark.Origin;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Collection;
import java.util.List;

/**
 * The repository for handling {@link VibeJourneyBookmark} and {@link VibeJourneyIntentBookmark} entity objects.
 * @see VibeJourneyBookmark
 */
public interface VibeJourneyBookmarkRepository {

    /**
     * Create and persist a new bookmark based on the provided journey intent.
     *
     * @param journeyIntent the journey intent to bookmark
     * @param origin the origin of the bookmark
     * @return A {@link Single} that emits the persisted {@link VibeJourneyIntentBookmark} created from the
     * journey intent provided
     */
    @Deprecated(forRemoval = true)
    Single<VibeJourneyIntentBookmark> createIntentBookmark(VibeJourneyIntent journeyIntent, Origin origin);

    /**
     * Create and persist multiple new bookmarks based on the provided journey intents.
     *
     * @param journeyIntents the journeys that will be turned into new bookmarks
     * @param origin the origin of the bookmark
     * @return A {@link Completable} that completes upon the completion of the operation.
     */
    @Deprecated(forRemoval = true)
    Completable addIntentBookmarks(Collection<VibeJourneyIntent> journeyIntents, Origin origin);

    /**
     * Retrieve all the persisted {@link VibeJourneyIntentBookmark} on device
     *
     * @return a {@link Single} that emits the persisted bookmarks on device.
     */
    @Deprecated(forRemoval = true)
    Single<List<VibeJourneyIntentBookmark>> getIntentBookmarks();

    /**
     * Fetch the persisted {@link VibeJourneyIntentBookmark} on device by id
     *
     * @return a {@link Maybe} that emits the persisted bookmark with the specified id, or
     * completes without a value if not found
     */
    @Deprecated(forRemoval = true)
    Maybe<VibeJourneyIntentBookmark> getIntentBookmark(String id);

    /**
     * Retrieve all the persisted {@link VibeJourneyIntentBookmark} on device for the specified date
     *
     * @return a {@link Single} that emits the persisted bookmarks on device matching the provided
     * date
     */
    @Deprecated(forRemoval = true)
    Single<List<VibeJourneyIntentBookmark>> getIntentBookmarksForDate(LocalDate localDate);

    /**
     * Updates the provided bookmark's date.
     *
     * @return A {@link Completable} that completes when the bookmark's date is updated.
     */
    @Deprecated(forRemoval = true)
    Completable setIntentBookmarkDate(VibeJourneyIntentBookmark vibeJourneyIntentBookmark, LocalDate localDate);

    /**
     * Delete the provided bookmark on device.
     *
     * @return a {@link Completable} that returns the result of the operation
     */
    @Deprecated(forRemoval = true)
    Completable deleteIntentBookmark(String id);

    /**
     * Update the name of an existing bookmark.
     *
     * @return a {@link Completable} that returns the result of the operation
     */
    @Deprecated(forRemoval = true)
    Completable renameBookmark(String id, String name);

    /**
     * Retrieve the number of bookmarks persisted.
     *
     * @return a {@link Flowable} that emits the persisted bookmark count on device.
     */
    Flowable<Long> countIntentBookmarks();

    /**
     * Retrieve the bookmark corresponding to the provided journey if any.
     *
     * @return a {@link Single} that emits the bookmark, if any.
     */
    Single<VibeJourneyBookmark> getBookmarkForJourney(VibeJourney vibeJourney);

    /**
     * Retrieve all the persisted {@link VibeJourneyBookmark} on device
     *
     * @return a {@link Single} that emits the persisted bookmarks on device.
     */
    Single<List<VibeJourneyBookmark>> getAllBookmarks();

    /**
     * Retrieve the persisted {@link VibeJourneyBookmark} on device by id
     *
     * @return a {@link Maybe} that emits the persisted bookmark with the specified id, or
     * completes without a value if not found
     */
    Maybe<VibeJourneyBookmark> getBookmark(String id);

    /**
     * Retrieve the persisted {@link VibeJourneyBookmark} on device by bookmark id
     *
     * @return a {@link Maybe} that emits the persisted bookmark with the specified ID, or
     * completes without a value if not found
     */
    Maybe<VibeJourneyBookmark> getBookmarkById(long id);

    /**
     * Retrieve the persisted {@link VibeJourneyBookmark} on device for the provided journey
     *
     * @return a {@link Single} that emits the persisted bookmarks on device for the provided journey
     */
    Single<List<VibeJourneyBookmark>> getJourneyBookmarks(VibeJourney vibeJourney);

    /**
     * Retrieve all the persisted {@link VibeJourneyBookmark} on device between the provided dates.
     *
     * @return a {@link Single} that emits the persisted bookmarks on device between the provided dates
     */
    Single<List<VibeJourneyBookmark>> getBookmarksBetween(Instant from, Instant to);

    /**
     * Delete the provided bookmark on device.
     *
     * @return a {@link Completable} that returns the result of the operation
     */
    Completable deleteBookmark(String id);

    /**
     * Delete all the bookmarks.
     *
     * @return a {@link Completable} that returns the result of the operation
     */
    Completable deleteAllBookmarks();

    /**
     * Retrieve the number of bookmarks persisted.
     *
     * @return a {@link Flowable} that emits the persisted bookmark count on device.
     */
    Flowable<Long> countBookmarks();

    // The names JourneyBookmarkRepositoryImpl implements the operations under; the methods above
    // forward to them.

    Completable refreshJourneyBookmarks();

    Maybe<VibeJourneyBookmark> getJourneyBookmark(String id);

    Observable<Long> observeJourneyBookmarkChanges();

    @Deprecated(forRemoval = true)
    Completable removeIntentBookmark(String id);

    @Deprecated(forRemoval = true)
    Completable dismissIntentBookmark(VibeJourneyIntentBookmark bookmark, LocalDate date);

    Completable removeJourneyBookmark(String id);

    @Deprecated(forRemoval = true)
    Completable updateIntentBookmark(String bookmarkId, String otherId);

    Observable<Long> observeBookmarkChanges();

    Maybe<VibeJourneyBookmark> findJourneyBookmark(long rowId);

    Single<List<VibeJourneyBookmark>> getJourneyBookmarks();

    Single<VibeJourneyBookmark> addJourneyBookmark(VibeJourney journey);

    @Deprecated(forRemoval = true)
    Single<VibeJourneyIntentBookmark> addIntentBookmark(VibeJourneyIntent intent, Origin origin);

    Single<List<VibeJourneyBookmark>> getJourneyBookmarksBetween(Instant from, Instant to);

    @Deprecated(forRemoval = true)
    Single<List<VibeJourneyIntentBookmark>> getIntentBookmarksOn(LocalDate date);

    Single<List<VibeJourneyBookmark>> getJourneyBookmarksFor(VibeJourney journey);
}
