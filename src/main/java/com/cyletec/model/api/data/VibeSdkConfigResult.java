/*
 * Carries an optional API key and an optional MonitoringStrategy, built through the nested Builder
 * and passed between Android components as a Parcelable. Either field may be null. The strategy
 * crosses the parcel as its enum ordinal, with -1 standing for null, so writeToParcel and the
 * parcel constructor must keep the same field order and encoding.
 */
package com.cyletec.model.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VibeSdkConfigResult implements Parcelable {
    public static final Creator<VibeSdkConfigResult> CREATOR = new Creator<VibeSdkConfigResult>() {
        @Override
        public VibeSdkConfigResult createFromParcel(final Parcel parcel) {
            return new VibeSdkConfigResult(parcel);
        }

        @Override
        public VibeSdkConfigResult[] newArray(final int size) {
            return new VibeSdkConfigResult[size];
        }
    };

    private final String apiKey;
    private final MonitoringStrategy monitoringStrategy;

    private VibeSdkConfigResult(final Parcel parcel) {
        apiKey = parcel.readString();
        final var ordinal = parcel.readInt();
        // A negative ordinal restores null; otherwise it indexes values(), so reordering or
        // removing MonitoringStrategy constants changes what an earlier parcel decodes to; with
        // the current order, 2 gives CHECK_IN.
        monitoringStrategy = ordinal < 0 ? null : MonitoringStrategy.values()[ordinal];
    }

    private VibeSdkConfigResult(
            @Nullable final String apiKey,
            @Nullable final MonitoringStrategy monitoringStrategy) {
        this.apiKey = apiKey;
        this.monitoringStrategy = monitoringStrategy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public String getApiKey() {
        return apiKey;
    }

    @Nullable
    public MonitoringStrategy getMonitoringStrategy() {
        return monitoringStrategy;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel parcel, final int flags) {
        parcel.writeString(apiKey);
        // -1 marks a missing strategy; for example CONTINUOUS is written as 1 and NO_MONITORING as
        // 0.
        parcel.writeInt(monitoringStrategy == null ? -1 : monitoringStrategy.ordinal());
    }

    /**
     * Both fields start as null and each setter returns the builder for chaining; calling build
     * with nothing set gives a result whose getters both return null.
     */
    public static class Builder {
        private String apiKey;
        private MonitoringStrategy monitoringStrategy;

        @NonNull
        public VibeSdkConfigResult build() {
            return new VibeSdkConfigResult(apiKey, monitoringStrategy);
        }

        @NonNull
        public Builder withApiKey(final String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        @NonNull
        public Builder withMonitoringStrategy(final MonitoringStrategy monitoringStrategy) {
            this.monitoringStrategy = monitoringStrategy;
            return this;
        }
    }
}
