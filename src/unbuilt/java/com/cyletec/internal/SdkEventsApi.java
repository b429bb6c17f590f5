package com.cyletec.internal;

import java.util.Collection;

public interface SdkEventsApi {
    /**
     * Posts a batch of timed events for the device id sent in the header.
     */
    @jm.o_2("v1/sdk-events")
    of.a0_2<SuccessResponse> postEvents(@jm.i_2("x-vibe-device-id") String str, @jm.a_2 Collection<TimedSensingEvent> collection);
}
