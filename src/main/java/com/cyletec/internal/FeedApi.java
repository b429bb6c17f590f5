/*
 * Retrofit endpoints for reading the feed and deleting a feed item; only getFeed returns the full
 * Response, so callers can also see the status and headers.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API for the feed.
 */
public interface FeedApi {

	/**
	 * The fixed headers request content template nudge:2 and turn off caching of the response.
	 */
	@Headers({"X-Vibe-Accept-Content-Templates: nudge:2",
			"cache-control: no-cache, no-store"})
	@GET("v2/feed")
	Single<Response<GroupsResponse>> getFeed();

	/**
	 * Uses the same path as getFeed, but the template, event and domain-type headers and the
	 * language query come from the caller.
	 */
	@GET("v2/feed")
	@Deprecated(forRemoval = true)
	Single<GroupsResponse2> getFeedWithOptions(@Header("X-Vibe-Accept-Content-Templates") String acceptContentTemplates,
		@Header("X-Vibe-Accept-App-Events") String acceptAppEvents,
		@Header("X-Vibe-Accept-Domain-Types") String acceptDomainTypes,
		@Query("language") String language);

	@DELETE("v2/feed/items/{feedItemId}")
	@Deprecated(forRemoval = true)
	Single<SuccessResponse> deleteFeedItem(@Path("feedItemId") String feedItemId);

}
