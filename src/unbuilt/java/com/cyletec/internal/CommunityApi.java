package com.cyletec.internal;

import com.cyletec.model.domain.campaign.Community;

import java.util.List;

/**
 * Community membership: join or leave by id, and list communities.
 */
public interface CommunityApi {
    of.b_2 joinCommunity(String communityId);

    of.b_2 leaveCommunity(String communityId);

    of.a0_2<List<Community>> fetchCommunities();
}
