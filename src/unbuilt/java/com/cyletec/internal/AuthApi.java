package com.cyletec.internal;

/**
 * API for the authentication.
 */
public interface AuthApi {

	@jm.k_2("content-type: application/json")
	@jm.o_2("v1/oauth/register")
	of.a0_2<VisitorToken> registerOAuth();

	/**
	 * Fetches a new token with the supplied client credentials jwt.
	 * @param clientCredentialsJwt the jwt
	 * @return Single that returns the token
	 */
	@jm.o_2("v1/oauth/token?grant_type=client_credentials")
	of.a0_2<TokenResponse> fetchClientToken(@jm.i_2("x-vibe-jwt") String clientCredentialsJwt);

	/**
	 * The token goes as the body and the device id as a header. listAccounts uses the same layout.
	 */
	@jm.o_2("v2/oauth/check")
	of.a0_2<UserCheckResponse> checkOAuth(@jm.a_2 String token, @jm.i_2("x-vibe-device-id") String deviceId);

	@jm.o_2("v2/oauth/accounts")
	of.a0_2<DataResponse5> listAccounts(@jm.a_2 String token, @jm.i_2("x-vibe-device-id") String deviceId);

	@jm.o_2("v1/code")
	of.a0_2<SuccessResponse> requestCode(
            @jm.a_2 MobileNumberRequest mobileNumberRequest,
            @jm.i_2("x-vibe-device-id") String deviceId
    );

	@jm.o_2("v1/verify")
	of.a0_2<DataResponse5> verifyCode(
            @jm.a_2 PhoneVerificationRequest phoneVerificationRequest
    );

	/**
	 * The token is sent as the authorization header value exactly as passed, and no scheme is
	 * added here.
	 */
	@jm.o_2("/v1/account/deactivate")
	of.a0_2<SuccessResponse> deactivateAccount(@jm.i_2("authorization") String token);

}
