package com.cyletec.vibe;

import android.net.Uri;

import com.cyletec.model.api.ApiCallback;
import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.place.command.BlockReason;
import com.cyletec.model.domain.place.command.UserPlaceCreate;
import com.cyletec.model.domain.place.command.UserPlaceUpdate;
import com.cyletec.model.domain.profile.Community;
import com.cyletec.model.domain.profile.ProfileHighlights;
import com.cyletec.model.domain.profile.TermsVersion;
import com.cyletec.model.domain.profile.UserProfile;
import com.cyletec.model.domain.profile.VibeUserProfile;

import java.io.File;
import java.util.List;

/**
 * Various profile methods
 */
public interface Profile {
    /**
     * Synchronous and callback-free, so there is no error path. fetchPrivacyPolicyUri delivers a
     * Uri through separate success and error callbacks instead.
     */
    @Deprecated(forRemoval = true)
    Uri getPrivacyPolicyUri();

    /**
     * Get the latest version of accepted terms
     *
     * @param onTermsVersion callback to handle the accepted {@link TermsVersion}
     */
    @Deprecated(forRemoval = true)
    void fetchLatestVersionOfAcceptedTerms(final VibeApiSingleCallback<TermsVersion> onTermsVersion, final VibeApiErrorCallback onErrorResponse);

    /**
     * Get the latest version of accepted terms
     *
     * @param onTermsVersion callback to handle the accepted {@link TermsVersion}
     */
    @Deprecated(forRemoval = true)
    default void getLatestVersionOfAcceptedTerms(final VibeApiCallback<TermsVersion> onTermsVersion) {
        // One VibeApiCallback is passed as both success and error handler. A null onTermsVersion
        // is not replaced by a no-op, unlike some wrappers in Auth and Bookmarks, so both handlers
        // arrive as null.
        fetchLatestVersionOfAcceptedTerms(onTermsVersion, onTermsVersion);
    }

    /**
     * Checks if there is a newer terms version available and invokes the callback with the result.
     *
     * @param onResult callback to consume the request result
     */
    void checkIsNewerTermsAvailable(final VibeApiSingleCallback<Boolean> onResult, final VibeApiErrorCallback onErrorResponse);

    /**
     * Checks if there is a newer terms version available and invokes the callback with the result.
     *
     * @param onResult callback to consume the request result
     */
    @Deprecated(forRemoval = true)
    default void isNewerTermsAvailable(final VibeApiCallback<Boolean> onResult) {
        // Same pattern: onResult handles both the Boolean result and any error, and null is passed
        // to both.
        checkIsNewerTermsAvailable(onResult, onResult);
    }

    /**
     * Returns latest version of available terms
     *
     * @param onResult callback to consume the retrieved {@link TermsVersion}
     */
    void fetchLatestTermsVersion(final VibeApiSingleCallback<TermsVersion> onResult, final VibeApiErrorCallback onErrorResponse);

    /**
     * Returns latest version of available terms
     *
     * @param onResult callback to consume the retrieved {@link TermsVersion}
     */
    @Deprecated(forRemoval = true)
    default void getLatestTermsVersion(final VibeApiCallback<TermsVersion> onResult) {
        // Same pattern. Per the method docs, this yields the latest available terms, not the
        // accepted version that fetchLatestVersionOfAcceptedTerms returns.
        fetchLatestTermsVersion(onResult, onResult);
    }

    /**
     * Method to accept a {@link TermsVersion}
     *
     * @param termsVersion The {@link TermsVersion} to accept
     */
    @Deprecated(forRemoval = true)
    void acceptTerms(final TermsVersion termsVersion);

    /**
     * Method to accept a {@link TermsVersion}
     *
     * @param termsVersion The {@link TermsVersion} to accept
     * @param onSuccess    callback invoked when the request has been processed successfully
     * @param onError      callback invoked when the request has failed
     */
    void acceptTerms(final TermsVersion termsVersion, final VibeApiCompletableCallback onSuccess, final VibeApiErrorCallback onError);

    /**
     * Request the {@link UserProfile}.
     *
     * @param onResult callback to receive the {@link UserProfile}
     */
    @Deprecated(forRemoval = true)
    void requestProfileData(final ApiCallback<UserProfile> onResult);

    /**
     * Fetch the profile information of a user.
     *
     * @param onResult The callback that will receive the {@link VibeUserProfile}
     */
    @Deprecated(forRemoval = true)
    default void requestUserProfile(final VibeApiCallback<VibeUserProfile> onResult) {
        // The same object receives the profile or the error. A null onResult is passed unchanged
        // to both handlers.
        fetchUserProfile(onResult, onResult);
    }

