/*
 * Pairs a one-shot read of the UploadRecord state with a completable sync.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface SyncSource {

    Single<UploadRecord> loadState();

    Completable sync();
}
