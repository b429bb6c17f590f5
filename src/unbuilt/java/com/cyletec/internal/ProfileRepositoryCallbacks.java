package com.cyletec.internal;

import android.graphics.Bitmap;
import io.reactivex.rxjava3.functions.Function;

/**
 * The steps of ProfileRepositoryImpl that take the repository and one value; the kind picks the
 * step.
 */
public final class ProfileRepositoryCallbacks implements Function {
    public final ProfileRepositoryImpl owner;
    public final int kind;

    public ProfileRepositoryCallbacks(ProfileRepositoryImpl owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return ProfileRepositoryImpl.callRefreshIfRequired(owner, (Boolean) value);
            case 1:
                return ProfileRepositoryImpl.callBuildProfile(owner, (UserProfile) value);
            case 3:
                return ProfileRepositoryImpl.callSaveProfileImage(owner, (Bitmap) value);
            case 4:
                return ProfileRepositoryImpl.callToEntity(owner, (UserProfile2) value);
            case 6:
                return ProfileRepositoryImpl.callPersistEntity(owner, (UserProfile2) value);
            default:
                // kinds 2 and 5: the image is written to the local image file
                return ProfileRepositoryImpl.callStoreImage(owner, (Bitmap) value);
        }
    }
}
