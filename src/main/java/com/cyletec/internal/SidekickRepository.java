package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.sidekick.TimelineInitiative;

import java.util.List;

/**
 * The repository for handling {@link TimelineInitiative} entity objects.
 */
public interface SidekickRepository {

    /**
     * Returns User state info details.
     *
     * @return {@link Maybe} {@link ModelEntry} containing the user state info
     */
    @Deprecated(forRemoval = true)
    Maybe<ModelEntry<UserStateInfo>> observeUserStateInfo();

    /**
     * Returns initiative details for the initiative key specified.
     *
     * @param initiativeKey the initiative key
     *
     * @return {@link Maybe} {@link ModelEntry} containing the initiative details
     */
    @Deprecated(forRemoval = true)
    Maybe<ModelEntry<UserProfileFact>> observeResource(String initiativeKey);

    /**
     * Returns all initiative for the userID specified.
     *
     * @param userId the ID of the user whose initiatives are required
     *
     * @return {@link Single} returning all initiatives for the user specified
     */
    @Deprecated(forRemoval = true)
    Single<List<ModelEntry<TimelineInitiative>>> getInitiatives(String userId);

    /**
     * Returns current user state.
     *
     * @return {@link Observable} returning the {@link TableKind} of the user
     */
    Observable<TableKind> observeState();

    /**
     * Updates user state.
     *
     * @return {@link Completable} for observing the result.
     */
    Completable updateState(TableKind state);

    /**
     * Updates user state.
     *
     * @return {@link Completable} for observing the result.
     */
    Completable updateStateWith(TableKind state, SharedEntityType sharedEntityType);

    /**
     * Returns state details for the userId specified by {@link Single}.
     *
     * @param userId the ID of the user whose state needs to be retrieved
     *
     * @return {@link Single} returning the {@link TableKind} for the user specified
     */
    @Deprecated(forRemoval = true)
    Single<TableKind> fetchStateForUser(String userId, SharedEntityType sharedEntityType);

    /**
     * Returns recommendations based on the provided state.
     *
     * @return {@link Single} returning the recommendations
     */
    Single<List<DetectionRecord>> getRecommendations(TableKind sensingSession);

    /**
     * Return the list of intents based on the provided journey ids.
     *
     * @param journeyIds the ids of the intents to retrieve
     * @return {@link Single} returning the loaded intents.
     */
    Single<List<VibeJourneyIntent>> getIntentsByIds(List<String> journeyIds);

}
