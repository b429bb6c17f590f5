package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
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
    @POST("v1/journey-bookmarks/")
    Single<BookmarkResponse> addBookmark(@Body final TimestampedJourneyIntent intent);

    /**
     * Adds a journey intent bookmark and returns the id.
     *
     * @param intent Journey intent to save.
     * @return Future that returns the saved intent.
     */
    @Deprecated(forRemoval = true)
    @POST("v1/journey-intents/")
    Single<JourneyIntentBookmarkEntity> addIntentBookmark(@Body final VibeJourneyIntentBookmark intent);

    /**
     * Returns a saved journey bookmark.
     *
     * @param bookmarkId Unique id of the bookmark.
     * @return Future that returns the bookmark with that id.
     */
    @GET("v2/journey-bookmarks/{bookmarkId}")
    Single<BookmarkResponse> getBookmark(@Path("bookmarkId") final String bookmarkId);

    /**
     * Returns a saved journey intent bookmark.
     *
     * @param bookmarkId Unique id of the intent.
     * @return Future that returns the journey intent with that id.
     */
    @Deprecated(forRemoval = true)
    @GET("v1/journey-intents/{bookmarkId}")
    Single<JourneyIntentBookmarkEntity> getIntent(@Path("bookmarkId") final String bookmarkId);

    /**
     * Removes a saved journey bookmark.
     *
     * @param bookmarkId Unique id of the bookmark.
     */
    @DELETE("v1/journey-bookmarks/{bookmarkId}")
    Single<SuccessResponse> removeBookmark(@Path("bookmarkId") final String bookmarkId);

    /**
     * Returns the list of bookmarks.
     *
     * @return Future that returns the list of bookmarks.
     */
    @Headers("cache-control: no-cache, no-store")
    @GET("v2/journey-bookmarks/")
    Single<Response<BookmarkListResponse>> getBookmarks();

    /**
     * Returns the list of saved journey intents.
     *
     * @return Future that returns the list of intents.
     */
    @Deprecated(forRemoval = true)
    @GET("v1/journey-intents/")
    Single<JourneyIntentBookmarks> getIntents();

    /**
     * Removes a saved journey intent bookmark.
     *
     * @param bookmarkId Unique id of the intent.
     */
    @Deprecated(forRemoval = true)
    @DELETE("v1/journey-intents/{bookmarkId}")
    Single<SuccessResponse> removeIntent(@Path("bookmarkId") final String bookmarkId);
}
