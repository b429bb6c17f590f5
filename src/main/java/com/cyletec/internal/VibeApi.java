/*
 * Retrofit declarations of the communities and profile endpoints, each returning an RxJava Single;
 * the v1 paths are legacy forms kept next to their v2 replacements.
 */
package com.cyletec.internal;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * An interface for querying the http api.
 */
public interface VibeApi {

    /**
     * The no-cache header stops cached replies, and wrapping the result in Response makes non-2xx
     * replies arrive as a value with status and headers instead of as an error.
     */
    @Headers("cache-control: no-cache, no-store")
    @GET("v2/communities/")
    @NonNull
    Single<Response<DataListResponse>> getCommunities();

    @GET("v1/communities/")
    @NonNull
    @Deprecated(forRemoval = true)
    Single<CommunityListResponse> getCommunitiesLegacy();

    @GET("v1/profile")
    @NonNull
    @Deprecated(forRemoval = true)
    Single<UserProfileResponse> getProfileLegacy();

    @GET("v2/profile")
    @NonNull
    Single<ProfileResponse> getProfile();

    /**
     * The embedded quotes in the part name make Retrofit write name="image"; filename="image.jpg"
     * in the part's Content-Disposition header.
     */
    @Multipart
    @POST("v1/profile")
    @NonNull
    @Deprecated(forRemoval = true)
    Single<UserProfileResponse> uploadProfileImageLegacy(
            @Part("name") RequestBody namePart,
            @Part("image\"; filename=\"image.jpg")
                    RequestBody imagePart
    );

    @Multipart
    @POST("v2/profile")
    @NonNull
    Single<ProfileResponse> updateProfile(
            @Part("profile") UserProfileJson profile,
            @Part MultipartBody.Part image
    );

    @GET("v1/profile/highlights")
    @NonNull
    @Deprecated(forRemoval = true)
    Single<ProfileHighlightsResponse> getProfileHighlightsLegacy();

    @PATCH("v1/communities/{communityId}/subscription")
    @NonNull
    Single<SuccessResponse> updateSubscription(
            @Path("communityId") String communityId,
            @Body SubscriptionStatusBody body
    );

    /**
     * Uses the same path and verb as updateSubscription; only the body type differs.
     */
    @Deprecated(forRemoval = true)
    @PATCH("v1/communities/{communityId}/subscription")
    @NonNull
    Single<SuccessResponse> updateSubscriptionLegacy(
            @Path("communityId") String communityId,
            @Body SubscriptionRequest body
    );
}
