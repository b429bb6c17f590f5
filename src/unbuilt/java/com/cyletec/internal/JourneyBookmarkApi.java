package com.cyletec.internal;

import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;

/**
 * Service interface to retrieve and store journey bookmarks.
 */
public interface JourneyBookmarkApi {
    /**
     * Adds a journey bookmark.
     *
     * @param intent Journey intent to save.
     * @return Future that returns the saved bookmark.
     */
    @jm.o_2("v1/journey-bookmarks/")
    of.a0_2<DataResponse3> addBookmark(@jm.a_2 final TimestampedJourneyIntent intent);

    /**
     * Adds a journey intent bookmark and returns the id.
     *
     * @param intent Journey intent to save.
     * @return Future that returns the saved intent.
     */
    @Deprecated(forRemoval = true)
    @jm.o_2("v1/journey-intents/")
    of.a0_2<JourneyIntentBookmarkEntity> addIntentBookmark(@jm.a_2 final VibeJourneyIntentBookmark intent);

    /**
     * Returns a saved journey bookmark.
     *
     * @param bookmarkId Unique id of the bookmark.
     * @return Future that returns the bookmark with that id.
     */
    @jm.f_2("v2/journey-bookmarks/{bookmarkId}")
    of.a0_2<DataResponse3> getBookmark(@jm.s_2("bookmarkId") final String bookmarkId);

    /**
     * Returns a saved journey intent bookmark.
     *
     * @param bookmarkId Unique id of the intent.
     * @return Future that returns the journey intent with that id.
     */
    @Deprecated(forRemoval = true)
    @jm.f_2("v1/journey-intents/{bookmarkId}")
    of.a0_2<JourneyIntentBookmarkEntity> getIntent(@jm.s_2("bookmarkId") final String bookmarkId);

    /**
     * Removes a saved journey bookmark.
     *
     * @param bookmarkId Unique id of the bookmark.
     */
    @jm.b_2("v1/journey-bookmarks/{bookmarkId}")
    of.a0_2<SuccessResponse> removeBookmark(@jm.s_2("bookmarkId") final String bookmarkId);

    /**
     * Returns the list of bookmarks.
     *
     * @return Future that returns the list of bookmarks.
     */
    @jm.k_2("cache-control: no-cache, no-store")
    @jm.f_2("v2/journey-bookmarks/")
    of.a0_2<em.u0_2<DataResponse2>> getBookmarks();

    /**
     * Returns the list of saved journey intents.
     *
     * @return Future that returns the list of intents.
     */
    @Deprecated(forRemoval = true)
    @jm.f_2("v1/journey-intents/")
    of.a0_2<JourneyIntentBookmarks> getIntents();

    /**
     * Removes a saved journey intent bookmark.
     *
     * @param bookmarkId Unique id of the intent.
     */
    @Deprecated(forRemoval = true)
    @jm.b_2("v1/journey-intents/{bookmarkId}")
    of.a0_2<SuccessResponse> removeIntent(@jm.s_2("bookmarkId") final String bookmarkId);
}
