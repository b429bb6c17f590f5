package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.feed.FeedContent;
import com.cyletec.model.domain.feed.FeedGroup;
import com.cyletec.model.domain.feed.NudgeItem;

import java.util.List;

/**
 * This repository is used to interact with the feed storage.
 *
 * @deprecated Do not use.
 */
@Deprecated(forRemoval = true)
public interface FeedRepository {
    /**
     * Retrieves all nudges from the repository.
     *
     * @return a list containing all stored {@link NudgeItem}s
     */
    Single<List<NudgeItem>> getNudges();

    /**
     * Retrieves a specific nudge from the repository.
     *
     * @param id the nudge id
     * @return The nudge if it exists
     */
    Maybe<NudgeItem> getNudgeById(String id);

    /**
     * Loads the feed.
     *
     * @return a single holding a list of feed groups and a list of nudge items
     */
    Single<FeedContent> loadFeed();

    /**
     * Retrieves the feed content from the repository.
     *
     * @return a single holding the feed content
     */
    Single<FeedContent> getFeed();

    /**
     * Retrieves the active nudges from the repository.
     *
     * @return a list of {@link NudgeItem}s
     */
    Single<List<NudgeItem>> getActiveNudges();

    /**
     * Retrieves all feed groups from the repository.
     *
     * @return a list containing all stored {@link FeedGroup}s
     */
    Single<List<FeedGroup>> getGroups();

    /**
     * Retrieves a specific feed group from the repository.
     *
     * @param id the group id
     * @return The group if it exists
     */
    Maybe<FeedGroup> getGroupById(String id);

    /**
     * Retrieves all hidden feed groups from the repository.
     *
     * @return a list of {@link FeedGroup}s
     */
    Single<List<FeedGroup>> getHiddenGroups();

    /**
     * Retrieves all dismissed nudges from the repository.
     *
     * @return a list of {@link NudgeItem}s
     */
    Single<List<NudgeItem>> getDismissedNudges();

    /**
     * Deletes the element with the given id from the repository.
     *
     * @param id the element id
     * @return a completable signaling when the entity has been removed
     */
    Completable deleteById(String id);
}
