/*
 * Represents a user activity whose type is always UNKNOWN. JSON reading skips any field it does
 * not recognize, and the object can pass through a Parcel without carrying any data.
 */
package com.cyletec.data.api.model.timeline.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.model.domain.UserActivity;
import com.cyletec.model.domain.timeline.UserActivityType;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class UnknownUserActivity implements UserActivity, Parcelable {
    public static final Creator<UnknownUserActivity> CREATOR = new Creator<UnknownUserActivity>() {
        @Override
        public UnknownUserActivity createFromParcel(Parcel in) {
            // Nothing is written to the parcel, so nothing is read back, and a fresh instance
            // matches the one that was sent.
            return new UnknownUserActivity();
        }

        @Override
        public UnknownUserActivity[] newArray(int size) {
            return new UnknownUserActivity[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final UserActivityType getType() {
        return UserActivityType.UNKNOWN;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
