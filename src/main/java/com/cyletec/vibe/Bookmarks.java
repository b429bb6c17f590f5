package com.cyletec.vibe;

import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.bookmark.Origin;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;

import java.util.List;

/**
 * Various bookmark methods
 */
public interface Bookmarks {
    /**
     * Add observer for changes regarding the {@link VibeJourneyBookmark}s
     *
     * @param observer an observer of type {@link VibeApiObserver}
     */
    void addJourneyBookmarkObserver(final VibeApiObserver<Long> observer);

    /**
     * Persist a journey bookmark.
     *
     * @param vibeJourney     {@link VibeJourney} to be bookmarked
     * @param onResponse      callback to handle the retrieved bookmark
     * @param onErrorResponse error callback
     */
    void createJourneyBookmark(final VibeJourney vibeJourney, final VibeApiSingleCallback<VibeJourneyBookmark> onResponse, final VibeApiErrorCallback onErrorResponse);

    /**
     * Persist a journey bookmark.
     *
     * @param vibeJourney {@link VibeJourney} to be bookmarked
     * @param onResult    callback to handle the retrieved bookmark
     */
    @Deprecated(forRemoval = true)
    default void createVibeJourneyBookmark(final VibeJourney vibeJourney, final VibeApiCallback<VibeJourneyBookmark> onResult) {
        // A null onResult becomes a no-op success handler while the error handler is passed as
        // null. A non-null onResult receives both the bookmark and any error, since
        // VibeApiCallback serves as both callback types. createJourneyBookmark takes the two
        // handlers separately.
        createJourneyBookmark(vibeJourney, onResult == null ? callback -> {} : onResult, onResult);
    }

    /**
     * Persist a journey intent as a bookmark
     *
     * @param vibeJourneyIntent {@link VibeJourneyIntent} to be bookmarked
     * @param onResult          callback to handle the retrieved bookmark
     */
    @Deprecated(forRemoval = true)
    void createVibeJourneyIntentBookmark(final VibeJourneyIntent vibeJourneyIntent, final VibeApiCallback<VibeJourneyIntentBookmark> onResult);

    /**
     * Persist a journey intent as a bookmark with an origin, which indicates the source of the bookmark.
     *
     * @param vibeJourneyIntent {@link VibeJourneyIntent} to be bookmarked
     * @param origin            the source of the bookmark intent
     * @param onResult          callback to handle the retrieved bookmark
     */
    @Deprecated(forRemoval = true)
    void createVibeJourneyIntentBookmark(final VibeJourneyIntent vibeJourneyIntent, final Origin origin, final VibeApiCallback<VibeJourneyIntentBookmark> onResult);

    /**
     * Delete completely an already persisted, user related, journey bookmark based on its value.
     *
     * @param bookmarkId of the {@link VibeJourneyBookmark} to be deleted
     * @param onResult   callback to handle result of the call
     */
    void deleteJourneyBookmark(final String bookmarkId, final VibeApiCompletableCallback onResult, final VibeApiErrorCallback onErrorResponse);

    /**
     * Delete completely an already persisted, user related, journey bookmark based on its value.
     *
     * @param vibeJourneyBookmark {@link VibeJourneyBookmark} to be deleted
     * @param onResult            callback to handle result of the call
     */
    @Deprecated(forRemoval = true)
    default void deleteVibeJourneyBookmark(final VibeJourneyBookmark vibeJourneyBookmark,
                                           final VibeApiCompletableCallback onResult,
                                           final VibeApiErrorCallback onErrorResponse) {
        // getId() runs before any request, so a null bookmark throws NullPointerException in the
        // caller. Only the id is forwarded, so no other field of the bookmark affects which
        // bookmark is deleted.
        deleteJourneyBookmark(vibeJourneyBookmark.getId(), onResult, onErrorResponse);
    }

    /**
     * Delete completely an already persisted, user related, journey bookmark based on its value.
     *
     * @param bookmarkId of the {@link VibeJourneyBookmark} to be deleted
     * @param onResult   callback to handle result of the call
     */
    @Deprecated(forRemoval = true)
    default void deleteVibeJourneyBookmark(final String bookmarkId, final VibeApiCompletableCallback onResult,
                                           final VibeApiErrorCallback onErrorResponse) {
        // Identical arguments go straight to deleteJourneyBookmark, so all behaviour, including
        // how an unknown bookmarkId is handled, is defined there.
        deleteJourneyBookmark(bookmarkId, onResult, onErrorResponse);
    }

