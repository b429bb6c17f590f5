/*
 * Jackson model of disruption mute settings, read from and written to a JSON object whose required
 * "global" key holds a notificationsMuted flag and a mutedUntil time. Unknown keys are ignored at
 * both levels. The outer class reads the nested state through static accessors. mutedUntil()
 * returns an end time only when one applies.
 */
package com.cyletec.data.api.model.disruptions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DisruptionMuteSettings {

    @JsonProperty("global")
    private final MuteState globalMuteState;

    @JsonCreator
    public DisruptionMuteSettings(@JsonProperty(required = true, value = "global") MuteState globalMuteState) {
        this.globalMuteState = globalMuteState;
    }

    public DisruptionMuteSettings(boolean notificationsMuted, long mutedUntil) {
        this(new MuteState(notificationsMuted, mutedUntil));
    }

    // Returns the mute end time only while muted and a positive end time is set, else null.
    public final Long mutedUntil() {
        MuteState muteState = this.globalMuteState;
        if (MuteState.isNotificationsMuted(muteState)) {
            long mutedUntil = MuteState.getMutedUntil(muteState);
            // An end time of 0 or below counts as unset, so a state with notificationsMuted true
            // and mutedUntil 0 returns null here, as does any unmuted state whatever its time.
            if (mutedUntil > 0) {
                return Long.valueOf(mutedUntil);
            }
        }
        return null;
    }

    public final boolean notificationsMuted() {
        return MuteState.isNotificationsMuted(this.globalMuteState);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MuteState {

        @JsonProperty("notificationsMuted")
        private final boolean notificationsMuted;
        /**
         * NON_DEFAULT leaves mutedUntil out of written JSON when it is 0, which the private
         * constructor also uses as its default.
         */
        @JsonInclude(JsonInclude.Include.NON_DEFAULT)
        @JsonProperty("mutedUntil")
        private final long mutedUntil;

        /**
         * Defaults to unmuted with no end time.
         */
        private MuteState() {
            this(false, 0L);
        }

        public MuteState(boolean notificationsMuted, long mutedUntil) {
            this.notificationsMuted = notificationsMuted;
            this.mutedUntil = mutedUntil;
        }

        public static boolean isNotificationsMuted(MuteState muteState) {
            return muteState.notificationsMuted;
        }

        public static long getMutedUntil(MuteState muteState) {
            return muteState.mutedUntil;
        }
    }
}
