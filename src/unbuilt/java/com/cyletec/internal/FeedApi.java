package com.cyletec.internal;

/**
 * API for the feed.
 */
public interface FeedApi {

	/**
	 * These fixed header strings ask for nudge template version 2 and turn off caching for every
	 * call.
	 */
	@jm.k_2({"X-Vibe-Accept-Content-Templates: nudge:2",
			"cache-control: no-cache, no-store"})
	@jm.f_2("v2/feed")
	of.a0_2<em.u0_2<GroupsResponse>> getFeed();

	/**
	 * This variant takes those header values per call, plus a language value.
	 */
	@jm.f_2("v2/feed")
	@Deprecated(forRemoval = true)
	of.a0_2<GroupsResponse2> getFeedWithOptions(@jm.i_2("X-Vibe-Accept-Content-Templates") String acceptContentTemplates,
		@jm.i_2("X-Vibe-Accept-App-Events") String acceptAppEvents,
		@jm.i_2("X-Vibe-Accept-Domain-Types") String acceptDomainTypes,
		@jm.t_2("language") String language);

	@jm.b_2("v2/feed/items/{feedItemId}")
	@Deprecated(forRemoval = true)
	of.a0_2<SuccessResponse> deleteFeedItem(@jm.s_2("feedItemId") String feedItemId);

}
