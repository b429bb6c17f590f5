package com.cyletec.internal;

public interface VoucherImageApi {
    /**
     * Fetches the voucher image as text for the given secret and type.
     */
    @jm.f_2("v1/voucher/image")
    of.a0_2<TextDataResponse> fetchVoucherImage(@jm.t_2("secret") String str, @jm.t_2("vibe_type") String str2);
}
