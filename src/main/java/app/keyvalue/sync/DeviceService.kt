/*
 * Declares the remote HTTP endpoints as Retrofit suspend functions for users, addresses, push
 * tokens, device registration and claiming, payments, app config, key values and SSO
 * authentication. Retrofit builds the implementation from the annotations: each path is resolved
 * against the base URL of the Retrofit instance that creates it, headers and queries come from
 * annotated parameters, and its converter serializes the bodies. Callers pass the token for each
 * call, and the device-nojwt creation and key-value reads carry none. Functions without a return
 * type send the request and ignore any response body.
 */
package app.keyvalue.sync

import de.db.dbs.traviolib.api.v1.model.Address
import de.db.dbs.traviolib.api.v1.model.DeviceInfo
import de.db.dbs.traviolib.internal.remote.device.dto.AddressWrapperDto
import de.db.dbs.traviolib.internal.remote.device.dto.AppConfigOutDto
import de.db.dbs.traviolib.internal.remote.device.dto.AuthDto
import de.db.dbs.traviolib.internal.remote.device.dto.AuthReqDto
import de.db.dbs.traviolib.internal.remote.device.dto.ClaimOptionDto
import de.db.dbs.traviolib.internal.remote.device.dto.DeviceClientOsDto
import de.db.dbs.traviolib.internal.remote.device.dto.DeviceInfoAndroidDto
import de.db.dbs.traviolib.internal.remote.device.dto.DeviceJwtDto
import de.db.dbs.traviolib.internal.remote.device.dto.DevicePhoneNumberDto
import de.db.dbs.traviolib.internal.remote.device.dto.KeyValuesDto
import de.db.dbs.traviolib.internal.remote.device.dto.OneTimePasswordDto
import de.db.dbs.traviolib.internal.remote.device.dto.Payment3DsReqDto
import de.db.dbs.traviolib.internal.remote.device.dto.Payment3DsResDto
import de.db.dbs.traviolib.internal.remote.device.dto.PaymentDto
import de.db.dbs.traviolib.internal.remote.device.dto.PaymentInfoDto
import de.db.dbs.traviolib.internal.remote.device.dto.PaymentInfoInitResult
import de.db.dbs.traviolib.internal.remote.device.dto.PreAuthSsoUserProfileDto
import de.db.dbs.traviolib.internal.remote.device.dto.RequestIdDto
import de.db.dbs.traviolib.internal.remote.device.dto.TokenDto
import de.db.dbs.traviolib.internal.remote.device.dto.UserOutDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserFlagsDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Because these functions return bodies rather than Response wrappers, a non-2xx status is thrown
 * as an HttpException instead of returned as a value.
 */
internal interface DeviceService {

    /**
     * Calls under device/ and app/ send the X-Zalbevik-Device header; calls under mobile/ send
     * X-Zalbevik-Session.
     */
    @POST("device/v2/users/init")
    suspend fun initUser(
        @Header("X-Zalbevik-Device") deviceToken: String,
        @Body userDto: UserDto,
    )

    /**
     * GET and PUT use the same currentuser resource: GET returns a UserOutDto, and PUT sends a
     * UserDto and returns nothing.
     */
    @GET("mobile/v2/users/currentuser")
    suspend fun getCurrentUser(
        @Header("X-Zalbevik-Session") sessionToken: String
    ): UserOutDto

    @PUT("mobile/v2/users/currentuser")
    suspend fun updateCurrentUser(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body userDto: UserDto
    )

    /**
     * The current address uses one path with DELETE, GET and PUT. GET wraps the address in
     * AddressWrapperDto, while PUT sends the Address model itself.
     */
    @DELETE("mobile/v2/users/addresses/currentaddress")
    suspend fun deleteCurrentAddress(
        @Header("X-Zalbevik-Session") sessionToken: String
    )

    @GET("mobile/v2/users/addresses/currentaddress")
    suspend fun getCurrentAddress(
        @Header("X-Zalbevik-Session") sessionToken: String
    ): AddressWrapperDto

    @PUT("mobile/v2/users/addresses/currentaddress")
    suspend fun updateCurrentAddress(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body address: Address
    )

    @PUT("mobile/v2/push-notifications/currenttoken")
    suspend fun updatePushToken(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body tokenDto: TokenDto
    )

    @POST("mobile/v2/device-info-android")
    suspend fun sendDeviceInfoAndroid(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body deviceInfoAndroidDto: DeviceInfoAndroidDto
    )

