/*
 * Serves the user profile by combining remote profile endpoints with a local profile store and a
 * cached image file. Reads run a sync step that starts from the store's isSyncRequired flag, then
 * load the stored profile and join it with the cached image URI when one exists. Writes send the
 * profile as JSON plus an optional PNG multipart part to updateProfile and save the returned
 * entity locally. Image saves then also store or clear the local image copy. Deprecated members
 * call legacy endpoints, and steps handed to callback objects are reached through the static
 * accessors at the end.
 */
package com.cyletec.internal;

import okhttp3.MultipartBody.Part;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyletec.context.monitoring.intent.journey.DispatchSupplier;
import com.cyletec.context.repo.impl.UnaryCallSupplier;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;
import com.cyletec.model.domain.profile.Community;
import com.cyletec.model.domain.profile.ProfileHighlights;
import com.cyletec.model.domain.profile.SubscriptionStatus;
import com.cyletec.model.domain.profile.VibeUserProfile;

import java.net.HttpURLConnection;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * Implementation of {@link ProfileRepository} using {@link VibeApi} to communicate with backend
 */
public class ProfileRepositoryImpl implements ProfileRepository {

    //region Data

    private final VibeApi api;
    /**
     * File cache holding the profile image; whether it has a URI decides which way buildProfile
     * builds the result.
     */
    private final FileCache imageStore;
    /**
     * Compresses bitmaps into the cache's writer and is also handed to both UriStringMapper steps
     * in syncProfileImage.
     */
    private final BitmapLoader imageWriter;
    /**
     * Local profile store: the saved entity, the sync-required flag and the last sync time.
     */
    private final BookmarkRepository profileDao;

    //endregion

    //region Public

    @Deprecated(forRemoval = true)
    @Override
    public final Single<List<Community>> getCommunities() {
        return api.getCommunitiesLegacy().flatMap(new DispatchAdapter(20));
    }

    @Deprecated(forRemoval = true)
    @Override
    public final Single<com.cyletec.model.domain.profile.UserProfile> getUserProfile() {
        final Single<UserProfileResponse> response = api.getProfileLegacy();
        // The recovery step comes before flatMap, so any value it substitutes for an error also
        // goes through the same mapping as a normal response.
        return response.onErrorResumeNext(new DispatchAdapter(26))
                .flatMap(new DispatchAdapter(23));
    }

    @Override
    public final Completable saveProfile(final VibeUserProfile profile) {
        // With a null image the request carries no multipart part, only the profile fields.
        return saveProfileRequest(profile, null);
    }

    @Override
    public final Completable saveProfileWithFile(final VibeUserProfile profile,
                                            final File imageFile) {
        // The file is decoded first, so a missing or unreadable file fails the chain before any
        // request is sent.
        return loadImageFile(imageFile).flatMapCompletable(new DelegatingCallbacks(12, this, profile));
    }

    @Override
    public final Completable importProfileFile(final File imageFile) {
        // An unreadable file ends the chain with an IOException before any bitmap reaches the
        // mapping step.
        return loadImageFile(imageFile).flatMapCompletable(new BitmapMapper(this, 3));
    }

    @Deprecated(forRemoval = true)
    @Override
    public final Completable removeProfile(final String settingsToken) {
        // The subscription update to NOT_SUBSCRIBED keeps only success or failure; the response
        // value is dropped.
        return api.updateSubscriptionLegacy(settingsToken, new SubscriptionRequest(SubscriptionStatus.NOT_SUBSCRIBED))
                  .ignoreElement();
    }

    @Deprecated(forRemoval = true)
    @Override
    public final Single<com.cyletec.model.domain.profile.UserProfile> importProfile(final String name,
                                                    final File image) {
        // A null name or image is passed on as a null body instead of failing; the name goes as
        // text/plain and the file as raw octet-stream.
        return api.uploadProfileImageLegacy(name != null ? RequestBody.create(name, MediaType.parse("text/plain")) : null,
                image != null ? RequestBody.create(image, MediaType.parse("application/octet-stream")) : null)
                  .flatMap(new DispatchAdapter(19));
    }

