package com.cyletec.internal;

import com.cyletec.data.api.model.disruptions.DisruptionMuteSettings;

/**
 * API for disruptions.
 */
public interface DisruptionsApi {
	/**
	 * Returns the current disruptions state.
     *
     * @return The current disruptions state.
     */
    @jm.f_2("v1/disruptions")
    of.a0_2<DisruptionsResponse> getState();

    /**
     * Sends the given disruption mute settings.
     *
     * @param options The disruptions mute options.
     * @return The resulting disruptions state.
     */
    @jm.o_2("v1/disruptions")
    of.a0_2<DisruptionsResponse> postDisruptions(@jm.a_2 DisruptionMuteSettings options);
}
