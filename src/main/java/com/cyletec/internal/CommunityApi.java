/*
 * Declares joining and leaving a community by id, and fetching all communities, as Rx types.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.campaign.Community;

import java.util.List;

public interface CommunityApi {
    Completable joinCommunity(String communityId);

    Completable leaveCommunity(String communityId);

    Single<List<Community>> fetchCommunities();
}
