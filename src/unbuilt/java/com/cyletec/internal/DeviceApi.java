package com.cyletec.internal;

/**
 * Both calls use the v1/device path: one reads, one sends SdkSettings.
 */
public interface DeviceApi {
    @jm.b_2("v1/device")
    of.a0_2<SuccessResponse> getDevice();

    @jm.o_2("v1/device")
    of.a0_2<SuccessResponse> registerDevice(@jm.a_2 SdkSettings sdkSettings);
}
