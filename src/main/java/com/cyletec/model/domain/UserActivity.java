/*
 * Declares the Parcelable activity type whose getType reports a UserActivityType, and tells
 * Jackson how to choose a concrete class when reading JSON.
 */
package com.cyletec.model.domain;

import android.os.Parcelable;

import com.cyletec.data.api.model.timeline.entry.UnknownUserActivity;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.timeline.UserActivityType;
import com.cyletec.model.domain.timeline.Waypoint;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A user activity.
 */
@JsonTypeInfo(
        defaultImpl = UnknownUserActivity.class,
        use = JsonTypeInfo.Id.DEDUCTION,
        include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
        property = "userActivityType")
@JsonSubTypes({
        // With DEDUCTION, Jackson chooses among VibeLeg, Waypoint and UnknownUserActivity by which
        // fields the JSON holds, not by these names; input that matches none falls back to
        // UnknownUserActivity.
        @JsonSubTypes.Type(
                name = "JOURNEY_LEG",
                value = VibeLeg.class),
        @JsonSubTypes.Type(
                name = "WAYPOINT",
                value = Waypoint.class),
        @JsonSubTypes.Type(
                name = "UNKNOWN",
                value = UnknownUserActivity.class),
})
public interface UserActivity extends Parcelable {

    /**
     * @return the type of activity
     */

    UserActivityType getType();
}
