package com.cyletec.internal;

import java.util.concurrent.Callable;

/**
 * Reads the image of a profile: the inline image data (kind 0) or the image URI (kind 1); null when
 * the profile has none.
 */
public final class ProfileDataSupplier implements Callable {
    public final UserProfile2 profile;
    public final int kind;

    public ProfileDataSupplier(UserProfile2 profile, int kind) {
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (kind == 0) {
            return profile.getImageData();
        }
        return profile.getImageUri();
    }
}