    @Override
    public final Single<ProfileHighlights> getHighlights() {
        return api.getProfileHighlightsLegacy().flatMap(new DispatchAdapter(21));
    }

    @Override
    public final Single<VibeUserProfile> getProfile() {
        // andThen subscribes to the local read only after the sync completes, so a sync error ends
        // the chain without any read.
        return syncProfileIfNeeded()
                .andThen(loadLocalProfile())
                .switchIfEmpty(Single.error(new IllegalStateException(
                        "Unexpected error, profile synced, but no data persisted")));
    }

    @Deprecated(forRemoval = true)
    @Override
    public final Completable clearProfile(final String settingsToken) {
        // Sends the same subscription update as removeProfile but with SUBSCRIBED, keeping only
        // completion.
        return api.updateSubscriptionLegacy(settingsToken, new SubscriptionRequest(SubscriptionStatus.SUBSCRIBED)).ignoreElement();
    }

    /**
     * Stores the given image locally, or clears the stored image when it is {@code null}.
     */
    public final Completable saveLocalImage(final Bitmap image) {
        // fromCallable turns a null image into an empty Maybe, which sends control to the branch
        // below; a non-null image goes straight to the mapping step.
        final Maybe source = Maybe.fromCallable(() -> callKeepBitmap(image));
        // The deferred cache step is only built when the image is null, and its toMaybe never
        // emits, so the mapping step after it is skipped and the chain just completes.
        final var stored = source.switchIfEmpty(Completable.defer(new UnaryCallSupplier(imageStore, 3)).toMaybe());
        return stored.flatMapCompletable(new BitmapMapper(this, 2));
    }

    //endregion

    //region Constructors

    public ProfileRepositoryImpl(final VibeApi api,
                                 final BookmarkRepository profileDao,
                                 final FileCache imageStore,
                                 final BitmapLoader imageWriter) {
        this.api = api;
        this.profileDao = profileDao;
        this.imageStore = imageStore;
        this.imageWriter = imageWriter;
    }

    //endregion

    //region Private

    private UserProfile toEntity(final UserProfileJson edit) {
        // Every entity gets the same fixed id string, and the other ten fields are copied one for
        // one from the JSON model.
        return new UserProfile("id",
                edit.getFirstName(),
                edit.getLastName(),
                edit.isNameVerified(),
                edit.getEmail(),
                edit.isEmailVerified(),
                edit.getPhoneNumber(),
                edit.isPhoneNumberVerified(),
                edit.getAddress(),
                edit.getLocale(),
                edit.isAgeConfirmed());
    }

    private static Bitmap keepBitmap(final Bitmap value) {
        // Returns its argument unchanged; saveLocalImage uses it as a callable body so that a null
        // bitmap yields an empty Maybe.
        return value;
    }

    private CompletableSource saveProfileAndImage(final VibeUserProfile profile, final Bitmap image) {
        // The local image is saved only after the remote update and the local profile save
        // complete; if either fails, the image is not stored.
        return saveProfileRequest(profile, image).andThen(saveLocalImage(image));
    }

