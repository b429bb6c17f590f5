package com.cyletec.internal;

import com.cyletec.data.api.model.timeline.TimelineResponse;

import java.util.Map;

/**
 * API for getting time line events.
 */
public interface TimelineApi {

	/**
	 * Paths in this interface begin with a slash, unlike most other API interfaces. Keep that form
	 * when adding endpoints here.
	 */
	@jm.f_2("/v1/timeline")
	of.a0_2<TimelineResponse> getTimeline(@jm.u_2 Map<String, String> timestampParam);

	@jm.k_2("content-type: application/json")
	@jm.o_2("/v1/timeline/{timelineItemId}/feedback")
	of.a0_2<SuccessResponse> postFeedback(@jm.s_2("timelineItemId") String timelineItemId,
		@jm.a_2 Feedback feedback);

	@jm.f_2("/v1/timeline/{id}")
	of.a0_2<TimelineEntryEvent> getTimelineItem(@jm.s_2("id") String id);
}