    /**
     * Registration and the mail claim post the same phone-number body, while the phone claim sends
     * only a request id.
     */
    @POST("device/v1/devices")
    suspend fun registerDevice(
        @Header("X-Zalbevik-Device") deviceToken: String,
        @Body devicePhoneNumberDto: DevicePhoneNumberDto
    )

    @POST("device/v1/devices/claim-user-by-mail")
    suspend fun claimUserByMail(
        @Header("X-Zalbevik-Device") deviceToken: String,
        @Body devicePhoneNumberDto: DevicePhoneNumberDto
    )

    @POST("device/v1/devices/claim-user-by-phone")
    suspend fun claimUserByPhone(
        @Header("X-Zalbevik-Device") deviceToken: String,
        @Body requestId: RequestIdDto
    )

    /**
     * Both verification steps post a OneTimePasswordDto. This one returns claim options, as
     * checkClaim does, and verifyClaim returns the user.
     */
    @POST("device/v1/devices/phone-number-verifications")
    suspend fun requestPhoneNumberVerification(
        @Header("X-Zalbevik-Device") deviceToken: String,
        @Body devicePhoneNumberDto: OneTimePasswordDto
    ): ClaimOptionDto

    @POST("device/v1/devices/claim-verify")
    suspend fun verifyClaim(
        @Header("X-Zalbevik-Device") deviceToken: String,
        @Body devicePhoneNumberDto: OneTimePasswordDto
    ): UserOutDto

    @POST("device/v1/users/check-claim")
    suspend fun checkClaim(
        @Header("X-Zalbevik-Device") deviceToken: String,
        @Body userDto: UserDto
    ): ClaimOptionDto

    /**
     * Payments use v3 paths: GET reads the payment info, POST on the same path returns a
     * PaymentInfoInitResult, and the 3ds path submits its own request and response pair.
     */
    @GET("mobile/v3/payments")
    suspend fun getPaymentInfo(
        @Header("X-Zalbevik-Session") sessionToken: String
    ): PaymentInfoDto

    @POST("mobile/v3/payments")
    suspend fun createPayment(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body paymentDto: PaymentDto
    ): PaymentInfoInitResult

    @POST("mobile/v3/payments/3ds")
    suspend fun submitPayment3Ds(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body payment3DsReqDto: Payment3DsReqDto
    ): Payment3DsResDto

    /**
     * Takes no token and returns a DeviceJwtDto, unlike the device/ calls, which each require one.
     */
    @POST("device-nojwt/v1/devices")
    suspend fun createDevice(
        @Body deviceInfoAndroidDto: DeviceClientOsDto
    ): DeviceJwtDto

    @GET("device-nojwt/v1/keyvalues")
    suspend fun getKeyValues(): KeyValuesDto

    /**
     * Both query values are appended and URL-encoded. For example, versionName 1.2.0 and os
     * android give app/v1/app-config?versionApp=1.2.0&clientOs=android.
     */
    @GET("app/v1/app-config")
    suspend fun getAppConfig(
        @Header("X-Zalbevik-Device") deviceToken: String,
        @Query("versionApp") versionName: String,
        @Query("clientOs") os: String
    ): AppConfigOutDto


    /**
     * Sends only the flags DTO, not the full UserDto that updateCurrentUser takes.
     */
    @PUT("mobile/v2/users/switch-optional-flags")
    suspend fun switchOptionalFlags(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body userFlags: UserFlagsDto
    )

    /**
     * This call and authenticate send X-Zalbevik-Token instead of a device or session header.
     */
    @GET("device-nojwt/v2/ssoprofile")
    suspend fun getSsoProfile(
        @Header("X-Zalbevik-Token") zalbevikToken: String?,
        @Query("mobileDeviceId") mobileDeviceId: String
    ): PreAuthSsoUserProfileDto

    /**
     * A null token leaves out the X-Zalbevik-Token header, since Retrofit drops headers whose
     * value is null.
     */
    @POST("device-nojwt/v2/auth")
    suspend fun authenticate(
        @Header("X-Zalbevik-Token") zalbevikToken: String?,
        @Body authRequest: AuthReqDto
    ): AuthDto

    /**
     * Uses the same path as registerDevice, but reads it with GET and returns the public
     * DeviceInfo model rather than a DTO.
     */
    @GET("device/v1/devices")
    suspend fun getDeviceInfo(
        @Header("X-Zalbevik-Device") deviceToken: String
    ): DeviceInfo
}
