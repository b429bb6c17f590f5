package com.cyletec.internal;

import java.util.Map;

public interface RemoteConfigSource {
  /**
   * Both methods take an override map. applyOverrides expects string keys and string values.
   */
  boolean isEnabled(Map overrides);

  of.b_2 applyOverrides(Map<String, String> overrides);
}
