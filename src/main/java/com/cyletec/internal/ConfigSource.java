/*
 * Extends `ObservableFlag` over `LocationFix` and adds `getConfig`, which supplies a `LocationFix`
 * as a Single.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;

public interface ConfigSource extends ObservableFlag<LocationFix> {
    Single<LocationFix> getConfig();
}
