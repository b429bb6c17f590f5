package com.cyletec.vibe;

import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.UserActivity;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.timeline.TimelineEntry;
import com.cyletec.model.domain.timeline.TimelineRequest;
import com.cyletec.model.domain.timeline.Waypoint;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Each single-callback default delegates to the overload with separate success and error handlers,
 * passing the callback as the error handler.
 */
public interface Timeline {

  /**
   * @param timelineRequest  a timelineRequestto be fetch
   * @param completionHandler callback which receives the {@link UserActivity} assigned to this id
   */
  default void getUserActivities(
      final TimelineRequest timelineRequest,
      final VibeApiCallback<List<TimelineEntry<UserActivity>>> completionHandler) {
    // The success handler is wrapped in a lambda because the three-argument overload
    // delivers List<TimelineEntry<? extends UserActivity>>. Generics do not allow that type to
    // pass as the List<TimelineEntry<UserActivity>> that completionHandler expects. Errors still
    // go straight to completionHandler.
    getUserActivities(
        timelineRequest, entries -> completionHandler.onSuccess((List) entries), completionHandler);
  }

  /**
   * @param timelineRequest  a timelineRequestto be fetch
   * @param successHandler callback which receives the {@link UserActivity} assigned to this id
   * @param errorHandler callback which gets notified if an error occurs
   */
  void getUserActivities(
      final TimelineRequest timelineRequest,
      final VibeApiSingleCallback<List<TimelineEntry<? extends UserActivity>>> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * @param id               the TimelineEntry identifier which is fetched
   * @param completionHandler callback which receives the {@link UserActivity} assigned to this id
   */
  default void getUserActivity(
      final String id,
      final VibeApiCallback<TimelineEntry<? extends UserActivity>> completionHandler) {
    // No wrapping is needed here: the single-entry types of both overloads already match.
    getUserActivity(id, completionHandler, completionHandler);
  }

  /**
   * @param id               the TimelineEntry identifier which is fetched
   * @param successHandler callback which receives the {@link UserActivity} assigned to this id
   * @param errorHandler callback which sees if an error occurs
   */
  void getUserActivity(
      final String id,
      final VibeApiSingleCallback<TimelineEntry<? extends UserActivity>> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * @param timelineRequest  a timelineRequestto be fetch
   * @param completionHandler callback which receives the {@link Waypoint} assigned to this id
   */
  default void getWaypointUserActivities(
      final TimelineRequest timelineRequest,
      final VibeApiCallback<List<TimelineEntry<Waypoint>>> completionHandler) {
    // Passes completionHandler twice; the element type TimelineEntry<Waypoint> is the same in both
    // overloads.
    getWaypointUserActivities(timelineRequest, completionHandler, completionHandler);
  }

  /** Hands the fetched user activities to the callback as a list of plain entries. */
  static void notifySuccess(
      final VibeApiCallback<List<TimelineEntry<UserActivity>>> completionHandler,
      final List<TimelineEntry<? extends UserActivity>> entriesList) {
    // Builds a new list with each entry cast to TimelineEntry<UserActivity>; the entries
    // themselves are not copied. An empty list gives an empty list, and a null list throws
    // NullPointerException.
    completionHandler.onSuccess(
        entriesList.stream().map(Timeline::identity).collect(Collectors.toList()));
  }

  /**
   * The cast is unchecked because of erasure, so at runtime it changes nothing and throws nothing.
   * Reading entries as UserActivity holds because every entry's type argument extends
   * UserActivity.
   */
  @SuppressWarnings("unchecked")
  private static TimelineEntry<UserActivity> identity(
      final TimelineEntry<? extends UserActivity> entry) {
    return (TimelineEntry<UserActivity>) entry;
  }

  /**
   * @param timelineRequest  a timelineRequestto be fetch
   * @param successHandler callback which receives the {@link Waypoint} assigned to this id
   * @param errorHandler callback which gets notified if an errror occurs
   */
  void getWaypointUserActivities(
      final TimelineRequest timelineRequest,
      final VibeApiSingleCallback<List<TimelineEntry<Waypoint>>> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * @param id               the TimelineEntry identifier which is fetched
   * @param completionHandler callback which receives the {@link Waypoint} assigned to this id
   */
  default void getWaypointUserActivity(
      final String id, final VibeApiCallback<TimelineEntry<Waypoint>> completionHandler) {
    // Same as getWaypointUserActivities, but for one entry looked up by id.
    getWaypointUserActivity(id, completionHandler, completionHandler);
  }

  /**
   * @param id     the TimelineEntry identifier which is fetched
   * @param successHandler callback which receives the {@link Waypoint} assigned to this id
   * @param errorHandler callback which gets notified if an errror occurs
   */
  void getWaypointUserActivity(
      final String id,
      final VibeApiSingleCallback<TimelineEntry<Waypoint>> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * @param timelineRequest  a timelineRequestto be fetch
   * @param completionHandler callback which receives the {@link VibeLeg}s assigned to this id
   */
  default void getJourneyLegUserActivities(
      final TimelineRequest timelineRequest,
      final VibeApiCallback<List<TimelineEntry<VibeLeg>>> completionHandler) {
    // Passes completionHandler as both handlers; the VibeLeg list type matches directly, so no
    // conversion is needed.
    getJourneyLegUserActivities(timelineRequest, completionHandler, completionHandler);
  }

  /**
   * @param timelineRequest  a timelineRequest to be fetch
   * @param successHandler callback which receives the {@link VibeLeg}s assigned to this id
   * @param errorHandler callback which gets notified if an error occurs
   */
  void getJourneyLegUserActivities(
      final TimelineRequest timelineRequest,
      final VibeApiSingleCallback<List<TimelineEntry<VibeLeg>>> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * @param id               the TimelineEntry identifier
   * @param completionHandler callback which receives the {@link VibeLeg} assigned to this id
   */
  default void getJourneyLegUserActivity(
      final String id, final VibeApiCallback<TimelineEntry<VibeLeg>> completionHandler) {
    // Delegates with completionHandler in both handler roles.
    getJourneyLegUserActivity(id, completionHandler, completionHandler);
  }

  /**
   * @param id            the TimelineEntry identifier
   * @param successHandler callback which receives the {@link VibeLeg} assigned to this id
   * @param errorHandler callback which gets notified if an error occurs
   */
  void getJourneyLegUserActivity(
      final String id,
      final VibeApiSingleCallback<TimelineEntry<VibeLeg>> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * Send feedback to a {@link TimelineEntry} on whether or not it is correct
   *
   * @param timelineEntryId   the identifier of the TimelineEntry
   * @param correct           whether the TimelineEntry is correct or not
   * @param selectedValue      the value selected for the feedback
   * @param completionHandler callback which notifies success of the method call
   * @param errorHandler callback which gets notified if an error occurs while sending the feedback
   */
  void sendFeedback(
      final String timelineEntryId,
      final boolean correct,
      final String selectedValue,
      final VibeApiCompletableCallback completionHandler,
      final VibeApiErrorCallback errorHandler);
}