    private Completable saveProfileRequest(final VibeUserProfile profile, final Bitmap image) {
        // A null profile sends a null body, which saveProfileImage relies on to send only the
        // image part.
        final UserProfileJson edit = profile == null ? null : new UserProfileJson(profile.getFirstName(),
                profile.getLastName(),
                profile.isNameVerified(),
                profile.getEmail(),
                profile.isEmailVerified(),
                profile.getPhoneNumber(),
                profile.isPhoneNumberVerified(),
                profile.getAddress(),
                profile.getLocale(),
                profile.isAgeConfirmed());

        final Part part;
        if (image != null) {
            final byte[] bytes;
            // The image is encoded in memory as PNG before upload; PNG is lossless, so the quality
            // value of 100 has no effect.
            try (final ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                bytes = stream.toByteArray();
            } catch (IOException e) {
                // An IOException comes back as the Completable's error instead of being thrown.
                return Completable.error(e);
            }
            part = Part.createFormData("image",
                    "image.png",
                    RequestBody.create(bytes,
                            MediaType.parse("image/png")));
        } else {
            part = null;
        }
        // Either argument may be null here; saveProfile(null) sends neither profile fields nor an
        // image.
        final Single<ProfileResponse> response = api.updateProfile(edit, part);
        final var updated = response.map(new DispatchAdapter(24));
        final var entity = updated.map(new BitmapMapper(this, 4));
        // The mapped entity goes to the local store, and the Completable finishes only when that
        // save finishes.
        return entity.flatMapCompletable(profile2 -> profileDao.saveProfile((UserProfile) profile2));
    }

    private CompletableSource storeImage(final Bitmap image) {
        // Nothing is written when this method is called; the write happens on each subscription.
        return Completable.create(emitter -> writeImage(image, emitter));
    }

    private CompletableSource saveProfileImage(final Bitmap image) {
        return saveProfileRequest(null, image).andThen(saveLocalImage(image));
    }

    private Completable refreshProfile() {
        // onErrorResumeNext sits after map, so it catches failures from both the request and the
        // mapping, and only its result reaches the final step.
        final Single<ProfileResponse> response = api.getProfile();
        final var profile = response.map(new DispatchAdapter(25));
        final var recovered = profile.onErrorResumeNext(new DispatchAdapter(22));
        return recovered.flatMapCompletable(new BitmapMapper(this, 6));
    }

    private Maybe<VibeUserProfile> loadLocalProfile() {
        final Maybe<UserProfile> stored = profileDao.loadProfile();
        // An empty store gives an empty Maybe, which getProfile turns into its
        // IllegalStateException.
        return stored.flatMapSingle(new BitmapMapper(this, 1));
    }

    private Completable syncProfileIfNeeded() {
        return profileDao.isSyncRequired().flatMapCompletable(new BitmapMapper(this, 0));
    }

    private CompletableSource persistEntity(final UserProfileJson profile) {
        // The follow-up is deferred, so it is built only after the save succeeds. onErrorComplete
        // drops its errors, so a failure there still leaves the entity saved and the chain
        // successful.
        return profileDao.saveProfile(toEntity(profile))
                .andThen(Completable.defer(new DispatchSupplier(7, this, profile)).onErrorComplete());
    }

    CompletableSource refreshIfRequired(final Boolean required) {
        // The Boolean is unboxed, so a null flag throws NullPointerException.
        if (required) {
            // The sync time is written only after the refresh completes, as wall-clock
            // milliseconds; a failed refresh leaves the stored time unchanged.
            return refreshProfile().andThen(profileDao.saveSyncTime(System.currentTimeMillis()));
        }
        // When no refresh is needed nothing is written and the chain completes at once.
        return Completable.complete();
    }

    private CompletableSource syncProfileImage(final UserProfileJson profile) {
        // The first candidate is whatever a SelectingCallable of kind 0 picks from the profile; a
        // null pick gives an empty Maybe.
        final var primarySource = Maybe.fromCallable(new SelectingCallable(profile, 0));
        // onErrorComplete turns any failure of the first attempt into empty, so the fallback runs
        // instead of the chain failing.
        final Maybe primary = primarySource.flatMap(new UriStringMapper(imageWriter, 0)).onErrorComplete();
        final var fallbackSource = Maybe.fromCallable(new SelectingCallable(profile, 1));
        // Errors in the fallback are not suppressed. If the fallback is also empty, the local
        // image is cleared and nothing is emitted, so the final mapping step is skipped.
        final var image = primary.switchIfEmpty(fallbackSource.flatMap(new UriStringMapper(imageWriter, 1))
                .switchIfEmpty(saveLocalImage(null).toMaybe()));
        return image.flatMapCompletable(new BitmapMapper(this, 5));
    }

