package com.cyletec.vibe;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.domain.feed.FeedContent;
import com.cyletec.model.domain.feed.FeedGroup;
import com.cyletec.model.domain.feed.NudgeItem;

import java.util.List;

/**
 * Various feed (and custom content) with eventual nudge functionality
 */
@Deprecated(forRemoval = true)
public interface Feed {

    /**
     * Get a new Fragment displaying the details of a nudge.
     *
     * @param nudgeId nudge id of the nudge to be displayed
     * @return A Fragment displaying the details of a nudge.
     */
    Fragment getNewNudgeDetailFragment(String nudgeId);

    /**
     * Get all available {@link FeedGroup}s
     *
     * @param onReceivedNudges callback to receive nudges from. Could return an empty List
     */
    void getAllFeedGroups(VibeApiCallback<List<FeedGroup>> onReceivedNudges);

    /**
     * Get the {@link FeedGroup} with the given nudge id
     *
     * @param nudgeId          nudge id of the wanted {@link FeedGroup}
     * @param onReceivedNudges callback to receive the nudge from. Could return null
     */
    void getFeedGroup(String nudgeId, VibeApiCallback<FeedGroup> onReceivedNudges);

    /**
     * Get all available {@link NudgeItem}s
     *
     * @param onReceivedNudges callback to receive nudgeItems from. Could return an empty List
     */
    void getAllNudgeItems(VibeApiCallback<List<NudgeItem>> onReceivedNudges);

    /**
     * Get the {@link NudgeItem} with the given nudge id
     *
     * @param nudgeId          nudge id of the wanted {@link NudgeItem}
     * @param onReceivedNudges callback to receive the nudge from. Could return null
     */
    void getNudgeItem(String nudgeId, VibeApiCallback<NudgeItem> onReceivedNudges);

    /**
     * Get the Intent to launch the nudge detail activity
     *
     * @param context the context to use for the Intent
     * @param nudgeId    nudge id of the {@link FeedGroup} or {@link NudgeItem}
     * @return intent to launch the nudge detail activity for nudge with given nudge id
     */
    Intent getNudgeDetailActivityIntent(android.content.Context context, String nudgeId);

    /**
     * Get the {@link FeedContent}; This contains all information about all Nudges.
     *
     * @param onReceivedFeedContent callback to receive the feed content.
     */
    void getFeed(VibeApiCallback<FeedContent> onReceivedFeedContent);

    /**
     * Let the backend know which {@link FeedGroup}s and/or {@link NudgeItem}s you are interested in.
     *
     * @param ids of {@link FeedGroup}s and/or {@link NudgeItem}s
     */
    void configure(List<String> ids);

    /**
     * Delete the feed item with the given id
     *
     * @param id        of {@link FeedGroup} and/or {@link NudgeItem}s
     * @param onSuccess callback to execute when request succeeded
     * @param onError callback to execute when request failed
     */
    void deleteFeedItem(final String id, final VibeApiCompletableCallback onSuccess, final VibeApiErrorCallback onError);
}
