package com.cyletec.internal;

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
    of.a0_2<List<NudgeItem>> getNudges();

    /**
     * Retrieves a specific nudge from the repository.
     *
     * @param id the nudge id
     * @return The nudge if it exists
     */
    of.l_2<NudgeItem> getNudgeById(String id);

    /**
     * Loads the feed.
     *
     * @return a single holding a list of feed groups and a list of nudge items
     */
    of.a0_2<FeedContent> loadFeed();

    /**
     * Retrieves the feed content from the repository.
     *
     * @return a single holding the feed content
     */
    of.a0_2<FeedContent> getFeed();

    /**
     * Retrieves the active nudges from the repository.
     *
     * @return a list of {@link NudgeItem}s
     */
    of.a0_2<List<NudgeItem>> getActiveNudges();

    /**
     * Retrieves all feed groups from the repository.
     *
     * @return a list containing all stored {@link FeedGroup}s
     */
    of.a0_2<List<FeedGroup>> getGroups();

    /**
     * Retrieves a specific feed group from the repository.
     *
     * @param id the group id
     * @return The group if it exists
     */
    of.l_2<FeedGroup> getGroupById(String id);

    /**
     * Retrieves all hidden feed groups from the repository.
     *
     * @return a list of {@link FeedGroup}s
     */
    of.a0_2<List<FeedGroup>> getHiddenGroups();

    /**
     * Retrieves all dismissed nudges from the repository.
     *
     * @return a list of {@link NudgeItem}s
     */
    of.a0_2<List<NudgeItem>> getDismissedNudges();

    /**
     * Deletes the element with the given id from the repository.
     *
     * @param id the element id
     * @return a completable signaling when the entity has been removed
     */
    of.b_2 deleteById(String id);
}