    private SingleSource buildProfile(final UserProfile from) {
        final Maybe<Uri> imageUri = imageStore.getUri();
        // Without a cached URI, the profile is built inline with a null image URI. A stored locale
        // string becomes the language of a new Locale, and null stays null.
        return imageUri.flatMapSingle(new DelegatingCallbacks(13, this, from))
                .switchIfEmpty(Single.just(new VibeUserProfile.Builder().withName(from.getFirstName(),
                                                                    from.getLastName(),
                                                                    from.isNameVerified())
                                                          .withEmail(from.getEmail(),
                                                                     from.isEmailVerified())
                                                          .withPhoneNumber(from.getPhoneNumber(),
                                                                           from.isPhoneNumberVerified())
                                                          .withAddress(from.getAddress())
                                                          .withLocale(from.getLocale() == null
                                                                              ? null
                                                                              : new Locale(from.getLocale()))
                                                          .withImageUri(null)
                                                          .withAgeConfirmed(from.isAgeConfirmed())
                                                          .build()));
    }

    private SingleSource buildProfileWithImage(final UserProfile from,
                                        final Uri image) {
        // Same field mapping as the fallback in buildProfile, but with the given image URI.
        return Single.just(new VibeUserProfile.Builder().withName(from.getFirstName(),
                                                                from.getLastName(),
                                                                from.isNameVerified())
                                                      .withEmail(from.getEmail(),
                                                                 from.isEmailVerified())
                                                      .withPhoneNumber(from.getPhoneNumber(),
                                                                       from.isPhoneNumberVerified())
                                                      .withAddress(from.getAddress())
                                                      .withLocale(from.getLocale() == null
                                                                          ? null
                                                                          : new Locale(from.getLocale()))
                                                      .withImageUri(image)
                                                      .withAgeConfirmed(from.isAgeConfirmed())
                                                      .build());
    }

    private static Single loadImageFile(final File from) {
        // Decoding runs on subscription and reports through the emitter rather than throwing.
        return Single.create(emitter -> decodeImageFile(from, emitter));
    }

    private static void decodeImageFile(final File from, final SingleEmitter emitter) {
        final Bitmap value;
        // A missing file fails here with FileNotFoundException, which is an IOException, and an
        // opened stream is closed whether decoding succeeds or not.
        try (final FileInputStream in = new FileInputStream(from)) {
            value = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            emitter.onError(e);
            return;
        }
        // decodeStream returns null instead of throwing when it cannot decode the data, so that
        // case also becomes an IOException.
        if (value == null) {
            final IOException e = new IOException("Failure to load image data");
            emitter.onError(e);
        } else {
            emitter.onSuccess(value);
        }
    }

