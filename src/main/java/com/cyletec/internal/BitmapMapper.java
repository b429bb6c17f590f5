/*
 * One RxJava Function type that calls a `ProfileRepositoryImpl` operation chosen by the opcode
 * fixed at construction. The argument is cast to the type that operation takes, so a mismatched
 * argument fails with `ClassCastException`.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import android.graphics.Bitmap;

public final class BitmapMapper implements Function {
    public final int opcode;
    public final ProfileRepositoryImpl owner;

    public BitmapMapper(ProfileRepositoryImpl profileRepositoryImpl, int opcode) {
        this.opcode = opcode;
        this.owner = profileRepositoryImpl;
    }

    @Override
    public final Object apply(Object argument) {
        int i = this.opcode;
        ProfileRepositoryImpl owner = this.owner;
        switch (i) {
            case 0:
                return owner.refreshIfRequired((Boolean) argument);
            case 1:
                return ProfileRepositoryImpl.callBuildProfile(owner, (UserProfile) argument);
            case 2:
                return ProfileRepositoryImpl.callStoreImage(owner, (Bitmap) argument);
            // Opcodes 2 and 5 both route to `callStoreImage`.
            case 3:
                return ProfileRepositoryImpl.callSaveProfileImage(owner, (Bitmap) argument);
            case 4:
                return ProfileRepositoryImpl.callToEntity(owner, (UserProfileJson) argument);
            case 5:
                return ProfileRepositoryImpl.callStoreImage(owner, (Bitmap) argument);
            // Any opcode outside 0 to 5, such as 6 or -1, lands here and casts the argument to
            // `UserProfileJson`.
            default:
                return ProfileRepositoryImpl.callPersistEntity(owner, (UserProfileJson) argument);
        }
    }
}
