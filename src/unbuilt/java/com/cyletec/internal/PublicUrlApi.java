package com.cyletec.internal;

public interface PublicUrlApi {

	@jm.f_2("v1/publicUrl")
	of.a0_2<DataUriPayload> getPublicUrl();

	/**
	 * Both endpoints are given as relative paths under v1.
	 */
	@jm.o_2("v1/qr-code")
	@jm.k_2("content-type: application/json")
	of.a0_2<SuccessResponse> createQrCode(@jm.a_2 CodeRequest body);
}
