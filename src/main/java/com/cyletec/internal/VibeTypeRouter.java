/*
 * RemoteConfigSource that reacts only to the vibe_type key of a config map. isEnabled reports
 * whether the key is present, and applyOverrides passes that key's value to the delegate's
 * removeItem.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import java.util.Map;

public class VibeTypeRouter implements RemoteConfigSource {
    private final TransitRepository delegate;

    public VibeTypeRouter(TransitRepository delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isEnabled(Map map) {
        // A key present with a null value still counts as enabled, although applyOverrides then
        // does nothing.
        return map.containsKey("vibe_type");
    }

    @Override
    public final Completable applyOverrides(Map<String, String> map) {
        Completable completable;
        // A missing key completes at once without calling the delegate.
        if (! map.containsKey("vibe_type")) {
            return Completable.complete();
        }
        String type = map.get("vibe_type");
        // A present key with a null value also returns Completable.complete() without removing anything.
        if (type == null) {
            return Completable.complete();
        }
        completable = this.delegate.removeItem(type);
        return completable;
    }
}
