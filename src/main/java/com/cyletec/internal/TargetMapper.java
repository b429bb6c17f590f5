/*
 * RxJava Function that posts each CalculatedWaypoint it receives to the WaypointApi target and
 * returns the result of that call.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class TargetMapper implements Function {

    public final int opcode;

    public final WaypointApi target;

    public TargetMapper(final WaypointApi target, final int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object apply(final Object input) {
        // There is only a default branch, so every opcode posts the waypoint.
        switch (this.opcode) {
            default: {
                final var target = this.target;
                final var waypoint = (CalculatedWaypoint) input;
                return target.postWaypoint(waypoint);
            }
        }
    }

}