    private void writeImage(final Bitmap image, final CompletableEmitter emitter) {
        try {
            // Failures from acquire or compressBitmap are reported through the emitter, and the
            // writer is closed when the block ends.
            try (final FileCache.FileWriter writer = imageStore.acquire(TimeUnit.SECONDS)) {
                imageWriter.compressBitmap(image, writer.get());
                // commit runs only after compressBitmap returns, so a failed write leaves the
                // cache uncommitted.
                writer.commit();
            }
        } catch (InterruptedException | IOException e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * This and the next three helpers each lift one field of a response into a Single so it can
     * serve as a flatMap step.
     */
    private static SingleSource toSuccessResult(final CommunityListResponse body) {
        return Single.just(body.getCommunities());
    }

    private static SingleSource toSuccessPayload(final ProfileHighlightsResponse response) {
        return Single.just(response.getData());
    }

    private static SingleSource wrapProfileSuccess(final UserProfileResponse response) {
        return Single.just(response.getProfile());
    }

    private static SingleSource wrapImportedProfile(final UserProfileResponse response) {
        return Single.just(response.getProfile());
    }

    // a missing profile (HTTP 404) is reported as the empty profile
    private static SingleSource mapProfileError(final Throwable error) {
        if (error instanceof HttpException &&
                ((HttpException) error).code() == HttpURLConnection.HTTP_NOT_FOUND) {
            // A 404 becomes the shared EMPTY profile, and every other error passes through
            // unchanged.
            return Single.just(UserProfileJson.EMPTY);
        }
        return Single.error(error);
    }

    private static SingleSource mapProfileErrorOrEmpty(final Throwable error) {
        if (error instanceof HttpException &&
                ((HttpException) error).code() == HttpURLConnection.HTTP_NOT_FOUND) {
            // On a 404 the legacy chain gets a response wrapping a profile built from three nulls
            // and 0L; other errors are re-emitted.
            return Single.just(new UserProfileResponse(
                    new com.cyletec.model.domain.profile.UserProfile(null, null, null, 0L)));
        }
        return Single.error(error);
    }

    //endregion

    //region Callback accessors

    public static SingleSource callMapProfileErrorOrEmpty(final Throwable error) {
        // Each public static accessor forwards to the private member of the same name, taking the
        // repository as its first argument for instance members, so callback objects outside this
        // class can run those steps.
        return mapProfileErrorOrEmpty(error);
    }

    public static SingleSource callWrapProfileSuccess(final UserProfileResponse response) {
        return wrapProfileSuccess(response);
    }

    public static Bitmap callKeepBitmap(final Bitmap value) {
        return keepBitmap(value);
    }

    public static CompletableSource callSaveProfileAndImage(final ProfileRepositoryImpl repository,
                                                 final VibeUserProfile profile, final Bitmap image) {
        return repository.saveProfileAndImage(profile, image);
    }

    public static CompletableSource callRefreshIfRequired(final ProfileRepositoryImpl repository, final Boolean required) {
        return repository.refreshIfRequired(required);
    }

    public static CompletableSource callPersistEntity(final ProfileRepositoryImpl repository, final UserProfileJson profile) {
        return repository.persistEntity(profile);
    }

    public static SingleSource callToSuccessResult(final CommunityListResponse body) {
        return toSuccessResult(body);
    }

    public static SingleSource callMapProfileError(final Throwable error) {
        return mapProfileError(error);
    }

    public static SingleSource callToSuccessPayload(final ProfileHighlightsResponse response) {
        return toSuccessPayload(response);
    }

    public static SingleSource callBuildProfileWithImage(final ProfileRepositoryImpl repository,
                                                  final UserProfile from, final Uri image) {
        return repository.buildProfileWithImage(from, image);
    }

    public static CompletableSource callSyncProfileImage(final ProfileRepositoryImpl repository, final UserProfileJson profile) {
        return repository.syncProfileImage(profile);
    }

    public static CompletableSource callSaveProfileImage(final ProfileRepositoryImpl repository, final Bitmap image) {
        return repository.saveProfileImage(image);
    }

    public static SingleSource callWrapImportedProfile(final UserProfileResponse response) {
        return wrapImportedProfile(response);
    }

    public static void callDecodeImageFile(final File from, final SingleEmitter emitter) {
        decodeImageFile(from, emitter);
    }

    public static SingleSource callBuildProfile(final ProfileRepositoryImpl repository, final UserProfile from) {
        return repository.buildProfile(from);
    }

    public static CompletableSource callStoreImage(final ProfileRepositoryImpl repository, final Bitmap image) {
        return repository.storeImage(image);
    }

    public static void callWriteImage(final ProfileRepositoryImpl repository, final Bitmap image,
                                      final CompletableEmitter emitter) {
        repository.writeImage(image, emitter);
    }

    public static UserProfile callToEntity(final ProfileRepositoryImpl repository, final UserProfileJson edit) {
        return repository.toEntity(edit);
    }

    //endregion

}
