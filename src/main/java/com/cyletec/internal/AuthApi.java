/*
 * Declares Retrofit endpoints for OAuth registration, client-credential tokens, token checks,
 * account listing, phone-code login and account deactivation, each returning a Single with one
 * parsed response or an error.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * API for the authentication.
 */
public interface AuthApi {

	/**
	 * Has no body parameter, so the header alone sets the JSON content type on this POST.
	 */
	@Headers("content-type: application/json")
	@POST("v1/oauth/register")
	Single<VisitorToken> registerOAuth();

	/**
	 * Fetches a new token with the supplied client credentials jwt.
	 * @param clientCredentialsJwt the jwt
	 * @return Single that returns the token
	 */
	@POST("v1/oauth/token?grant_type=client_credentials")
	Single<TokenResponse> fetchClientToken(@Header("x-vibe-jwt") String clientCredentialsJwt);

	/**
	 * The token is sent as the raw request body and the device id in a header; listAccounts below
	 * uses the same pair.
	 */
	@POST("v2/oauth/check")
	Single<UserCheckResponse> checkOAuth(@Body String token, @Header("x-vibe-device-id") String deviceId);

	@POST("v2/oauth/accounts")
	Single<VisitorTokenResponse> listAccounts(@Body String token, @Header("x-vibe-device-id") String deviceId);

	@POST("v1/code")
	Single<SuccessResponse> requestCode(
            @Body MobileNumberRequest mobileNumberRequest,
            @Header("x-vibe-device-id") String deviceId
    );

	@POST("v1/verify")
	Single<VisitorTokenResponse> verifyCode(
            @Body PhoneVerificationRequest phoneVerificationRequest
    );

	/**
	 * The leading slash makes this path absolute, so it resolves from the host root instead of
	 * under any base-URL path.
	 */
	@POST("/v1/account/deactivate")
	Single<SuccessResponse> deactivateAccount(@Header("authorization") String token);

}
