/*
 * Deprecated feed and nudge entry points that forward to FeedRepository and SemicolonListStore and
 * turn their Rx results into callbacks. Lookups by id switch an empty result to an
 * IllegalArgumentException, so a missing item reaches the callback as an error instead of as no
 * value. configure blocks the calling thread until the list is saved. The two UI helpers build a
 * NudgeDetailFragment with the id in its arguments, or get an Intent from NudgeDetailActivity.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyletec.feed.nudge.NudgeDetailActivity;
import com.cyletec.feed.nudge.NudgeDetailFragment;
import com.cyletec.internal.FeedRepository;
import com.cyletec.internal.RxCallbacks;
import com.cyletec.internal.SemicolonListStore;
import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.domain.feed.FeedContent;
import com.cyletec.model.domain.feed.FeedGroup;
import com.cyletec.model.domain.feed.NudgeItem;
import com.cyletec.vibe.Feed;

import java.util.List;


class FeedImpl implements Feed {

    /**
     * Holds the constructor's nudgeStore argument; configure is its only user here.
     */
    private final SemicolonListStore feedStore;
    /**
     * Source for every feed read and for deletion.
     */
    private final FeedRepository feedApi;

    public FeedImpl(SemicolonListStore nudgeStore, FeedRepository feedApi) {
        super();
        this.feedStore = nudgeStore;
        this.feedApi = feedApi;
    }

    @Override
    @Deprecated(forRemoval = true)
    public NudgeDetailFragment getNewNudgeDetailFragment(String nudgeId) {
        final NudgeDetailFragment fragment = new NudgeDetailFragment();
        final Bundle bundle = new Bundle();
        // The key nudge_id has to match the key NudgeDetailFragment reads its argument from.
        bundle.putString("nudge_id", nudgeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Deprecated(forRemoval = true)
    public void configure(List<String> items) {
        // blockingAwait waits on the caller's thread until the save completes and throws if it
        // fails, so a call from the main thread stalls it for the whole save.
        feedStore.save(items).blockingAwait();
    }

    @Override
    @Deprecated(forRemoval = true)
    public void getAllFeedGroups(VibeApiCallback<List<FeedGroup>> callback) {
        final Single<List<FeedGroup>> single = feedApi.getGroups();
        RxCallbacks.subscribeSingle(single, callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void getAllNudgeItems(VibeApiCallback<List<NudgeItem>> callback) {
        final Single<List<NudgeItem>> single = feedApi.getDismissedNudges();
        RxCallbacks.subscribeSingle(single, callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void getFeed(VibeApiCallback<FeedContent> callback) {
        final Single<FeedContent> single = feedApi.getFeed();
        RxCallbacks.subscribeSingle(single, callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void getFeedGroup(String groupId, VibeApiCallback<FeedGroup> callback) {
        // An unknown groupId gives an IllegalArgumentException on the callback's error path
        // instead of an empty result.
        final Single<FeedGroup> single = feedApi.getGroupById(groupId)
                .switchIfEmpty(Single.error(new IllegalArgumentException("Feed group not found")));
        RxCallbacks.subscribeSingle(single, callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void getNudgeItem(String nudgeId, VibeApiCallback<NudgeItem> callback) {
        // Same empty-to-error handling as getFeedGroup, with its own message.
        final Single<NudgeItem> single = feedApi.getNudgeById(nudgeId)
                .switchIfEmpty(Single.error(new IllegalArgumentException("Nudge item not found")));
        RxCallbacks.subscribeSingle(single, callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void deleteFeedItem(String id, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        // Unlike the getters, deletion reports through separate success and error callbacks.
        final Completable completable = feedApi.deleteById(id);
        RxCallbacks.subscribeCompletable(completable, callback, errorCallback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public Intent getNudgeDetailActivityIntent(Context context, String nudgeId) {
        return NudgeDetailActivity.newIntent(context, nudgeId);
    }
}
