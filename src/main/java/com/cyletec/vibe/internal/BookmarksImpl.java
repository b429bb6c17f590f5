/*
 * Adapts the Bookmarks interface onto a VibeJourneyBookmarkRepository, turning each repository
 * stream into callback calls through RxCallbacks, and keeps a registry of observers for a Long
 * count. The journey-bookmark methods take separate success and error callbacks, while most
 * deprecated intent-bookmark methods use subscribeSingle with one combined callback. Lookups by id
 * turn an empty result into an IllegalArgumentException, and replacing intents chains a write with
 * a fresh read.
 */
package com.cyletec.vibe.internal;

import com.cyletec.internal.VibeJourneyBookmarkRepository;
import com.cyletec.internal.ObserverRegistry;
import com.cyletec.internal.RxCallbacks;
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
import com.cyletec.vibe.Bookmarks;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

class BookmarksImpl implements Bookmarks {
    private final VibeJourneyBookmarkRepository service;
    /**
     * Created over the stream from countIntentBookmarks(), which is requested once, at
     * construction; observers are added and removed only through the two observer methods.
     */
    private final ObserverRegistry<Long> bookmarkObservers;

    public BookmarksImpl(VibeJourneyBookmarkRepository service) {
        this.service = service;
        // Because countIntentBookmarks is called here, constructing a BookmarksImpl already
        // touches the repository.
        bookmarkObservers = new ObserverRegistry<>(service.countIntentBookmarks());
    }

    @Override
    public void addJourneyBookmarkObserver(VibeApiObserver<Long> observer) {
        bookmarkObservers.subscribe(observer);
    }

    @Override
    public void createJourneyBookmark(VibeJourney journey, VibeApiSingleCallback<VibeJourneyBookmark> callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeSingleWithError(service.getBookmarkForJourney(journey), callback, errorCallback);
    }

    @Override
    public void deleteJourneyBookmark(String id, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeCompletable(service.deleteBookmark(id), callback, errorCallback);
    }

    @Override
    public void fetchJourneyBookmark(String bookmarkId, VibeApiSingleCallback<VibeJourneyBookmark> callback, VibeApiErrorCallback errorCallback) {
        // When getBookmark completes empty, switchIfEmpty substitutes a failing Single, so an
        // unknown id reaches errorCallback as IllegalArgumentException "Unknown bookmark id"
        // rather than as a success.
        RxCallbacks.subscribeSingleWithError(service.getBookmark(bookmarkId).switchIfEmpty(Single.error(new IllegalArgumentException("Unknown bookmark id"))), callback, errorCallback);
    }

    @Override
    public void fetchJourneyBookmarks(VibeApiSingleCallback<List<VibeJourneyBookmark>> callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeSingleWithError(service.getAllBookmarks(), callback, errorCallback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void createVibeJourneyIntentBookmark(VibeJourneyIntent intent, VibeApiCallback<VibeJourneyIntentBookmark> callback) {
        // The shorter overload fixes origin to Origin.MANUAL and delegates, so both forms reach
        // createIntentBookmark the same way.
        createVibeJourneyIntentBookmark(intent, Origin.MANUAL, callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void createVibeJourneyIntentBookmark(VibeJourneyIntent intent, Origin origin, VibeApiCallback<VibeJourneyIntentBookmark> callback) {
        RxCallbacks.subscribeSingle(service.createIntentBookmark(intent, origin), callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void getAllVibeJourneyIntentBookmarks(VibeApiCallback<List<VibeJourneyIntentBookmark>> callback) {
        RxCallbacks.subscribeSingle(service.getIntentBookmarks(), callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void getVibeJourneyIntentBookmark(String id, VibeApiCallback<VibeJourneyIntentBookmark> callback) {
        // Same empty-to-error mapping as the journey lookup, but here the IllegalArgumentException
        // is handed to subscribeSingle together with the single combined callback.
        RxCallbacks.subscribeSingle(service.getIntentBookmark(id).switchIfEmpty(Single.error(new IllegalArgumentException("Unknown bookmark id"))), callback);
    }

    @Override
    public void removeJourneyBookmarkObserver(VibeApiObserver<Long> observer) {
        bookmarkObservers.unsubscribe(observer);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void replaceVibeJourneyIntents(List<VibeJourneyIntent> intents, VibeApiCallback<List<VibeJourneyIntentBookmark>> callback) {
        // andThen subscribes to getIntentBookmarks only after addIntentBookmarks completes, so the
        // callback gets the list read back after the write; if the write fails, the read never
        // runs and the chained Single fails with that error. Added intents always use
        // Origin.MANUAL.
        RxCallbacks.subscribeSingle(service.addIntentBookmarks(intents, Origin.MANUAL).andThen(service.getIntentBookmarks()), callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void deleteVibeJourneyIntentBookmark(String id, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeCompletable(service.deleteIntentBookmark(id), callback, errorCallback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void deleteVibeJourneyIntentBookmark(String bookmarkId, String listId, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeCompletable(service.renameBookmark(listId, bookmarkId), callback, errorCallback);
    }
}
