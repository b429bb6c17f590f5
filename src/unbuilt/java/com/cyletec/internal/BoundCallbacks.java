package com.cyletec.internal;

import android.graphics.Bitmap;
import android.net.Uri;
import com.cyletec.model.domain.profile.VibeUserProfile;
import io.reactivex.rxjava3.functions.Function;

/**
 * Kind 12 saves the captured profile with the loaded image; kind 13 builds the captured stored
 * profile with the image URI.
 */
public final class BoundCallbacks implements Function {
    public final int kind;
    public final ProfileRepositoryImpl owner;
    public final Object captured;

    public BoundCallbacks(int kind, ProfileRepositoryImpl owner, Object captured) {
        this.kind = kind;
        this.owner = owner;
        this.captured = captured;
    }

    @Override
    public final Object apply(Object value) {
        if (kind == 12) {
            return ProfileRepositoryImpl.callSaveProfileAndImage(owner, (VibeUserProfile) captured, (Bitmap) value);
        }
        return ProfileRepositoryImpl.callBuildProfileWithImage(owner, (UserProfile) captured, (Uri) value);
    }
}
