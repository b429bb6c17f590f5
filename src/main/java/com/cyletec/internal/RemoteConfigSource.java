/*
 * Declares an enablement check taking overrides, and a Completable applying overrides.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import java.util.Map;

public interface RemoteConfigSource {
  boolean isEnabled(Map overrides);

  Completable applyOverrides(Map<String, String> overrides);
}
