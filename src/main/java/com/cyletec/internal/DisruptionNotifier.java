/*
 * Converts between DisruptionNotificationState and the DisruptionMuteSettings exchanged with
 * DisruptionsApi. Each write turns an optional local mute-until time into epoch milliseconds
 * through the system default zone, with 0 standing for no end time. The three observe and get
 * methods post or fetch, then map the response through SwitchedFunction and a DisruptionMapper of
 * a distinct kind. mapState is the reverse conversion, reached from other classes through
 * mapStateFor.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.journey.notification.DisruptionNotificationState;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

public class DisruptionNotifier implements DisruptionNotificationStore {
  private final DisruptionsApi store;

  public static DisruptionNotificationState mapStateFor(DisruptionNotifier sensingManager,
      com.cyletec.data.api.model.disruptions.DisruptionMuteSettings settings) {
    return sensingManager.mapState(settings);
  }

  /**
   * Not muted gives NOT_MUTED. Muted with a positive mutedUntil gives a timed state at that
   * instant in the device's zone. Muted with a null or 0 mutedUntil gives plain MUTED, so a mute
   * saved with no end time reads back as MUTED.
   */
  DisruptionNotificationState mapState(com.cyletec.data.api.model.disruptions.DisruptionMuteSettings state) {
    if (state.notificationsMuted()) {
      Long muteEpochMillis = state.mutedUntil();
      if (muteEpochMillis != null && muteEpochMillis > 0) {
        return new DisruptionNotificationState(LocalDateTime.ofInstant(
            Instant.ofEpochMilli(muteEpochMillis), ZoneId.systemDefault()));
      }
      return DisruptionNotificationState.MUTED;
    }
    return DisruptionNotificationState.NOT_MUTED;
  }

  @Override
  public final Completable saveState(DisruptionNotificationState state) {
    DisruptionsApi api = this.store;
    // A missing end time is sent as 0. A present one is read as a local time in the device's
    // current zone, so a zone change between saving and reading shifts the wall-clock time.
    long muteEpochMillis = state.getMutedUntil() == null
        ? 0
        : state
            .getMutedUntil()
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli();
    // ignoreElement drops the response body, leaving only completion or error.
    return api
        .postDisruptions(new com.cyletec.data.api.model.disruptions.DisruptionMuteSettings(state.isMuted(), muteEpochMillis))
        .ignoreElement();
  }

  @Override
  public final Single<DisruptionNotificationState> getState() {
    Single<DisruptionsResponse> response = this.store.getState();
    var mapped = response.map(new SwitchedFunction(18));
    // SwitchedFunction kind 18 extracts from the response, then DisruptionMapper kind 1 maps the
    // result to a state.
    return mapped.map(new DisruptionMapper(this, 1));
  }

  @Override
  public final Single<DisruptionNotificationState> observeStateAt(LocalDateTime muteUntil) {
    // Builds the state from muteUntil and posts it using the same millisecond conversion as
    // saveState.
    DisruptionNotificationState state = new DisruptionNotificationState(muteUntil);
    DisruptionsApi api = this.store;
    long muteEpochMillis = state.getMutedUntil() == null
        ? 0
        : state
            .getMutedUntil()
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli();
    Single<DisruptionsResponse> response = api
        .postDisruptions(
            new com.cyletec.data.api.model.disruptions.DisruptionMuteSettings(state.isMuted(), muteEpochMillis));
    var mapped = response.map(new SwitchedFunction(17));
    return mapped.map(new DisruptionMapper(this, 0));
  }

  @Override
  public final Single<DisruptionNotificationState> observeStateIfEnabled(boolean enabled) {
    DisruptionNotificationState state;
    // true posts MUTED and false posts NOT_MUTED. Neither carries an end time, so both send 0
    // milliseconds.
    if (enabled) {
      state = DisruptionNotificationState.MUTED;
    } else {
      state = DisruptionNotificationState.NOT_MUTED;
    }
    DisruptionsApi api = this.store;
    long muteEpochMillis = state.getMutedUntil() == null
        ? 0
        : state
            .getMutedUntil()
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli();
    Single<DisruptionsResponse> response = api
        .postDisruptions(new com.cyletec.data.api.model.disruptions.DisruptionMuteSettings(state.isMuted(), muteEpochMillis));
    var mapped = response.map(new SwitchedFunction(19));
    return mapped.map(new DisruptionMapper(this, 2));
  }

  public DisruptionNotifier(DisruptionsApi store) {
    this.store = store;
  }
}
