/*
 * Implements TimelineClient on top of TimelineApi. Each list query turns its TimelineRequest into
 * a string query map through a Jackson round trip, adds an activity-type key where a subtype is
 * wanted, then maps and flattens the response into entries that are filtered and collected into a
 * list. Single-entry getters reuse getActivity and narrow the result through a Maybe, turning an
 * empty Maybe into an IllegalStateException. updateActivity posts Feedback and reports only
 * success or failure. The public static helpers expose the private type checks and the
 * pass-through casts.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.data.api.model.timeline.TimelineResponse;
import com.cyletec.model.domain.UserActivity;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.timeline.TimelineEntry;
import com.cyletec.model.domain.timeline.TimelineRequest;
import com.cyletec.model.domain.timeline.UserActivityType;
import com.cyletec.model.domain.timeline.Waypoint;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.List;
import java.util.Map;

public class TimelineRepository implements TimelineClient  {

  private final TimelineApi repository;

  private final ObjectMapper mapper;

  public TimelineRepository(final TimelineApi repository, ObjectMapper objectMapper) {
    this.repository = repository;
    this.mapper = objectMapper;
  }

  @Override
  public final Single<TimelineEntry<? extends UserActivity>> getActivity(final String timelineEntryId) {
    final Single<TimelineEntryEvent> item = repository.getTimelineItem(timelineEntryId);
    return item.map(new ModelMapper(6));
  }

  @Override
  public final Single<List<TimelineEntry<? extends UserActivity>>> getActivities(final TimelineRequest request) {
    final Single<TimelineResponse> response = repository.getTimeline(toQueryParams(request));
    final var data = response.map(new ModelMapper(3));
    final var entries = data.flatMapPublisher(new ModelMapper(4));
    // toList emits an empty list rather than an error when no entry passes the filter.
    return entries.filter(new JourneyDispatcher(27)).toList();
  }

  @Override
  public final Single<List<TimelineEntry<Waypoint>>> getWaypoints(final TimelineRequest request) {

    final Map<String, String> queryMap = toQueryParams(request);
    // This put replaces any userActivityTypes value the request itself produced. It relies on
    // toQueryParams returning a mutable map, which Jackson's default LinkedHashMap is.
    queryMap.put("userActivityTypes", JsonEnumConverter.toJsonString(UserActivityType.WAYPOINT));

    final Single<TimelineResponse> response = repository.getTimeline(queryMap);
    final var data = response.map(new ModelMapper(0));
    final var entries = data.flatMapPublisher(new ModelMapper(1));
    final var waypoints = entries.filter(new JourneyDispatcher(26));
    return waypoints.map(new ModelMapper(2)).toList();
  }

  @Override
  public final Single<List<TimelineEntry<VibeLeg>>> getVibeLegs(final TimelineRequest request) {
    final Map<String, String> queryMap = toQueryParams(request);
    queryMap.put("userActivityTypes", JsonEnumConverter.toJsonString(UserActivityType.JOURNEY_LEG));

    final Single<TimelineResponse> response = repository.getTimeline(queryMap);
    final var data = response.map(new ModelMapper(7));
    final var entries = data.flatMapPublisher(new ModelMapper(8));
    final var journeyLegs = entries.filter(new JourneyDispatcher(28));
    return journeyLegs.map(new ModelMapper(9)).toList();
  }

  @Override
  public final Single<TimelineEntry<Waypoint>> getWaypoint(final String timelineEntryId) {
    // If the mapper yields an empty Maybe, switchIfEmpty turns it into a failed Single with the
    // type-mismatch message.
    return getActivity(timelineEntryId)
      .flatMapMaybe(new ModelMapper(5))
      .switchIfEmpty(Single.error(new IllegalStateException("Timeline entry is not of type WAYPOINT so UserActivity cannot be cast to a Waypoint")));
  }

  @Override
  public final Single<TimelineEntry<VibeLeg>> getVibeLeg(final String timelineEntryId) {
    return getActivity(timelineEntryId)
      .flatMapMaybe(new ModelMapper(10))
      .switchIfEmpty(Single.error(new IllegalStateException("Timeline entry is not of type JOURNEY_LEG so UserActivity cannot be cast to a VibeLeg")));
  }

  @Override
  public final Completable updateActivity (String timelineEntryId, boolean isImmediateNode, String activityId) {
    Feedback feedback = new Feedback(activityId, isImmediateNode);
    // ignoreElement discards the response value and keeps only whether the post succeeded.
    return repository.postFeedback(timelineEntryId, feedback).ignoreElement();
  }

  public final Map<String, String> toQueryParams(final TimelineRequest request) {
    try {
      // The request is serialized to a JSON string and read back as Map<String, String>, so each
      // top-level property becomes one key. A property that cannot be read as a String, such as a
      // nested object, raises JsonProcessingException, which is rethrown as
      // IllegalArgumentException.
      return mapper.readValue(mapper.writeValueAsString(request),
                              TypeFactory.defaultInstance().constructMapType(
                                Map.class,
                                String.class,
                                String.class
                              )
      );
    } catch (final JsonProcessingException e) {
      throw new IllegalArgumentException("Unexpected error converting request to query parameters", e);
    }
  }

  /**
   * Returns its argument unchanged; the raw type lets the entry pass as a TimelineEntry of any
   * payload type.
   */
  private static TimelineEntry vibeLegEntry(final TimelineEntry entry) {
    return entry;
  }

  private static MaybeSource journeyLegMaybe(final TimelineEntry entry) {
    // instanceof is false for a null user activity, so a missing payload also gives an empty
    // Maybe.
    if (entry.getUserActivity() instanceof VibeLeg) {
      return Maybe.just(entry);
    }
    return Maybe.empty();
  }

  private static boolean isNotUnknown(final TimelineEntry entry) {
    // This check reads the payload's own type, so an entry whose getUserActivity() is null throws
    // NullPointerException.
    return UserActivityType.UNKNOWN != entry.getUserActivity().getType();
  }

  private static boolean isJourneyLegType(final TimelineEntry entry) {
    // This compares the entry-level activity type, whereas journeyLegMaybe checks the class of the
    // payload.
    return UserActivityType.JOURNEY_LEG == entry.getUserActivityType();
  }

  private static boolean isWaypointType(final TimelineEntry entry) {
    return UserActivityType.WAYPOINT == entry.getUserActivityType();
  }

  private static TimelineEntry waypointEntry(final TimelineEntry entry) {
    return entry;
  }

  private static MaybeSource waypointMaybe(final TimelineEntry entry) {
    if (entry.getUserActivity() instanceof Waypoint) {
      return Maybe.just(entry);
    }
    return Maybe.empty();
  }

  public static MaybeSource toWaypointMaybe(final TimelineEntry entry) {
    return waypointMaybe(entry);
  }

  public static TimelineEntry toWaypointEntry(final TimelineEntry entry) {
    return waypointEntry(entry);
  }

  public static boolean hasKnownActivity(final TimelineEntry entry) {
    return isNotUnknown(entry);
  }

  public static boolean isWaypoint(final TimelineEntry entry) {
    return isWaypointType(entry);
  }

  public static MaybeSource toJourneyLegMaybe(final TimelineEntry entry) {
    return journeyLegMaybe(entry);
  }

  public static boolean isJourneyLeg(final TimelineEntry entry) {
    return isJourneyLegType(entry);
  }

  public static TimelineEntry toVibeLegEntry(final TimelineEntry entry) {
    return vibeLegEntry(entry);
  }
}
