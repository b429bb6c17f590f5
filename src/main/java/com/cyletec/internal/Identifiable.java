package com.cyletec.internal;

/**
 * Any entity that has identifier.
 */
public interface Identifiable {
  /**
   * Returns the identifier.
   *
   * @return the identifier.
   */
  String getId();
}
