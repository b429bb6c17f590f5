package com.cyletec.vibe;

import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.sidekick.CampaignContentUpdateInfo;
import com.cyletec.model.domain.sidekick.CampaignMessage;
import com.cyletec.model.domain.sidekick.TimelineInitiative;
import com.cyletec.model.domain.sidekick.Voucher;

import java.util.List;

/**
 * Sidekick class for providing methods to fetch current timeline initiatives and all places
 * gathered from all user's facts
 *
 * @deprecated This will be removed without replacement
 */
@Deprecated(forRemoval = true)
public interface Sidekick {
  /**
   * Returns a list of journey messages near (after) the desired date
   *
   * @param date a date representing the current time
   * @param completionHandler caller which receives the messages fetched
   * @deprecated This function will be removed without replacement
   */
  @Deprecated
  void getVibeJourneyIntents(
      String date, final VibeApiCallback<List<VibeJourneyIntent>> completionHandler);

  /**
   * Returns a list of journey messages near (after) the desired date with a minimum requested
   * confidence
   *
   * @param date a date representing the current time
   * @param confidence the minimum Confidence the journey messages have
   * @param completionHandler caller which receives the messages fetched
   * @deprecated This function will be removed without replacement
   */
  @Deprecated
  void getVibeJourneyIntents(
      String date,
      Confidence confidence,
      final VibeApiCallback<List<VibeJourneyIntent>> completionHandler);

  /**
   * Returns a list of journeys near (after) the desired date
   *
   * @param date a date representing the current time
   * @param completionHandler caller which receives the messages fetched
   * @deprecated This function is deprecated
   */
  @Deprecated
  void getVibeJourneys(String date, final VibeApiCallback<List<VibeJourney>> completionHandler);

  /**
   * Returns a list of journeys near (after) the desired date with a minimum requested confidence
   *
   * @param date a date representing the current time
   * @param confidence the minimum Confidence the journeys have
   * @param completionHandler caller which receives the journeys fetched
   * @deprecated This function is deprecated
   */
  @Deprecated
  void getVibeJourneys(
      String date,
      Confidence confidence,
      final VibeApiCallback<List<VibeJourney>> completionHandler);

  /**
   * Has no javadoc. The date is a String, as in the other date-based lookups here, and the
   * callback receives a single VibeJourney rather than a list.
   */
  @Deprecated
  void getCachedVibeJourney(String date, VibeApiCallback<VibeJourney> completionHandler);

  /**
   * Unlike the other lookups, this one takes no date, so the callback receives every cached
   * journey.
   */
  @Deprecated
  void getAllCachedVibeJourneys(VibeApiCallback<List<VibeJourney>> completionHandler);

  /**
   * Returns a list of timeline initiatives near (after) the desired date
   *
   * @param date a date representing the current time
   * @param completionHandler caller which receives the timeline initiatives fetched
   * @deprecated This function is deprecated
   */
  @Deprecated
  void getTimelineInitiatives(
      String date, final VibeApiCallback<List<TimelineInitiative>> completionHandler);

  /**
   * Returns a list of user places
   *
   * @param date a date representing the current time
   * @param completionHandler caller which receives the user places fetched
   * @deprecated This function will be removed without replacement
   */
  @Deprecated
  void getUserPlaceFacts(String date, final VibeApiCallback<List<UserPlace>> completionHandler);

  /**
   * Returns a list of vouchers
   *
   * @param date a date representing the current time
   * @param completionHandler caller which receives the vouchers fetched
   * @deprecated This function will be removed without replacement
   */
  @Deprecated
  void getVouchers(String date, final VibeApiCallback<List<Voucher>> completionHandler);

  /**
   * Adds a new Observer, API calls the function onUpdate for every message after calling this
   * method
   *
   * @param observer this is the listener function which is caleed when a message with new digested
   *     content arrives
   * @deprecated This function is deprecated
   */
  @Deprecated
  default void addCampaignContentObserver(final VibeApiObserver<CampaignContentUpdateInfo> observer) {
    // ignored
  }

  /**
   * Counterpart of addCampaignContentObserver. Both defaults are empty, so removing an observer
   * that was never stored has no effect and cannot fail.
   */
  @Deprecated
  default void removeCampaignContentObserver(
      final VibeApiObserver<CampaignContentUpdateInfo> observer) {
    // ignored
  }

  /**
   * Adds a new Observer, API calls the function onUpdate when a campaign message arrives
   *
   * @param observer this is the listener function which is caleed when a message with new digested
   *     content arrives
   * @deprecated This function is deprecated
   */
  @Deprecated
  default void addCampaignMessageObserver(final VibeApiObserver<CampaignMessage> observer) {
    // ignored
  }

  /**
   * Empty, like addCampaignMessageObserver. By default no campaign message observer is ever kept
   * or called, so adding and removing are both no-ops.
   */
  @Deprecated
  default void removeCampaignMessageObserver(final VibeApiObserver<CampaignMessage> observer) {
    // ignored
  }

  /**
   * Abstract, unlike the campaign observer methods, so every implementation must handle fact label
   * observers itself.
   */
  @Deprecated
  void addFactLabelUpdateObserver(VibeApiObserver<String> observer);

  /**
   * Abstract counterpart of addFactLabelUpdateObserver; how an observer that was never added is
   * handled is up to the implementation.
   */
  @Deprecated
  void removeFactLabelUpdateObserver(VibeApiObserver<String> observer);
}