    /**
     * Fetch the profile information of a user.
     *
     * @param onSuccess The callback that will receive the {@link VibeUserProfile}
     * @param onError   called when an error occurs that can't be recovered
     */
    void fetchUserProfile(final VibeApiSingleCallback<VibeUserProfile> onSuccess, final VibeApiErrorCallback onError);

    /**
     * Fetch the user profile places of a user.
     *
     * @param onSuccess The callback that will receive the {@link List} of {@link UserPlace}s
     * @param onError   called when an error occurs that can't be recovered
     */
    void fetchUserPlaces(final VibeApiSingleCallback<List<UserPlace>> onSuccess, final VibeApiErrorCallback onError);

    /**
     * Fetch the user profile places of a user.
     *
     * @param onResult The callback that will receive the {@link List} of {@link UserPlace}s
     */
    @Deprecated(forRemoval = true)
    default void getUserPlaces(final VibeApiSingleCallback<List<UserPlace>> onResult, final VibeApiErrorCallback onError) {
        // Already split into success and error handlers, so this forwards to fetchUserPlaces
        // unchanged, nulls included.
        fetchUserPlaces(onResult, onError);
    }

    /**
     * Update the profile information of a user.
     *
     * @param vibeUserProfile vibe profile containing the information that is going to be updated in the database
     * @param imageFile       image file of the user that is going to be used for the profile image
     * @param onResult        callback to receive the updated {@link VibeUserProfile}
     */
    @Deprecated(forRemoval = true)
    void updateUserProfile(final VibeUserProfile vibeUserProfile, final File imageFile, final VibeApiCallback<VibeUserProfile> onResult);

    /**
     * Update the profile information of a user.
     *
     * @param vibeUserProfile vibe profile containing the information that is going to be updated in the database
     * @param imageFile       image file of the user that is going to be used for the profile image
     * @param onSuccess       callback to receive the updated {@link VibeUserProfile}
     * @param onError         callback invoked with an error
     */
    void updateUserProfile(final VibeUserProfile vibeUserProfile, final File imageFile, VibeApiSingleCallback<VibeUserProfile> onSuccess, VibeApiErrorCallback onError);

    /**
     * Fetch Only the part of information in the {@link UserProfile} that is related to Highlights
     *
     * @param onContactsReceived callback to receive the {@link ProfileHighlights} with
     */
    @Deprecated(forRemoval = true)
    void requestHighlights(final VibeApiCallback<ProfileHighlights> onContactsReceived);

    /**
     * Fetches only the part of information in the {@link UserProfile} that is be related to Communities
     *
     * @param onCommunityListReceived callback to receive the subscribed {@link Community} with
     */
    @Deprecated(forRemoval = true)
    void requestSubscriptions(final VibeApiCallback<List<Community>> onCommunityListReceived);

    /**
     * Subscribe to a community by community ID
     *
     * @param communityId ID of the community to subscribe to
     * @param onSuccess   callback invoked when the request has succeeded
     * @param onError     callback invoked when the request has failed
     */
    @Deprecated(forRemoval = true)
    void subscribe(final String communityId, final VibeApiCompletableCallback onSuccess, final VibeApiErrorCallback onError);

    /**
     * Unsubscribe from a community by community ID
     *
     * @param communityId ID of the community to unsubscribe from
     * @param onSuccess   callback invoked when the request has succeeded
     * @param onError     callback invoked when the request has failed
     */
    @Deprecated(forRemoval = true)
    void unsubscribe(final String communityId, final VibeApiCompletableCallback onSuccess, final VibeApiErrorCallback onError);

    /**
     * Update a user's profile data.
     *
     * @param profileData profile data to update
     * @param images      {@link File} of user profile image
     * @param onResponse  callback containing the updated {@link UserProfile}
     */
    @Deprecated(forRemoval = true)
    void updateProfileData(final String profileData, final File images, final ApiCallback<UserProfile> onResponse);

    /**
     * Update the profile image of the user's profile.
     *
     * @param image      user's new profile image
     * @param onResponse The callback that will be called with the success response
     */
    void updateUserProfileImage(final File image, final VibeApiSingleCallback<VibeUserProfile> onResponse, final VibeApiErrorCallback onErrorResponse);

