/*
 * Declares the profile operations as RxJava types: each read yields one value or an error as a
 * Single, and each write signals only completion or an error as a Completable.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.profile.Community;
import com.cyletec.model.domain.profile.ProfileHighlights;
import com.cyletec.model.domain.profile.UserProfile;
import com.cyletec.model.domain.profile.VibeUserProfile;

import java.io.File;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * The user's profile, its image and community memberships, as the Profile facade reads and edits
 * them.
 */
public interface ProfileRepository {

    Single<List<Community>> getCommunities();

    Single<UserProfile> getUserProfile();

    Completable saveProfile(VibeUserProfile profile);

    Completable saveProfileWithFile(VibeUserProfile profile, File imageFile);

    Completable importProfileFile(File imageFile);

    Completable removeProfile(String settingsToken);

    /**
     * Unlike importProfileFile and saveProfileWithFile, this takes a name along with the image and
     * yields the resulting UserProfile.
     */
    Single<UserProfile> importProfile(String name, File image);

    Single<ProfileHighlights> getHighlights();

    Single<VibeUserProfile> getProfile();

    Completable clearProfile(String settingsToken);
}
