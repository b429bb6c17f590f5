/*
 * Retrofit endpoints for fetching the timeline or a single item by id and for posting feedback on
 * an item; every path starts with a slash, so each resolves from the host root.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import com.cyletec.data.api.model.timeline.TimelineResponse;

import java.util.Map;

/**
 * API for getting time line events.
 */
public interface TimelineApi {

	/**
	 * Each map entry becomes one query parameter, so the caller decides which filters are sent.
	 */
	@GET("/v1/timeline")
	Single<TimelineResponse> getTimeline(@QueryMap Map<String, String> timestampParam);

	@Headers("content-type: application/json")
	@POST("/v1/timeline/{timelineItemId}/feedback")
	Single<SuccessResponse> postFeedback(@Path("timelineItemId") String timelineItemId,
		@Body Feedback feedback);

	@GET("/v1/timeline/{id}")
	Single<TimelineEntryEvent> getTimelineItem(@Path("id") String id);
}