    /**
     * Update the profile information of a user.
     *
     * @param vibeUserProfile vibe profile containing the information that is going to be updated in the database
     * @param onResponse      callback to receive the updated {@link VibeUserProfile}
     */
    void updateUserProfileInfo(final VibeUserProfile vibeUserProfile, final VibeApiSingleCallback<VibeUserProfile> onResponse, final VibeApiErrorCallback onErrorResponse);

    /**
     * Call this function with the information provided on a dashboard page to allow the user to
     * visit that site.
     *
     * @param redirectId the id of the dashboard session
     * @param onComplete called when the authentication succeeds
     */
    void authenticateUserDashboardSession(final String redirectId, final VibeApiCompletableCallback onComplete, final VibeApiErrorCallback onErrorResponse);

    /**
     * Fetches a link for an entry point web page which allows the user to get an overview of the
     * data gathered on the user's journey.
     *
     * @param onResult callback receiving the dashboard {@link Uri}
     */
    void fetchUserDashboardUrl(final VibeApiSingleCallback<Uri> onResult, final VibeApiErrorCallback onErrorResponse);

    /**
     * Fetches a link for the privacy policy web page.
     *
     * @param onResult callback receiving the privacy policy {@link Uri}
     */
    void fetchPrivacyPolicyUri(final VibeApiSingleCallback<Uri> onResult, final VibeApiErrorCallback onErrorResponse);

    /**
     * Fetches a link for the terms web page.
     *
     * @param termsVersion specific terms version to fetch
     * @param onResult     callback receiving the terms {@link Uri}
     */
    void fetchTermsUri(final TermsVersion termsVersion, final VibeApiSingleCallback<Uri> onResult, final VibeApiErrorCallback onErrorResponse);

    /**
     * Fetch the accepted terms version of the user.
     *
     * @param onResult callback receiving the accepted {@link TermsVersion}
     */
    void fetchAcceptedTermsVersion(final VibeApiSingleCallback<TermsVersion> onResult, final VibeApiErrorCallback onErrorResponse);

    /**
     * Returns synchronously with no error channel. fetchAcceptedTermsVersion is the callback form
     * that also reports failures.
     */
    @Deprecated(forRemoval = true)
    TermsVersion getAcceptedTermsVersion();

    /**
     * Synchronous counterpart of fetchTermsUri, which takes the same TermsVersion but reports the
     * Uri or a failure through callbacks.
     */
    @Deprecated(forRemoval = true)
    Uri getTermsUri(final TermsVersion termsVersion);

    /**
     * Creates a user place with respect to the details specified in {@link UserPlaceCreate} and returns a {@link UserPlace} object containing all details back.
     *
     * @param userPlace {@link UserPlaceCreate} object
     * @param onResult  callback receiving the created {@link UserPlace}
     */
    void createUserPlace(final UserPlaceCreate userPlace, final VibeApiSingleCallback<UserPlace> onResult, final VibeApiErrorCallback onErrorResponse);

    /**
     * Creates a user place with respect to the details specified in {@link UserPlaceCreate} and returns a {@link UserPlace} object containing all details back.
     *
     * @param userPlace {@link UserPlaceCreate} object
     * @param onResult  callback receiving the created {@link UserPlace}
     */
    @Deprecated(forRemoval = true)
    default void addUserPlace(final UserPlaceCreate userPlace, final VibeApiSingleCallback<UserPlace> onResult, final VibeApiErrorCallback onErrorResponse) {
        // Forwards unchanged to createUserPlace. A null userPlace or null callbacks pass through
        // unchecked, so any validation lives in createUserPlace.
        createUserPlace(userPlace, onResult, onErrorResponse);
    }


    /**
     * Update a user place with respect to the details specified in {@link UserPlaceUpdate}
     *
     * @param userPlace {@link UserPlaceUpdate} object
     * @param onResult  callback receiving the updated {@link UserPlace}
     */
    void updateUserPlace(final UserPlaceUpdate userPlace, final VibeApiSingleCallback<UserPlace> onResult, final VibeApiErrorCallback onErrorResponse);

    /**
     * Blocks the {@link UserPlace} with the given userWaypointId
     *
     * @param userWaypointId UserPlace to be blocked identified by userWaypointId
     * @param block          reason for blocking the waypoint
     * @param onResult       Result of the block command
     */
    void blockUserPlace(final String userWaypointId, final BlockReason block, final VibeApiCompletableCallback onResult, final VibeApiErrorCallback onErrorResponse);
}
