/*
 * Declares a Uri lookup as a Single and a string-based preparation step as a Completable.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import android.net.Uri;

public interface MediaSource {
    Single<Uri> getUri();

    Completable prepareUri(String uri);
}