    /**
     * Delete a journey intent bookmark based on destination value
     *
     * @param destinationId destination id of the user bookmark to delete
     * @param onResult      callback to handle result of the call
     */
    @Deprecated(forRemoval = true)
    void deleteVibeJourneyIntentBookmark(final String destinationId, final VibeApiCompletableCallback onResult,
                                         final VibeApiErrorCallback onErrorResponse);

    /**
     * Delete a journey intent bookmark based on destination and origin value
     *
     * @param origin        origin of the user bookmark to delete
     * @param destinationId destination id of the user bookmark to delete
     * @param onResult      callback to handle result of the call
     */
    @Deprecated(forRemoval = true)
    void deleteVibeJourneyIntentBookmark(final String origin, final String destinationId, final VibeApiCompletableCallback onResult,
                                         final VibeApiErrorCallback onErrorResponse);

    /**
     * Replace the previous journey intent bookmarks with new ones
     *
     * @param vibeJourneyIntents List of new user bookmark destinations
     * @param onResult           List of {@link VibeJourneyIntentBookmark}'s stored in database
     */
    @Deprecated(forRemoval = true)
    void replaceVibeJourneyIntents(final List<VibeJourneyIntent> vibeJourneyIntents, final VibeApiCallback<List<VibeJourneyIntentBookmark>> onResult);

    /**
     * Get all VibeJourneyBookmarks
     *
     * @param onResult {@link List} of {@link VibeJourneyBookmark}s
     */
    void fetchJourneyBookmarks(final VibeApiSingleCallback<List<VibeJourneyBookmark>> onResult, final VibeApiErrorCallback onErrorResponse);

    /**
     * Get all VibeJourneyBookmarks
     *
     * @param onResult {@link List} of {@link VibeJourneyBookmark}s
     */
    @Deprecated(forRemoval = true)
    default void getAllVibeJourneyBookmarks(final VibeApiCallback<List<VibeJourneyBookmark>> onResult) {
        // Same null handling as createVibeJourneyBookmark. With a null onResult the list is
        // discarded and errors go to a null handler.
        fetchJourneyBookmarks(onResult == null ? callback -> {} : onResult, onResult);
    }

    /**
     * Get all the stored Journey bookmarks
     *
     * @param onResult List of {@link VibeJourneyIntentBookmark}'s
     */
    @Deprecated(forRemoval = true)
    void getAllVibeJourneyIntentBookmarks(final VibeApiCallback<List<VibeJourneyIntentBookmark>> onResult);

    /**
     * Retrieve journey bookmark based on its destinationId.
     *
     * @param destinationId destination id of the user bookmark to find
     * @param onResult      {@link VibeJourneyBookmark} to find in database
     */
    void fetchJourneyBookmark(final String destinationId, VibeApiSingleCallback<VibeJourneyBookmark> onResult, VibeApiErrorCallback onErrorResponse);

    /**
     * Retrieve journey bookmark based on its destinationId.
     *
     * @param destinationId destination id of the user bookmark to find
     * @param onResult      {@link VibeJourneyBookmark} to find in database
     */
    @Deprecated(forRemoval = true)
    default void getVibeJourneyBookmark(final String destinationId,
                                        final VibeApiCallback<VibeJourneyBookmark> onResult) {
        // The lookup key here is a destinationId, while deleteJourneyBookmark takes a bookmarkId.
        // Both are plain Strings, so the types do not catch one being passed where the other is
        // expected. Null handling matches the other single-callback wrappers in this interface.
        fetchJourneyBookmark(destinationId, onResult == null ? callback -> {} : onResult, onResult);
    }

    /**
     * Retrieve journey intent bookmark based on its destinationId.
     *
     * @param destinationId destination id of the user bookmark to find
     * @param onResult      {@link VibeJourneyIntentBookmark} to find in database
     */
    @Deprecated(forRemoval = true)
    void getVibeJourneyIntentBookmark(final String destinationId, final VibeApiCallback<VibeJourneyIntentBookmark> onResult);

    /**
     * Deregister a journey bookmark observer to stop listening to journey bookmark changes
     *
     * @param observer an observer of type {@link VibeApiObserver}
     */
    void removeJourneyBookmarkObserver(final VibeApiObserver<Long> observer);
}
