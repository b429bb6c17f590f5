/*
 * Profile, terms, user place and dashboard operations for the public Profile API, each delegating
 * to one of four injected sources and passing the resulting Single or Completable to RxCallbacks.
 * Lookups whose source can finish empty switch that case to an IllegalStateException, so the
 * caller's error callback fires instead of nothing. Profile updates run the save Completable first
 * and then read the profile again through a deferred getProfile, so the callback gets the profile
 * as read after the write. Deprecated synchronous getters block the calling thread with
 * blockingGet, and the deprecated single-callback updateUserProfile picks a path by which of its
 * two arguments are null.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.net.Uri;

import com.cyletec.internal.MediaSource;
import com.cyletec.internal.ProfileRepository;
import com.cyletec.internal.RxCallbacks;
import com.cyletec.internal.TermsRepository;
import com.cyletec.internal.UserPlaceRepository;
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
import com.cyletec.vibe.Profile;

import java.io.File;
import java.util.List;


class ProfileImpl implements Profile {
    private final ProfileRepository profileApi;
    /**
     * Supplies both the dashboard URI and the auth-code step used by
     * authenticateUserDashboardSession.
     */
    private final MediaSource dashboardApi;
    private final TermsRepository termsApi;
    private final UserPlaceRepository userPlaceApi;

    public ProfileImpl(ProfileRepository profileApi, MediaSource dashboardApi,
                       TermsRepository termsApi, UserPlaceRepository userPlaceApi) {
        super();
        this.profileApi = profileApi;
        this.dashboardApi = dashboardApi;
        this.termsApi = termsApi;
        this.userPlaceApi = userPlaceApi;
    }

    @Override
    public void authenticateUserDashboardSession(String authCode, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        // The auth code goes to prepareUri; only completion or an error is reported, never a
        // value.
        final Completable completable = dashboardApi.prepareUri(authCode);
        RxCallbacks.subscribeCompletable(completable, callback, errorCallback);
    }

    @Override
    public void blockUserPlace(String userPlaceId, BlockReason reason, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        final Completable completable = userPlaceApi.unblockUserPlace(userPlaceId, reason);
        RxCallbacks.subscribeCompletable(completable, callback, errorCallback);
    }

    @Override
    public void checkIsNewerTermsAvailable(VibeApiSingleCallback<Boolean> callback, VibeApiErrorCallback errorCallback) {
        final Single<Boolean> single = termsApi.isTermsAccepted();
        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    @Override
    public void acceptTerms(TermsVersion terms, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        final Completable completable = termsApi.acceptTerms(terms);
        RxCallbacks.subscribeCompletable(completable, callback, errorCallback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void acceptTerms(TermsVersion terms) {
        // Completion is dropped through the no-op onEmpty, and the error callback passed on is
        // null.
        acceptTerms(terms, ProfileImpl::onEmpty, null);
    }

    @Override
    public void createUserPlace(UserPlaceCreate userPlaceCreate, VibeApiSingleCallback<UserPlace> callback, VibeApiErrorCallback errorCallback) {
        final Single<UserPlace> single = userPlaceApi.createUserPlace(userPlaceCreate);
        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    @Override
    public void fetchAcceptedTermsVersion(VibeApiSingleCallback<TermsVersion> callback, VibeApiErrorCallback errorCallback) {
        // getAcceptedTermsVersion can finish empty; here that case becomes an
        // IllegalStateException for errorCallback.
        final Single<TermsVersion> maybeAccepted = termsApi.getAcceptedTermsVersion()
                .switchIfEmpty(Single.error(new IllegalStateException("No terms accepted")));

        RxCallbacks.subscribeSingleWithError(maybeAccepted, callback, errorCallback);
    }

    @Override
    public void fetchLatestTermsVersion(VibeApiSingleCallback<TermsVersion> callback, VibeApiErrorCallback errorCallback) {
        final Single<TermsVersion> requiredTermsSingle = termsApi.getRequiredTerms();
        RxCallbacks.subscribeSingleWithError(requiredTermsSingle, callback, errorCallback);
    }

    @Override
    public void fetchLatestVersionOfAcceptedTerms(VibeApiSingleCallback<TermsVersion> callback, VibeApiErrorCallback errorCallback) {
        // Same empty-to-error pattern for the latest terms lookup.
        final Single<TermsVersion> single = termsApi.getLatestTerms()
                .switchIfEmpty(Single.error(new IllegalStateException("Version not available")));

        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    @Override
    public void fetchPrivacyPolicyUri(VibeApiSingleCallback<Uri> callback, VibeApiErrorCallback errorCallback) {
        // An empty privacy policy lookup is reported as an error, not as a null Uri.
        final Single<Uri> single = termsApi.getPrivacyPolicyUri()
                .switchIfEmpty(Single.error(new IllegalStateException("No URL could be found for privacy policy")));

        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    @Override
    public void fetchTermsUri(TermsVersion version, VibeApiSingleCallback<Uri> callback, VibeApiErrorCallback errorCallback) {
        // The version is passed through as given; no version-specific Uri means an error.
        final Single<Uri> single = termsApi.getTermsUri(version)
                .switchIfEmpty(Single.error(new IllegalStateException("No URL could be found for the given version")));

        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    @Override
    public void fetchUserDashboardUrl(VibeApiSingleCallback<Uri> callback, VibeApiErrorCallback errorCallback) {
        final Single<Uri> single = dashboardApi.getUri();
        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    @Override
    public void fetchUserPlaces(VibeApiSingleCallback<List<UserPlace>> callback, VibeApiErrorCallback errorCallback) {
        final Single<List<UserPlace>> single = userPlaceApi.getAllUserPlaces();
        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    @Override
    public void fetchUserProfile(VibeApiSingleCallback<VibeUserProfile> callback, VibeApiErrorCallback errorCallback) {
        final Single<VibeUserProfile> single = profileApi.getProfile();
        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public TermsVersion getAcceptedTermsVersion() {
        // blockingGet waits on the calling thread. If the lookup finishes empty it returns null,
        // and if it fails the error is thrown here.
        return termsApi.getAcceptedTermsVersion().blockingGet();
    }

    @Override
    @Deprecated(forRemoval = true)
    public Uri getPrivacyPolicyUri() {
        // Only IllegalStateException is caught and turned into null; an empty lookup already gives
        // null from blockingGet, and other exceptions still propagate.
        try {
            return termsApi.getPrivacyPolicyUri().blockingGet();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    @Override
    @Deprecated(forRemoval = true)
    public Uri getTermsUri(TermsVersion terms) {
        // Same blocking and null handling as getPrivacyPolicyUri, for the given terms version.
        try {
            return termsApi.getTermsUri(terms).blockingGet();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    @Override
    @Deprecated(forRemoval = true)
    public void requestHighlights(VibeApiCallback<ProfileHighlights> callback) {
        final Single<ProfileHighlights> single = profileApi.getHighlights();
        // The deprecated request methods use subscribeSingle with one callback for both outcomes.
        RxCallbacks.subscribeSingle(single, callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void requestProfileData(ApiCallback<UserProfile> callback) {
        final Single<UserProfile> single = profileApi.getUserProfile();
        RxCallbacks.subscribeSingle(single, callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void requestSubscriptions(VibeApiCallback<List<Community>> callback) {
        final Single<List<Community>> single = profileApi.getCommunities();
        RxCallbacks.subscribeSingle(single, callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void subscribe(String id, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        final Completable completable = profileApi.clearProfile(id);
        RxCallbacks.subscribeCompletable(completable, callback, errorCallback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void unsubscribe(String id, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        final Completable completable = profileApi.removeProfile(id);
        RxCallbacks.subscribeCompletable(completable, callback, errorCallback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void updateProfileData(String communityId, File profileDataFile, ApiCallback<UserProfile> callback) {
        // communityId and the file go through unchanged, and the imported profile or the error
        // goes to the single ApiCallback.
        final Single<UserProfile> single = profileApi.importProfile(communityId, profileDataFile);
        RxCallbacks.subscribeSingle(single, callback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void updateUserProfile(VibeUserProfile vibeUserProfile, File file, VibeApiCallback<VibeUserProfile> callback) {
        // The one VibeApiCallback is passed as both the success and the error callback, which
        // compiles only because it is assignable to both callback types. For example, a profile
        // with a null file goes to updateUserProfileInfo, and two nulls only fetch the current
        // profile again.
        if (vibeUserProfile == null && file == null) {
            fetchUserProfile(callback, callback);
        } else if (vibeUserProfile == null) {
            updateUserProfileImage(file, callback, callback);
        } else if (file == null) {
            updateUserProfileInfo(vibeUserProfile, callback, callback);
        } else {
            // With both present, profile and file are saved together through saveProfileWithFile.
            updateUserProfile(vibeUserProfile, file, callback, callback);
        }
    }

    @Override
    public void updateUserProfile(VibeUserProfile vibeUserProfile, File file, VibeApiSingleCallback<VibeUserProfile> callback, VibeApiErrorCallback errorCallback) {
        // andThen subscribes to the deferred getProfile only after the save completes, so the read
        // follows the write. A save error skips the read and goes to errorCallback.
        final Single<VibeUserProfile> single = this.profileApi.saveProfileWithFile(vibeUserProfile, file)
                .andThen(Single.defer(profileApi::getProfile));

        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    @Override
    public void updateUserPlace(UserPlaceUpdate userPlaceUpdate, VibeApiSingleCallback<UserPlace> callback, VibeApiErrorCallback errorCallback) {
        final Single<UserPlace> single = userPlaceApi.updateUserPlace(userPlaceUpdate);
        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    @Override
    public void updateUserProfileImage(File file, VibeApiSingleCallback<VibeUserProfile> callback, VibeApiErrorCallback errorCallback) {
        // Same save-then-read order, with only the image file imported first.
        final Single<VibeUserProfile> single = this.profileApi.importProfileFile(file)
                .andThen(Single.defer(profileApi::getProfile));

        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    @Override
    public void updateUserProfileInfo(VibeUserProfile vibeUserProfile, VibeApiSingleCallback<VibeUserProfile> callback, VibeApiErrorCallback errorCallback) {
        // Same save-then-read order, with only the profile fields saved first.
        final Single<VibeUserProfile> single = this.profileApi.saveProfile(vibeUserProfile)
                .andThen(Single.defer(profileApi::getProfile));

        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }

    /**
     * No-op completion callback for the deprecated acceptTerms overload.
     */
    private static void onEmpty() {
    }
}
