package com.cyletec.internal;

import com.cyletec.model.domain.context.UserState;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.place.Poi;

import java.util.Objects;

/**
 * A snapshot of the user's current state, including the relevant journey leg and POI, if applicable.
 */
public final class UserStateSnapshot {
    /**
     * The static instance for the {@link UserState#IDLE} state.
     */
    public static final UserStateSnapshot IDLE = new UserStateSnapshot(UserState.IDLE, null, null);

    /**
     * The private constructor and factories allow only three combinations: IDLE has no leg or POI,
     * ON_JOURNEY_LEG has a leg only, and AT_POI has both.
     */
    private final UserState state;
    private final VibeLeg leg;
    private final Poi poi;

    /**
     * Create a new snapshot for the given leg, such that the state will be {@link UserState#ON_JOURNEY_LEG}.
     *
     * @param leg The leg that is involved.
     * @return A new snapshot.
     */
    public static UserStateSnapshot ofLeg(VibeLeg leg) {
        // The leg is not checked here. A null leg produces an ON_JOURNEY_LEG snapshot on which
        // requireLeg throws.
        return new UserStateSnapshot(UserState.ON_JOURNEY_LEG, leg, null);
    }

    /**
     * Create a new snapshot for the given leg and POI, such that the state will be {@link UserState#AT_POI}.
     *
     * @param leg The leg that is involved.
     * @param poi The POI that is involved.
     * @return A new snapshot.
     */
    public static UserStateSnapshot ofPoi(VibeLeg leg, Poi poi) {
        return new UserStateSnapshot(UserState.AT_POI, leg, poi);
    }

    /**
     * Get the leg that is involved, or {@code null} if the state is {@link UserState#IDLE}.
     *
     * @return The leg that is involved, or {@code null} if the state is {@link UserState#IDLE}.
     */
    public VibeLeg getLeg() {
        return leg;
    }

    /**
     * There is no equals or hashCode, so two snapshots with the same values are equal only if they
     * are the same instance, as with IDLE.
     */
    private UserStateSnapshot(UserState state, VibeLeg leg, Poi poi) {
        this.state = state;
        this.leg = leg;
        this.poi = poi;
    }

    /**
     * Get the POI that is involved, or {@code null} if the state is {@link UserState#IDLE} or {@link
     * UserState#ON_JOURNEY_LEG}.
     *
     * @return The POI that is involved, or {@code null} if the state is {@link UserState#IDLE} or {@link
     * UserState#ON_JOURNEY_LEG}.
     */
    public Poi getPoi() {
        return poi;
    }

    /**
     * Get the current state described by this snapshot.
     *
     * @return The current state described by this snapshot.
     */
    public UserState getState() {
        return state;
    }

    /**
     * Get the leg that is involved, and throw an exception if it is {@code null}.
     *
     * @return The leg that is involved.
     * @throws NullPointerException if the state is {@link UserState#IDLE}.
     */
    public VibeLeg requireLeg() {
        return Objects.requireNonNull(leg);
    }

    /**
     * Get the POI that is involved, and throw an exception if it is {@code null}.
     *
     * @return The POI that is involved.
     * @throws NullPointerException if the state is {@link UserState#IDLE} or {@link UserState#ON_JOURNEY_LEG}.
     */
    public Poi requirePoi() {
        return Objects.requireNonNull(poi);
    }
}
