/*
 * Mutable holder for one scored option: its kind, time bounds, distance and flag are fixed at
 * construction, while score and time state can be changed later.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.context.TimeState;

public final class Candidate {

    private final UserStateSnapshot kind;
    private final double maximumTime;
    private final double minimumTime;
    private double score;
    private TimeState timeState;
    private final double distance;
    private final boolean flagged;

    public Candidate() {
        throw null;
    }

    /**
     * Both times are 1, and the distance is the largest double, so any real distance compares
     * smaller than the default's.
     */
    public static Candidate createDefault() {
        return new Candidate(UserStateSnapshot.IDLE, 1, 1, TimeState.ON_TIME, Double.MAX_VALUE, false);
    }

    public final double getMinimumTime() {
        return this.minimumTime;
    }

    public final double getMaximumTime() {
        return this.maximumTime;
    }

    public final double getScore() {
        return this.score;
    }

    public final void setScore(double score) {
        this.score = score;
    }

    /**
     * Adds the two bounds rather than taking their difference; the default candidate gives 1 + 1 =
     * 2.
     */
    public final double getTotalTime() {
        return this.maximumTime + this.minimumTime;
    }

    public final UserStateSnapshot getKind() {
        return this.kind;
    }

    public final TimeState getTimeState() {
        return this.timeState;
    }

    public final void setTimeState(TimeState timeState) {
        this.timeState = timeState;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    /**
     * Takes minimum before maximum and does not check that minimum is at most maximum; score
     * always starts at 1.0 whatever the other arguments.
     */
    public Candidate(UserStateSnapshot kind, double minimumTime, double maximumTime, TimeState timeState, double distance, boolean flagged) {
        this.kind = kind;
        this.minimumTime = minimumTime;
        this.maximumTime = maximumTime;
        this.timeState = timeState;
        this.distance = distance;
        this.score = 1.0d;
        this.flagged = flagged;
    }
}
